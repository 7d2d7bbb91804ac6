package com.valronex.absurvey.scenes.survey

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.valronex.absurvey.dto.response.AccountDetailResponse
import com.valronex.absurvey.dto.response.SurveyListItem
import com.valronex.absurvey.scenes.common.BaseFragment
import com.valronex.absurvey.scenes.common.WebViewActivity
import com.valronex.absurvey.scenes.my_page.MyPageDetailActivity
import com.valronex.absurvey.scenes.my_page.MyPageSection
import model.SurveyType
import app.model.TrainerRank
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.rank.RankScreen
import rank.RankScreenState
import app.exchange.AppUrl
import viewmodel.SurveyViewModel

/**
 * The survey type and callback are set through newInstance rather than arguments, so a fragment
 * the system recreates falls back to Domestic with no callback.
 */
class SurveyFragment : BaseFragment() {

    private val surveyViewModel: SurveyViewModel by viewModel()

    private var surveyType: SurveyType = SurveyType.Domestic
    private var onItemSelected: ((Any) -> Unit)? = null
    private var surveys: List<SurveyListItem> = emptyList()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keep the surveys ordered by their start time
        surveyViewModel.surveyList.observe(viewLifecycleOwner) { list ->
            surveys = list.sortedBy { it.startDatetime }
        }
    }

    /**
     * A null account detail is allowed and leaves the rank card empty.
     */
    data class RankCardItem(val accountDetail: AccountDetailResponse?)

    // Renders the rank card from the account detail of the given item
    class RankCardBinder(val activity: Activity?, val fragment: Fragment) {

        /**
         * Calls setContent again on each bind, so a reused ComposeView shows the latest item.
         */
        fun bind(composeView: ComposeView, item: RankCardItem) {
            composeView.setContent {
                val response = item.accountDetail
                // With no account detail nothing is rendered, instead of a card with zero or
                // default values.
                if (response != null) {
                    RankScreen(
                        RankScreenState(
                            response.answerCount.thisMonth,
                            TrainerRank.from(response.maxRank),
                            TrainerRank.from(response.lastRank),
                            TrainerRank.from(response.thisRank),
                            response.thisBonusPoint,
                            TrainerRank.from(response.nextRank),
                            response.nextBonusPoint,
                            response.nextUntilCount,
                            response.isFirstExchange,
                            (activity as MainActivity)?.currentPoint() ?: 0,
                            {
                                // The WebView screen reads its address from the "URL" extra in the
                                // bundle.
                                val intent = Intent(activity, WebViewActivity::class.java)
                                val bundle = Bundle()
                                bundle.putString("URL", AppUrl.ExternalLink.Apps25.url)
                                intent.putExtras(bundle)
                                fragment.startActivity(intent)
                            },
                            {
                                // The detail screen picks its section from the "DetailPage" extra,
                                // here the rank history key.
                                val intent = Intent(activity, MyPageDetailActivity::class.java)
                                intent.putExtra("DetailPage", MyPageSection.RankHistory.key)
                                fragment.startActivity(intent)
                            }
                        )
                    )
                }
            }
        }
    }

    companion object {
        /**
         * onItemSelected defaults to null, so only callers that pass it get item callbacks.
         */
        fun newInstance(surveyType: SurveyType, onItemSelected: ((Any) -> Unit)? = null): SurveyFragment {
            return SurveyFragment().also {
                it.surveyType = surveyType
                it.onItemSelected = onItemSelected
            }
        }
    }
}
