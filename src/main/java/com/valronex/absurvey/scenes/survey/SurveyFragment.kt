/*
 * Shows one survey channel's list under a rank card. onCreateView splits the screen into a
 * ComposeView on top and a FrameLayout below, and onViewCreated starts the view model's load and
 * observes its data. Each emission of surveyList is sorted and rebuilt into a fresh
 * SurveyListView. For registered users the account detail goes to RankCardBinder, which draws the
 * rank screen and wires its two navigation callbacks. The registration date from that detail is
 * reported through the optional callback given to newInstance.
 */
package com.valronex.absurvey.scenes.survey

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.valronex.absurvey.dto.response.AccountDetailResponse
import com.valronex.absurvey.dto.response.SurveyListItem
import com.valronex.absurvey.scenes.common.BaseSceneFragment as BaseFragment
import com.valronex.absurvey.scenes.common.WebViewActivity
import com.valronex.absurvey.scenes.my_page.MyPageDetailActivity
import com.valronex.absurvey.scenes.my_page.MyPageSection
import app.model.AcquisitionChannel as SurveyType
import app.model.TrainerRank
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.rank.showRankPage as RankScreen
import app.rank.UserRankStepViewModel as RankScreenState
import app.exchange.AllowedHosts.AppUrl
import app.core.DateUtils
import app.survey.SurveyListViewModel as SurveyViewModel
import survey.list.SurveyListView
import java.util.Date

class SurveyFragment : BaseFragment() {

    private val surveyViewModel: SurveyViewModel by viewModel()

    /**
     * surveyType and onItemSelected are set only by newInstance and are not written to the
     * fragment's arguments, so an instance the system recreates with the no-argument constructor
     * starts with Domestic and no callback.
     */
    private var surveyType: SurveyType = SurveyType.Domestic
    private var onItemSelected: ((Date) -> Unit)? = null
    /**
     * Holds the latest sorted list from the view model; showSurveys reads it, so it must be
     * assigned before that call.
     */
    private var surveys: List<SurveyListItem> = emptyList()
    private var rankCardView: ComposeView? = null
    private var surveyListContainer: FrameLayout? = null

    // The rank card above the survey list
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(ComposeView(context).also { rankCardView = it })
            // Height 0 with weight 1 lets the list take all the height the rank card leaves, so
            // the card keeps its own content height.
            addView(FrameLayout(context).also { surveyListContainer = it }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading starts for this fragment's channel; both observers below are tied to
        // viewLifecycleOwner, so they stop when the view is destroyed.
        surveyViewModel.load(surveyType)
        // Keep the surveys ordered by their start time
        surveyViewModel.surveyList.observe(viewLifecycleOwner) { list ->
            surveys = list.sortedBy { it.startDatetime }
            showSurveys()
        }
        if (status.isRegistered()) {
            // The emitted value is cast to a Pair whose second element must be an
            // AccountDetailResponse; any other shape throws ClassCastException here.
            surveyViewModel.surveysByType(surveyType).observe(viewLifecycleOwner) { showRankCard((it as Pair<*, *>).second as AccountDetailResponse) }
        }
    }

    private fun showSurveys() {
        val container = surveyListContainer ?: return
        // Each update drops the old list view and adds a new one built from the whole current list
        // rather than changing it in place.
        container.removeAllViews()
        container.addView(SurveyListView(status, tracker, surveyViewModel.tutorialSurvey(), surveys, requireContext()))
    }

    // The rank card of the account; its registration date goes to onItemSelected
    private fun showRankCard(accountDetail: AccountDetailResponse) {
        // If rankCardView is null, the elvis return leaves the whole method, so the date below is
        // not reported either.
        RankCardBinder(activity, this).bind(rankCardView ?: return, RankCardItem(accountDetail))
        // registAt is parsed with the year-month-day pattern; a null parse result or a missing
        // callback means nothing is reported.
        DateUtils.parseDate(accountDetail.registAt, "yyyy-MM-dd")?.let { onItemSelected?.invoke(it) }
    }

    /**
     * Wraps a possibly null account detail; a null detail makes bind render nothing.
     */
    data class RankCardItem(val accountDetail: AccountDetailResponse?)

    // Renders the rank card from the account detail of the given item
    class RankCardBinder(val activity: Activity?, val fragment: Fragment) {

        /**
         * setContent replaces whatever the ComposeView showed; when accountDetail is null the
         * composition stays empty.
         */
        fun bind(composeView: ComposeView, item: RankCardItem) {
            composeView.setContent {
                val response = item.accountDetail
                if (response != null) {
                    // Rank values are converted with TrainerRank.fromValue, and lastPoint falls
                    // back to 0 when MainActivity's value is null. The first callback opens the
                    // web page, and the second opens the rank history.
                    RankScreen(
                        RankScreenState(
                            response.answerCount.thisMonth,
                            TrainerRank.fromValue(response.maxRank),
                            TrainerRank.fromValue(response.lastRank),
                            TrainerRank.fromValue(response.thisRank),
                            response.thisBonusPoint,
                            TrainerRank.fromValue(response.nextRank),
                            response.nextBonusPoint,
                            response.nextUntilCount,
                            response.isFirstExchange,
                            (activity as MainActivity)?.lastPoint ?: 0,
                            {
                                val intent = Intent(activity, WebViewActivity::class.java)
                                val bundle = Bundle()
                                bundle.putString("URL", AppUrl.Apps25.getUrl())
                                intent.putExtras(bundle)
                                fragment.startActivity(intent)
                            },
                            {
                                val intent = Intent(activity, MyPageDetailActivity::class.java)
                                intent.putExtra("DetailPage", MyPageSection.RankHistory.pageId)
                                fragment.startActivity(intent)
                            }
                        )
                    )
                }
            }
        }
    }

    companion object {
        fun newInstance(surveyType: SurveyType, onItemSelected: ((Date) -> Unit)? = null): SurveyFragment {
            return SurveyFragment().also {
                it.surveyType = surveyType
                it.onItemSelected = onItemSelected
            }
        }
    }
}
