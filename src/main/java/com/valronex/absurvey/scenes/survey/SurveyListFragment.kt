/*
 * Hosts the survey category pager and its tab strip, rebuilding the adapter on each resume after a
 * pause and restoring the page kept in the app's navigation state. Logged-out users, and users who
 * have not finished the tutorial, get three tabs without the partner category. Dates reported by
 * the pages go through a DateGatedTrigger that may show a profile update prompt. Tapping that
 * prompt fetches a one-time token and opens the update page in a web view.
 */
package com.valronex.absurvey.scenes.survey

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import app.core.DateGatedTrigger
import app.core.RegistrationLinkBuilder
import app.database.AppDatabaseProvider
import app.databinding.OtherTable
import app.databinding.TwoTextBinding
import app.exchange.SurveyStatus
import app.userprofile.UserProfileFragment
import analytics.AnalyticsEvent
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.valronex.absurvey.MyApplication
import com.valronex.absurvey.R
import com.valronex.absurvey.dto.response.OneTimeTokenResponse
import com.valronex.absurvey.scenes.common.BaseSceneFragment
import com.valronex.absurvey.scenes.common.WebViewActivity
import com.valronex.absurvey.scenes.survey.SurveyPagerAdapter.SurveyCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Date

class SurveyListFragment : BaseSceneFragment() {
    /**
     * Counts above this show as "99+" in a smaller font.
     */
    private val badgeThreshold = 99
    /**
     * The AuthService is looked up once, on first use, with synchronized initialization.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED, KoinLazyGetter(this, null, null))
    /**
     * Registered in onCreateView; openUpdateWebView reuses it and registers another only when it
     * is null.
     */
    private var webViewLauncher: ActivityResultLauncher<Intent>? = null
    private var binding: OtherTable? = null
    private var pagerAdapter: SurveyPagerAdapter? = null
    private val requireBinding get() = binding!!
    private var tabLayoutMediator: TabLayoutMediator? = null

    /**
     * Full tab order used by onViewCreated; the position in this list is the pager page index.
     */
    private val tabTypes = listOf(
        SurveyCategory.Domestic,
        SurveyCategory.Partner,
        SurveyCategory.TwoChoices,
        SurveyCategory.Overseas
    )

    companion object factory {
        fun newInstance(pagerItem: Int = 0) = SurveyListFragment().apply { arguments = Bundle().apply { putInt("PagerItem", pagerItem) } }
    }

    /**
     * Each call creates a new mediator, so an earlier one must be detached first, as onResume
     * does. The list must cover every adapter position, because titles are read by index.
     */
    private fun setupTabs(tabs: List<SurveyCategory>) {
        tabLayoutMediator = TabLayoutMediator(
            requireBinding.tabLayout, requireBinding.viewPager
        ) { tab, position ->
            bindTabTitle(tabs, tab, position)
        }.also { it.attach() }
    }

    private fun selectPage(pagerItem: Int) {
        requireBinding.viewPager.setCurrentItem(pagerItem, false)
    }

    /**
     * Collects the token flow on the IO dispatcher and switches to the main dispatcher for each
     * emission, because starting the web view is UI work. Every emitted value must be a
     * OneTimeTokenResponse, or the cast throws.
     */
    private fun collectOneTimeToken() {
        lifecycleScope.launch(Dispatchers.IO) {
            viewModel.requestOneTimeToken().collect {
                lifecycleScope.launch(Dispatchers.Main) {
                    openUpdateWebView((it as OneTimeTokenResponse).oneTimeToken)
                }
            }
        }
    }

    /**
     * Builds the redirect URL for the update page from the token, then starts WebViewActivity with
     * a title, the URL and the update-info flag.
     */
    private fun openUpdateWebView(oneTimeToken: String) {
        val url = RegistrationLinkBuilder.buildRedirectUrl("/monitor/registupdate/", oneTimeToken)

        val intent = Intent(context, WebViewActivity::class.java).apply {
            putExtra("TITLE", getString(R.string.web_page_title_update))
            putExtra("URL", url)
            putExtra("IS_SHOW_UPDATE_INFO_VIEW", true)
        }

        (webViewLauncher ?: registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onWebViewResult(it) })
            .also { webViewLauncher = it }
            .launch(intent)
    }

    private fun notifyPagerChanged() {
        requireBinding.viewPager.adapter?.notifyDataSetChanged()
    }

    /**
     * Receives the dates from both pager adapter callbacks; when it fires, its Int goes to
     * showUserInfoUpdate.
     */
    private val dateSelector = DateGatedTrigger(userProfilePrefs()) { onUserInfoRequested(this, it) }

    private fun updateChallengeBadge() {
        // Skipped once the fragment is detached or its view is gone, because drawing needs both.
        if (context == null || binding == null) return

        val tabIcon = TwoTextBinding.inflate(LayoutInflater.from(context))

        // Counts unanswered surveys that are not hidden; e.g. 150 shows "99+" at 10sp, while 42
        // shows "42".
        val count = AppDatabaseProvider.instance.surveyDao().countByStatus(SurveyStatus.Unanswered.code)
            .isHidden(false).count()

        // When logged out or with zero unanswered surveys, the tab keeps no badge view.
        if (!sessionStore().isLoggedIn() || count == 0) return

        val tab: TabLayout.Tab? = requireBinding.tabLayout.getTabAt(0)

        tab?.customView = tabIcon.root

        var counter = count.toString()

        if (count > badgeThreshold) {
            tabIcon.firstText.textSize = 10f
            counter = "$badgeThreshold+"
        }

        tabIcon.firstText.text = counter
    }

    /**
     * A threshold of zero or less is ignored. Otherwise the hidden container is shown and a
     * UserProfileFragment is added into it, and that fragment's tap callback runs
     * onUserInfoUpdateTapped.
     */
    private fun showUserInfoUpdate(threshold: Int) {
        if (threshold <= 0) return

        val updateView = requireBinding.userInfoUpdateView
        updateView.visibility = View.VISIBLE

        val fragment = UserProfileFragment.newInstance (threshold) { onUserInfoUpdateTapped(this) }

        // The update view is the container for the update request fragment
        parentFragmentManager.beginTransaction()
            .add(updateView.id, fragment, "UserInfoUpdateRequestFragment")
            .commit()
    }

    private fun registerPageListener() {
       requireBinding.tabLayout.addOnTabSelectedListener(TabBoldSpanListener())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = OtherTable.inflate(inflater, container, false)

        // Results from this launcher go to onFirstResult, which ignores them.
        webViewLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onFirstResult(it) }
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // requireBinding throws from here until the next onCreateView.
        binding = null
    }

    override fun onPause() {
        super.onPause()

        // If a tab is already pending, it is reset to 0 and the restoring flag is cleared.
        // Otherwise the visible page is saved; e.g. page 2 is reselected in onResume.
        if (MyApplication.getInstance().navigationState.hasPendingTab()) {
            MyApplication.getInstance().navigationState.setPendingTab(0)
            MyApplication.getInstance().navigationState.setRestoring(false)
        } else {
            MyApplication.getInstance().navigationState.setPendingTab(requireBinding.viewPager.currentItem)
        }
        // Dropping the adapter makes onResume build a new one.
        requireBinding.viewPager.adapter = null
        pagerAdapter = null
    }

    override fun onResume() {
        super.onResume()

        // The adapter is null after any pause, so this branch rebuilds it. On the first resume the
        // adapter from onViewCreated is kept and only the page is restored.
        if (pagerAdapter == null) {
            pagerAdapter = SurveyPagerAdapter(this, tabTypes) { date -> onDayTabDateChanged(this, date) }.also { requireBinding.viewPager.adapter = it }
            requireBinding.viewPager.setCurrentItem(MyApplication.getInstance().navigationState.pendingTab(), false)
        } else {
            requireBinding.viewPager.setCurrentItem(MyApplication.getInstance().navigationState.pendingTab(), false)
        }

        // Switches to three tabs without the partner category and rebuilds the mediator so the
        // titles follow the shorter list.
        if (!preferences().isTutorialCompleted() || !sessionStore().isLoggedIn()) {
            val tabs = listOf(SurveyCategory.Domestic, SurveyCategory.TwoChoices, SurveyCategory.Overseas)
            pagerAdapter?.submitList(tabs)
            tabLayoutMediator?.detach()
            setupTabs(tabs)
        }

        // The current page index is compared with category codes. On the domestic page the badge
        // is refreshed after 1000 ms, when updateChallengeBadge checks again that the view still
        // exists.
        if (requireBinding.viewPager.currentItem == SurveyCategory.Domestic.code) {
            notifyPagerChanged()
            Handler(Looper.getMainLooper()).postDelayed({ refreshBadge(this) }, 1000)
        } else if (requireBinding.viewPager.currentItem == SurveyCategory.Partner.code &&
            !preferences().isTutorialCompleted()) {
            notifyPagerChanged()
        }

        analyticsTracker().track(AnalyticsEvent.Home)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts with all four categories; onResume may shrink the list.
        pagerAdapter = SurveyPagerAdapter(this, tabTypes) { date -> onPagerDateChanged(this, date) }
        requireBinding.viewPager.adapter = pagerAdapter

        setupTabs(tabTypes)
        registerPageListener()
        selectPage(arguments?.getInt("PagerItem", 0) ?: 0)

        // Returning true consumes every touch on the update container, so no touch reaches the
        // views beneath it.
        requireBinding.userInfoUpdateView.setOnTouchListener { touchedView, event -> consumeTouch(touchedView, event) }
    }

    private fun bindTabTitle(tabs: List<SurveyCategory>, tab: TabLayout.Tab, position: Int) {
        tab.text = tabs[position].label
    }

    private fun onFirstResult(it: ActivityResult) {}

    /**
     * Both date callbacks forward to the same trigger, whichever adapter instance reports the
     * date.
     */
    private fun onDayTabDateChanged(c: SurveyListFragment, it: java.util.Date) {
        return c.dateSelector.maybeTrigger(it)
    }

    private fun refreshBadge(c: SurveyListFragment) {
        return c.updateChallengeBadge()
    }

    private fun consumeTouch(it: View, event: MotionEvent) = true

    private fun onPagerDateChanged(c: SurveyListFragment, it: java.util.Date) {
        return c.dateSelector.maybeTrigger(it)
    }

    private fun onUserInfoRequested(c: SurveyListFragment, it: Int) {
        return c.showUserInfoUpdate(it)
    }

    private fun onUserInfoUpdateTapped(c: SurveyListFragment) {
        c.analyticsTracker().track(AnalyticsEvent.UserprofileUpdateMessageTappedButton)
        // Stores the tap time as the last update request, then hides the prompt and fetches a
        // token to open the update page.
        c.userProfilePrefs().setLastUpdateRequest(Date())
        c.requireBinding.userInfoUpdateView.visibility = View.GONE
        c.collectOneTimeToken()
    }

    private fun onWebViewResult(it: ActivityResult) {}
}
