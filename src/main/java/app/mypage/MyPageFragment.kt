/*
 * Renders the my-page screen as a Compose grid of square icon buttons and, when reviewBannerState
 * is true, a rating button. Tapping a button opens a page in MyPageDetailActivity, the survey-post
 * or exchange screen, or a web view. onResume sets the banner flag from login state and the view
 * model's cooldown check. A local broadcast with action "REVIEW_BANNER" can later overwrite that
 * flag. onResume also reloads account info, and the reviewState observer caches its survey ticket
 * count, which decides where the LightSurveyPost tile leads. The receiver is registered in
 * onViewCreated and removed in onDestroy.
 */
package app.mypage

import analytics.AnalyticsEvent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.exchange.AllowedHosts
import app.exchange.ExchangeType
import app.exchange.ReviewBannerSheet
import app.ui.util.fragmentErrorCallback
import app.ui.util.getBooleanExtraDefault
import com.valronex.absurvey.R
import com.valronex.absurvey.scenes.common.BaseSceneFragment
import com.valronex.absurvey.scenes.common.WebViewActivity
import com.valronex.absurvey.scenes.exchange.ExchangeDetailActivity
import com.valronex.absurvey.scenes.my_page.MyPageDetailActivity
import com.valronex.absurvey.scenes.my_page.MyPageSection
import com.valronex.absurvey.scenes.survey.SurveyApplyCreateActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class MyPageFragment : BaseSceneFragment() {

    /**
     * Each entry pairs a page id for MyPageDetailActivity with an icon drawable, and Content
     * places entries in rows by listing them explicitly.
     */
    private enum class MenuItem {
        UserProfile, PointBank, PointExchange, Gift,
        PoketamaHistory, RankHistory, LightSurveyPost,
        Information, Other, Inquiry, PartnerInquiry, Dummy;

        /**
         * Only entries that reach the else branch of openMenuItem use this value, as the
         * "DetailPage" extra. LightSurveyPost and PartnerInquiry are routed before that branch, so
         * their values here are never sent.
         */
        val detailValue: Int
            get() = when (this) {
                UserProfile -> MyPageSection.UserProfile.pageId
                PointBank -> MyPageSection.PointBank.pageId
                PointExchange -> MyPageSection.PointExchange.pageId
                Gift -> MyPageSection.Gift.pageId
                PoketamaHistory -> MyPageSection.PoketamaHistory.pageId
                RankHistory -> MyPageSection.RankHistory.pageId
                LightSurveyPost -> -1
                Information -> MyPageSection.Information.pageId
                Other -> MyPageSection.Other.pageId
                Inquiry -> MyPageSection.Inquiry.pageId
                PartnerInquiry -> MyPageSection.PartnerInquiry.pageId
                // This is one past the section count, so it cannot equal any real section's
                // position. For example, 11 sections give 12. handleMenuClick returns before any
                // intent is built for Dummy.
                Dummy -> MyPageSection.entries.size + 1
            }

        val iconRes: Int
            get() = when (this) {
                UserProfile -> R.drawable.ic_mypage_profile
                PointBank -> R.drawable.ic_mypage_point
                PointExchange -> R.drawable.ic_mypage_exchange
                Gift -> R.drawable.ic_mypage_gift
                PoketamaHistory -> R.drawable.ic_mypage_history
                RankHistory -> R.drawable.ic_mypage_rank
                LightSurveyPost -> R.drawable.ic_mypage_post
                Information -> R.drawable.ic_mypage_info
                Other -> R.drawable.ic_mypage_other
                Inquiry -> R.drawable.ic_mypage_inquiry
                PartnerInquiry -> R.drawable.ic_mypage_partner
                // drawMenuItem never builds an Image for Dummy, so painterResource never receives
                // this 0.
                Dummy -> 0
            }
    }

    private val viewModel: MyPageViewModel by viewModel()
    /**
     * This holds the single source of truth for whether the rating button is shown. onResume and
     * reviewBannerReceiver write it, and Content reads it through observeAsState.
     */
    private val reviewBannerState = MutableLiveData(false)
    /**
     * It stays 0 until the first account load arrives, and the error handler resets it to 0.
     */
    private var surveyTicketCount: Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply { setContent { this@MyPageFragment.Content() } }

    override fun onDestroy() {
        // The receiver is unregistered before super.onDestroy while the fragment still has a
        // context for LocalBroadcastManager.
        unregisterReviewReceiver()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The flag is recomputed on every resume and is false for a logged-out user whatever the
        // cooldown. A later broadcast can still replace it.
        reviewBannerState.value = userStore.isLoggedIn() && viewModel.isReviewCooldownOver()
        // The result lands in reviewState, whose observer in onViewCreated refreshes
        // surveyTicketCount.
        viewModel.loadReviewStatus()
        analyticsTracker.track(AnalyticsEvent.MyPage)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerReviewReceiver()
        // The error goes to the shared fragment callback. Zeroing the count makes a
        // LightSurveyPost tap open the exchange screen instead of post creation.
        viewModel.setOnError { error ->
            fragmentErrorCallback().invoke(error)
            surveyTicketCount = 0
        }
        // The observer is bound to the view lifecycle, so it stops when the view is destroyed even
        // though the fragment lives on.
        viewModel.reviewState.observe(viewLifecycleOwner) { account ->
            surveyTicketCount = account.surveyApplyTicket
        }
    }

    private fun registerReviewReceiver() {
        // This action must match the one used by the sender of the broadcast, or the banner flag
        // is never updated.
        val filter = IntentFilter("REVIEW_BANNER")
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(reviewBannerReceiver, filter)
    }

    private fun unregisterReviewReceiver() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(reviewBannerReceiver)
    }

    private val reviewBannerReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The extra's value replaces whatever onResume computed, and it holds until the next
            // resume recomputes it.
            reviewBannerState.value = intent.getBooleanExtraDefault("is_display_review_banner")
        }
    }

    private fun openMyPageDetail(detailRawValue: Int) {
        val intent = Intent(context, MyPageDetailActivity::class.java).apply {
            putExtra("DetailPage", detailRawValue)
        }
        // With a safe call, a fragment that is no longer attached silently skips the navigation.
        context?.startActivity(intent)
    }

    private fun openMenuItem(type: MenuItem) {
        when (type) {
            MenuItem.LightSurveyPost -> {
                // With a count of 3, the user goes to SurveyApplyCreateActivity with TicketNum 3.
                // With a count of 0, the user goes to ExchangeDetailActivity with the ApplyTicket
                // exchange code.
                if (surveyTicketCount > 0) {
                    val intent = Intent(context, SurveyApplyCreateActivity::class.java).apply {
                        putExtra("TicketNum", surveyTicketCount)
                    }
                    context?.startActivity(intent)
                } else {
                    val intent = Intent(context, ExchangeDetailActivity::class.java).apply {
                        putExtra("ExchangeType", ExchangeType.ApplyTicket.code)
                    }
                    context?.startActivity(intent)
                }
            }
            MenuItem.PartnerInquiry -> {
                // Unlike the other branches, this uses requireContext, which throws if the
                // fragment is detached.
                val context = requireContext()
                val intent = Intent(requireContext(), WebViewActivity::class.java).apply {
                    putExtras(Bundle().apply {
                        putString("TITLE", requireContext().getString(R.string.partner_inquiry))
                        // The web view receives its title from a string resource and its URL from
                        // the partner entry of AllowedHosts.AppUrl.
                        putString("URL", AllowedHosts.AppUrl.partner.getUrl())
                    })
                }
                context.startActivity(intent)
            }
            else -> openMyPageDetail(type.detailValue)
        }
    }

    private fun handleMenuClick(type: MenuItem) {
        // The Dummy button is already disabled, and this check also keeps a click on it from
        // reaching openMenuItem.
        if (type == MenuItem.Dummy) return
        openMenuItem(type)
    }

    private fun showRatingConfirmSheet() {
        // The sheet is shown on the parent fragment manager under a fixed tag.
        ReviewBannerSheet.newInstance().show(parentFragmentManager, "rating_confirm_bottomSheet")
    }

    @Composable
    private fun Content() {
        // The initial value is false, so the rating button stays hidden until the LiveData emits
        // true.
        val reviewBanner by reviewBannerState.observeAsState(false)
        Column(
            modifier = Modifier
                .padding(vertical = 10.dp)
                .fillMaxWidth(),
        ) {
            // There are four rows of three, and Dummy fills the last slot so the fourth row spaces
            // out like the others.
            drawMenuGroup(listOf(MenuItem.UserProfile, MenuItem.PointBank, MenuItem.PointExchange))
            drawMenuGroup(listOf(MenuItem.Gift, MenuItem.PoketamaHistory, MenuItem.RankHistory))
            drawMenuGroup(listOf(MenuItem.Inquiry, MenuItem.PartnerInquiry, MenuItem.LightSurveyPost))
            drawMenuGroup(listOf(MenuItem.Information, MenuItem.Other, MenuItem.Dummy))
            if (reviewBanner) drawRatingButton()
        }
    }

    @Composable
    private fun drawMenuGroup(types: List<MenuItem>) {
        Row(
            modifier = Modifier
                .padding(vertical = 10.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            types.forEach { drawMenuItem(it) }
        }
    }

    // Dummy keeps its slot in the row as a disabled, empty button
    @Composable
    private fun drawMenuItem(type: MenuItem) {
        // Each tile is a fixed 103 dp square with zero content padding, so the icon sets the
        // visible content.
        Button(
            onClick = { handleMenuClick(type) },
            modifier = Modifier
                .width(103.dp)
                .height(103.dp),
            enabled = type != MenuItem.Dummy,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color.White,
                contentColor = Color.White,
                disabledBackgroundColor = Color.White,
            ),
            contentPadding = PaddingValues(0.dp),
        ) {
            if (type != MenuItem.Dummy) {
                Image(
                    painter = painterResource(type.iconRes),
                    contentDescription = stringResource(R.string.survey),
                )
            }
        }
    }

    @Composable
    private fun drawRatingButton() {
        // Tapping it opens the rating confirmation sheet through showRatingConfirmSheet.
        Button(
            onClick = { showRatingConfirmSheet() },
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color.White,
                contentColor = Color.White,
            ),
        ) {
            Text("")
        }
    }

    companion object {
        /**
         * The factory takes no arguments, so the fragment depends on no bundle extras.
         */
        fun create(): MyPageFragment = MyPageFragment()
    }
}
