/*
 * Runs the main screen. A bottom navigation bar swaps one fragment at a time into contentFrame,
 * while the toolbar shows point and poketama totals, an exchange button and a message icon.
 * onCreate registers push and local broadcast receivers, sends the advertising ID from a
 * background thread, loads the survey list when logged in, handles a deep link and may ask for a
 * review or for notification permission. A tab change runs through onBottomTabSelected or
 * selectTab into showBottomTab, which records bottomKind and schedules a fragment replace that
 * waits for the STARTED state. HomePresenter is built with this activity and decides the menu
 * icon, point observation and push settings, while updatePointInfo compares each new total with
 * the last one seen so it can animate gains.
 */
package com.valronex.absurvey.scenes.survey

import analytics.AnalyticsEvent
import analytics.UserProfile
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.text.Html
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.BounceInterpolator
import android.widget.Toast
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.material.navigation.NavigationBarView
import com.google.firebase.messaging.FirebaseMessaging
import com.valronex.absurvey.MyApplication
import com.valronex.absurvey.R
import com.valronex.absurvey.common.AppBroadcastAction
import com.valronex.absurvey.dto.response.AccountDetailResponse
import com.valronex.absurvey.dto.response.PointResponse
import com.valronex.absurvey.dto.response.SurveyResponse
import com.valronex.absurvey.scenes.common.BaseActivity
import com.valronex.absurvey.scenes.common.DeepLinkActivity
import com.valronex.absurvey.scenes.common.OtherListFragment
import com.valronex.absurvey.scenes.create_or_login.CreateOrLoginActivity
import com.valronex.absurvey.scenes.information.InformationActivity
import com.valronex.absurvey.scenes.my_page.MyPageDetailActivity
import com.valronex.absurvey.scenes.my_page.MyPageSection
import app.core.DateUtils
import app.core.InAppReviewManager
import app.core.LogoutHandler
import app.core.WebLauncher
import app.database.AppDatabase
import app.database.AppDatabaseProvider
import database.DatabaseSeeder
import app.database.LaunchAppLog
import app.databinding.LinearContentBinding
import app.databinding.MainBottomBinding
import databinding.PushNotifyDialogBinding
import databinding.RankInfoDialogBinding
import app.model.HomeTab as BottomNavigationKind
import app.model.RegistrationStatus
import app.model.TrainerRank
import app.exchange.DeviceInfoChecker
import app.exchange.AllowedHosts.AppUrl
import app.survey.home.HomePresenter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.concurrent.thread
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import push.PushRegistry
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import app.ui.util.errorDialogCallback
import app.ui.util.formatThousands
import app.ui.util.setClickableHighlight
import util.KeyboardUtils
import app.survey.AppInfoViewModel

class MainActivity : BaseActivity() {
    companion object {
        /**
         * Fragment tags. NAV_MAIN and NAV_CHALLENGE are looked up with findFragmentByTag, so an
         * existing instance is reused; NAV_BOTTOM gets a freshly created fragment on every tab
         * change.
         */
        private const val NAV_MAIN = "Main"
        private const val NAV_CHALLENGE = "Challenge"
        private const val NAV_BOTTOM = "Bottom"

        /**
         * Count-up duration for point gains: 1000 ms normally, and 1000 / 5 = 200 ms when the gain
         * is under 10 points.
         */
        private const val ANIMATE_TIME = 1000L
        private const val ANIMATE_TIME_SHORT = ANIMATE_TIME / 5
    }

    private val surveyViewModel by viewModel<AppInfoViewModel>()
    /**
     * A getter, so each use reads settingsStore again instead of keeping a copy from construction.
     */
    private val appPreference get() = settingsStore

    lateinit var binding: MainBottomBinding

    /**
     * Kept so that the second back press can cancel the exit hint it showed.
     */
    private var toast: Toast? = null
    /**
     * Holds the rank dialog; showAccountDetail checks isInitialized and isShowing so it never
     * opens a second copy over a visible one.
     */
    private lateinit var dialog: AlertDialog
    /**
     * True for two seconds after the first back press; a second press in that window closes the
     * task.
     */
    private var doneBackPressedEvent: Boolean = false
    /**
     * Set when a Registered status broadcast arrives; the next onResume clears it, rebuilds the
     * tab fragment and reloads surveys.
     */
    private var needsReload: Boolean = false

    private lateinit var currentNavFragment: Fragment
    private lateinit var currentChallengeNavFragment: Fragment
    private lateinit var currentBottomFragment: Fragment

    /**
     * 内部変数
     */
    private var bottomKind: BottomNavigationKind = BottomNavigationKind.Survey
    private val appDatabase: AppDatabase = AppDatabaseProvider.getInstance()
    /**
     * Parsed as yyyyMMdd in shouldRequestReview; installs made before this day are never asked for
     * a review.
     */
    private val reviewStartDate = "20210824"

    private val logoutHandler by inject<LogoutHandler>()
    private val pushRegistry by inject<PushRegistry>()
    /**
     * Built with this activity as its parameter; pointsReceiver calls it with the "Dialog" tag.
     */
    private val deviceInfoChecker: DeviceInfoChecker by inject<DeviceInfoChecker> { parametersOf(this) }

    /**
     * Created at construction, so it exists before onCreate and lives exactly as long as this
     * activity instance.
     */
    private val homePresenter = HomePresenter(this)

    /**
     * Resets shared navigation state before switching; returning true lets the bar mark the tapped
     * item as selected.
     */
    private val onNavItemSelected = NavigationBarView.OnItemSelectedListener { item ->
        MyApplication.getInstance().navigationState.reset()
        onBottomTabSelected(item)
        true
    }

    /**
     * Reselecting the current tab resets navigation state and marks back as handled. It then takes
     * the same path as a new selection, so the tab's fragment is created again.
     */
    private val onNavItemReselected = NavigationBarView.OnItemReselectedListener { item ->
        MyApplication.getInstance().navigationState.reset()
        MyApplication.getInstance().navigationState.setBackHandled(true)
        onBottomTabSelected(item)
    }

    /**
     * Decides whether onCreateOptionsMenu inflates the menu; false on the Gartavia tab. It is
     * saved and restored with the instance state.
     */
    private var booleanToolbarVisible: Boolean = true

    /**
     * Registered for APPLICATION_DID_BECOME_ACTIVE, so every such broadcast repeats the device
     * check.
     */
    private val pointsReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            deviceInfoChecker.checkDeviceInfo("Dialog")
        }
    }

    /**
     * Handles UPDATED_MONITOR_STATUS. Registered defers a reload to onResume; Deleted logs out,
     * opens CreateOrLoginActivity and finishes this activity; any other status is ignored.
     */
    private val statusReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The cast throws if the extra is missing or of another type, so every sender must put
            // a RegistrationStatus here.
            val status = intent.getSerializableExtra("MONITOR_STATUS") as RegistrationStatus
            if (status == RegistrationStatus.Registered) {
                // 次回onResumeで画面を作り直す
                needsReload = true
            } else if (status == RegistrationStatus.Deleted) {
                logoutHandler.logout()
                startActivity(Intent(context, CreateOrLoginActivity::class.java))
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.d("MainActivity", "onCreate")

        super.onCreate(savedInstanceState)

        binding = MainBottomBinding.inflate(layoutInflater)

        KeyboardUtils.setupHideKeyboard(this, binding.root)

        setContentView(binding.root)

        pushRegistry.register()
        apiService.fetch()

        // Runs before checkReviewPrompt below, which reads launchAppLog from the same database.
        DatabaseSeeder(AppDatabaseProvider.getInstance()).run()

        registerReceivers()
        // Does its work on a separate thread, so onCreate does not wait for the advertising ID.
        sendAdvertisingId()
        subscribeTopic()

        setSupportActionBar(binding.mainToolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(false)

        // POST_NOTIFICATIONS is a runtime permission only from API 33 (Tiramisu) on, so older
        // devices skip the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestNotificationPermissionIfNeeded()
        }

        binding.bottomNavigationView.setOnItemSelectedListener(onNavItemSelected)
        binding.bottomNavigationView.setOnItemReselectedListener(onNavItemReselected)

        // Only created here; onCreate does not commit it to the layout.
        currentBottomFragment = BottomNavigationKind.Survey.createFragment()

        // Logged-in users see the survey page only after the survey list has loaded, because
        // onSurveyResponse calls showSurveyPage; guests get the page at once.
        if (userStore.isLoggedIn()) {
            loadSurveyCount()
        } else {
            showSurveyPage()
        }

        checkRefreshPolling()
        handleDeepLink()

        checkReviewPrompt()

        // The push dialog appears once, because showPushPermissionDialog sets the request flag as
        // soon as it opens, whatever the user picks.
        if (!appPreference.isSurveyPushNotificationRequest() && userStore.isLoggedIn()) {
            showPushPermissionDialog()
        }

        // The Challenge badge is considered only after the offer-wall permission has been agreed.
        if (appPreference.isOfferWallPermissionAgreement()) {
            showChallengeBadgeIfNeeded()
        }

        setupBottomClicks()
    }

    override fun onDestroy() {
        unregisterReceivers()
        super.onDestroy()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        // 前回メニュー
        val kind = savedInstanceState.getSerializable("BottomMenuKind") as BottomNavigationKind
        val toolbarLogoVisibility = savedInstanceState.getInt("MainToolbarLogoVisibility")
        val toolbarTvVisibility = savedInstanceState.getInt("MainToolbarTvVisibility")
        val optionMenuFlag = savedInstanceState.getBoolean("MainOptionMenuFlag")

        // Restoring through showBottomTab builds a new fragment for the saved tab and reloads
        // topics unless it is MyPage.
        showBottomTab(kind)

        // The point row is hidden only on Gartavia after restore, which matches the branches of
        // onBottomTabSelected.
        val visibilityPottamaCount = if (kind == BottomNavigationKind.Gartavia) View.GONE else View.VISIBLE
        // showToolbarVisibility takes the logo image visibility first and the title visibility
        // second, so the saved values are passed in that order.
        showToolbarVisibility(toolbarLogoVisibility, toolbarTvVisibility, visibilityPottamaCount, optionMenuFlag)

        binding.centerTitle.text = kind.title

        // ロゴ表示
        binding.mainToolbarLogoImage.visibility = toolbarLogoVisibility
        binding.centerTitle.visibility = toolbarTvVisibility
    }

    override fun onResume() {
        Log.d("MainActivity", "onResume")

        super.onResume()

        // Reloads new topics on every resume unless the MyPage tab is showing.
        checkCurrentTab()

        // The flag is cleared first, so the rebuild runs once for each Registered broadcast. A
        // fresh fragment for bottomKind is committed at once, then the survey list reloads.
        if (needsReload) {
            needsReload = false
            currentBottomFragment = bottomKind.createFragment()
            supportFragmentManager.beginTransaction().replace(R.id.contentFrame, currentBottomFragment, NAV_BOTTOM).commit()
            loadSurveyCount()
        }

        analyticsTracker.setUserProfile(UserProfile.LastLogin())

        // Makes onCreateOptionsMenu run again so the mail icon reflects the presenter's latest
        // unread state.
        invalidateOptionsMenu()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Stored as Serializable and cast back in onRestoreInstanceState; the two visibilities are
        // View constants.
        outState.putSerializable("BottomMenuKind", bottomKind)
        outState.putInt("MainToolbarLogoVisibility", binding.mainToolbarLogoImage.visibility)
        outState.putInt("MainToolbarTvVisibility", binding.centerTitle.visibility)

        outState.putBoolean("MainOptionMenuFlag", booleanToolbarVisible)
    }

    override fun onStart() {
        super.onStart()

        // Sent on every start, including a return from another activity.
        AppBroadcastAction.AppBroadcastEvent.ApplicationActiveEvent.send()
    }

    /**
     * Every options item, whichever one was tapped, calls showPrompt. Returning false lets normal
     * menu handling continue.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        homePresenter.showPrompt()
        return false
    }

    /**
     * Called from onResume and from each showBottomTab, so topics reload on every tab change
     * except a change to MyPage.
     */
    private fun checkCurrentTab() {
        if (bottomKind == BottomNavigationKind.MyPage) {
            return
        }
        homePresenter.loadNewTopics()
    }

    /**
     * Called again after every invalidateOptionsMenu, so the icon is recomputed each time the menu
     * is refreshed.
     */
    public override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // メニュー非表示の時は表示しない
        if (!booleanToolbarVisible) {
            // Returning false hides the whole options menu, as on the Gartavia tab.
            return false
        }

        menuInflater.inflate(R.menu.interstitial, menu)

        if (menu != null) {
            val interstitialMenu = menu.findItem(R.id.interstitial)

            // The icon follows the presenter's unread flag. After that flag changes,
            // refreshOptionsMenu must be called to redraw the icon.
            if (homePresenter.hasUnreadItems()) {
                interstitialMenu.icon = ResourcesCompat.getDrawable(resources, R.drawable.mail_badge, null)
            } else {
                interstitialMenu.icon = ResourcesCompat.getDrawable(resources, R.drawable.mail, null)
            }
        }

        return true
    }

    /**
     * Public wrapper that lets other screens trigger a menu rebuild.
     */
    fun refreshOptionsMenu() {
        invalidateOptionsMenu()
    }

    /**
     * Enabled once the balance reaches the exchange minimum, inclusive. For example, 500 points
     * against a minimum of 500 enables it, while 499 disables it and greys the button out.
     */
    private fun updateExchangeButton(pointOwnerData: PointResponse) {
        if (pointOwnerData.point >= pointOwnerData.exchangeMinPoint) {
            binding.continueButton.isEnabled = true
            binding.continueButton.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#F4B53F"))
            binding.continueButton.setTextColor(Color.WHITE)

        } else {
            binding.continueButton.isEnabled = false
            binding.continueButton.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#C3C3C3"))
            binding.continueButton.setTextColor(Color.parseColor("#999999"))
        }
    }

    /**
     * Shows the rank dialog only when none is showing. After show(), it stores the current month
     * as a six-digit yyyyMM integer in preferences.
     */
    fun showAccountDetail(data: AccountDetailResponse) {
        if (::dialog.isInitialized && dialog.isShowing) {
            // 二重表示対応
            return
        }

        val dialogBuilder = AlertDialog.Builder(this)
        val dialogBind = RankInfoDialogBinding.inflate(LayoutInflater.from(this))

        dialogBind.closeButton.setOnClickListener { v -> dismissDialog(v) }

        // fromValue maps lastRank from the response. Beginner gets a message without the rank
        // label, and every other rank gets its label inserted before the bonus.
        val trainerRank = TrainerRank.fromValue(data.lastRank)

        dialogBind.rankName.text = trainerRank.label

        dialogBind.rankIcon.setImageResource(trainerRank.iconRes)

        val rankBonusMessage: String
        if (trainerRank == TrainerRank.Beginner) {
            rankBonusMessage = getString(
                R.string.trainer_rank_current_beginner_bonus_dialog_message,
                data.thisBonusPoint.toString(),
            )
        } else {
            rankBonusMessage = getString(
                R.string.trainer_rank_current_master_bonus_dialog_message,
                trainerRank.label,
                data.thisBonusPoint.toString(),
            )
        }

        // Rendered as HTML in compact mode, so markup in the formatted string shows as styling.
        dialogBind.bonusText.text = HtmlCompat.fromHtml(rankBonusMessage, HtmlCompat.FROM_HTML_MODE_COMPACT)

        val rankDialogMessage = getString(
            R.string.trainer_rank_current_rank_dialog_message,
            data.answerCount.lastMonth.toString(),
        )

        dialogBind.countText.text = HtmlCompat.fromHtml(rankDialogMessage, HtmlCompat.FROM_HTML_MODE_COMPACT)

        // The highlighted reference text opens the Apps25 page in a custom tab.
        dialogBind.rankFixDescriptionLink.setClickableHighlight(
            getString(R.string.trainer_rank_dialog_rank_upper_reference), callback = {
                WebLauncher.openInCustomTab(this, AppUrl.Apps25.getUrl())
            },
        )

        dialogBind.shareButton.setIconResource(R.drawable.share_twitter)
        // Sharing uses the rank label shown in the dialog.
        dialogBind.shareButton.setOnClickListener { shareRank(trainerRank.label) }

        dialogBuilder.setView(dialogBind.root)
        dialog = dialogBuilder.create()
        dialog.show()

        val dateFormat = SimpleDateFormat("yyyyMM", Locale.getDefault())
        val date = Date()
        // Written after the dialog is shown, so the month is recorded even if the user closes the
        // dialog at once.
        appPreference.setShowCurrentMonthRankDialogDate(dateFormat.format(date).toInt())
    }

    private fun dismissDialog(view: View) {
        dialog.dismiss()
    }

    /**
     * Used by the Gartavia button in setupBottomClicks. It moves the bar's selection, sets the
     * toolbar to title mode with the logo hidden, and then shows the tab.
     */
    fun selectTab(bottomKind: BottomNavigationKind) {
        binding.bottomNavigationView.selectedItemId = bottomKind.menuId
        binding.mainToolbarLogoImage.visibility = View.GONE
        binding.centerTitle.visibility = View.VISIBLE
        binding.centerTitle.text = bottomKind.title

        showBottomTab(bottomKind)
    }

    /**
     * Acts only while the Survey tab is current. It reuses a fragment already tagged NAV_MAIN, or
     * else creates one at currentPage (default 0), and the replace in showFragment puts it into
     * contentFrame once the activity is started.
     */
    fun showSurveyPage(currentPage: Int = 0) {
        if (bottomKind != BottomNavigationKind.Survey) {
            return
        }

        currentNavFragment = (findFragmentByTag(NAV_MAIN) ?: SurveyListFragment.newInstance(currentPage))

        supportFragmentManager.beginTransaction().add(R.id.contentFrame, currentNavFragment, NAV_MAIN)

        showFragment(NAV_MAIN, currentNavFragment)
    }

    private fun findFragmentByTag(tagName: String): Fragment? {
        return supportFragmentManager.findFragmentByTag(tagName)
    }

    /**
     * Point observation starts only after the tutorial is complete.
     */
    private fun checkRefreshPolling() {
        // チュートリアル中は不要
        if (!appPreference.isTutorialCompleted()) {
            return
        }
        homePresenter.observePoints()
    }

    /**
     * Works like showSurveyPage but with no tab check, reusing the NAV_CHALLENGE fragment if one
     * exists.
     */
    fun showChallengePage(currentPage: Int) {
        currentChallengeNavFragment = (findFragmentByTag(NAV_CHALLENGE) ?: SurveyContainerFragment.newInstance(currentPage))
        supportFragmentManager.beginTransaction().add(R.id.contentFrame, currentChallengeNavFragment, NAV_CHALLENGE)
        showFragment(NAV_CHALLENGE, currentChallengeNavFragment)
    }

    /**
     * Back never pops anything here; each press goes through the double-press exit logic.
     */
    override fun onBackPressed() {
        onBackPressedOnce()
    }

    /**
     * launchWhenStarted suspends until the lifecycle is at least STARTED. A call made from
     * onCreate or while the activity is stopped therefore commits later instead of committing
     * while stopped.
     */
    private fun showFragment(tag: String, fragment: Fragment) {
        lifecycleScope.launchWhenStarted {
            supportFragmentManager.beginTransaction().replace(R.id.contentFrame, fragment, tag).commit()
        }
    }

    /**
     * The first argument sets the logo image, the second the centered title, and the third the
     * point row (nestedLinearLayout). The menu flag then decides whether the options menu
     * inflates, and the menu is rebuilt at once.
     */
    private fun showToolbarVisibility(toolbarVisibility: Int, toolbarLogoVisibility: Int, rootFlexVisibility: Int, booleanMenuFlag: Boolean = true) {
        binding.mainToolbarLogoImage.visibility = toolbarVisibility
        binding.centerTitle.visibility = toolbarLogoVisibility
        binding.nestedLinearLayout.visibility = rootFlexVisibility

        booleanToolbarVisible = booleanMenuFlag

        refreshOptionsMenu()
    }

    /**
     * Reloads surveys on every tab tap, then sets the title and toolbar mode per tab. MyPage shows
     * the logo and hides the title; Gartavia shows the title but hides the point row and the menu;
     * all other tabs show the title.
     */
    private fun onBottomTabSelected(item: MenuItem) {
        homePresenter.reloadSurveys()

        val kind = BottomNavigationKind.fromMenuId(item.itemId)
        binding.centerTitle.text = kind.title

        when (item.itemId) {
            R.id.menu_mypage -> showToolbarVisibility(toolbarVisibility = View.VISIBLE, toolbarLogoVisibility = View.GONE, rootFlexVisibility = View.VISIBLE)

            // Gartavia hides the point row and turns off the options menu.
            R.id.menu_gartavia -> showToolbarVisibility(toolbarVisibility = View.GONE, toolbarLogoVisibility = View.VISIBLE, rootFlexVisibility = View.GONE, booleanMenuFlag = false)

            else -> showToolbarVisibility(toolbarVisibility = View.GONE, toolbarLogoVisibility = View.VISIBLE, rootFlexVisibility = View.VISIBLE)
        }

        showBottomTab(kind)
    }

    /**
     * Every call builds a new fragment for kind, so going back to a tab does not keep that tab's
     * earlier fragment state.
     */
    private fun showBottomTab(kind: BottomNavigationKind) {
        bottomKind = kind

        checkCurrentTab()

        val bottomKindFragment = kind.createFragment()
        currentBottomFragment = bottomKindFragment
        showFragment(NAV_BOTTOM, currentBottomFragment)
    }

    /**
     * Acts only when IsDeepLink is true. DeepLinkPage must then hold a DeepLinkPage, or the cast
     * throws; its handler runs against this activity.
     */
    private fun handleDeepLink() {
        val isActiveDeepLink = intent.getBooleanExtra("IsDeepLink", false)
        if (!isActiveDeepLink) {
            return
        }

        // ディープリンク
        val deeplinkPage = intent.getSerializableExtra("DeepLinkPage") as DeepLinkActivity.DeepLinkPage
        deeplinkPage.handler.invoke(this)
    }

    /**
     * The first press shows a hint and arms the flag. A press within 2000 ms cancels the hint and
     * finishes the whole task. Once the delay clears the flag, a press at 2.5 s only shows the
     * hint again.
     */
    private fun onBackPressedOnce() {
        if (doneBackPressedEvent) {
            toast?.cancel()
            finishAndRemoveTask()
            return
        }

        doneBackPressedEvent = true

        toast = Toast.makeText(this, getString(R.string.back_pressed_message), Toast.LENGTH_SHORT)
        toast?.show()

        // Handler() with no Looper binds to the current thread's Looper, which here is the main
        // thread.
        Handler().postDelayed({
            doneBackPressedEvent = false
        }, 2000)
    }

    /**
     * Paired with unregisterReceivers in onDestroy, so both receivers stay active from onCreate to
     * onDestroy, even while the activity is stopped.
     */
    private fun registerReceivers() {
        LocalBroadcastManager.getInstance(this).registerReceiver(pointsReceiver, AppBroadcastAction.APPLICATION_DID_BECOME_ACTIVE.intentFilter)

        LocalBroadcastManager.getInstance(this).registerReceiver(statusReceiver, AppBroadcastAction.UPDATED_MONITOR_STATUS.intentFilter)
    }

    private fun unregisterReceivers() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pointsReceiver)

        LocalBroadcastManager.getInstance(this).unregisterReceiver(statusReceiver)
    }

    private fun subscribeTopic() {
        // Subscribes on every onCreate.
        FirebaseMessaging.getInstance().subscribeToTopic("mytopic")
    }

    private fun requestNotificationPermissionIfNeeded() {
        // Asks only when the permission is not yet granted, using request code 0.
        if (ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(arrayOf("android.permission.POST_NOTIFICATIONS"), 0)
        }
    }

    /**
     * Shows the loading overlay, which onSurveyResponse hides. The activity is the lifecycle
     * owner, so updates stop once it is destroyed.
     */
    private fun loadSurveyCount() {
        showLoading()
        // A failed load hides the loading overlay and shows the error
        surveyViewModel.errorHandler = errorDialogCallback()

        surveyViewModel.getSurveyList().observe(this) { resp ->
            onSurveyResponse(resp as SurveyResponse)
        }
    }

    /**
     * 通知　ダイアログ
     */
    private fun showPushPermissionDialog() {
        // A local dialog, separate from the rank dialog field, so it does not block
        // showAccountDetail.
        val dialog = AlertDialog.Builder(this, R.style.AlertDialogCustom).create()
        val dialogView = PushNotifyDialogBinding.inflate(LayoutInflater.from(this))

        // Either choice logs its analytics event, passes the choice to the presenter and closes
        // the dialog.
        dialogView.positiveButton.setOnClickListener {
            analyticsTracker.send(AnalyticsEvent.SurveyPushNotifyAuthorized)

            setPushSurveyEnabled(true)

            dialog.dismiss()
        }

        dialogView.negativeButton.setOnClickListener {
            analyticsTracker.send(AnalyticsEvent.SurveyPushNotifyDenied)

            setPushSurveyEnabled(false)

            dialog.dismiss()
        }

        dialog.setView(dialogView.root)
        dialog.show()

        // Marked as requested as soon as the dialog is shown. Dismissing it without a choice still
        // keeps it from appearing in later onCreate calls.
        appPreference.setSurveyPushNotificationRequest(true)
        analyticsTracker.send(AnalyticsEvent.SurveyPushNotify)
    }

    /**
     * 選択後　ダイアログ
     */
    fun showPushPermissionPrompt(enableToSendSurvey: Boolean) {
        val notificationManagerCompat: NotificationManagerCompat = NotificationManagerCompat.from(this)

        val isDeniedNotification = !notificationManagerCompat.areNotificationsEnabled()

        if (isDeniedNotification && enableToSendSurvey) {
            showPermissionSettingsDialog()

        } else {
            val enableOrDisableMessage = if (enableToSendSurvey) {
                getString(R.string.enable)

            } else {
                getString(R.string.disable)
            }

            val message = getString(R.string.change_notification_state_message, enableOrDisableMessage)

            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Gives fragments the same presenter instance this activity uses.
     */
    fun getHomePresenter(): HomePresenter {
        return homePresenter
    }

    fun openMyPageSection(page: MyPageSection) {
        val intent = Intent(this, MyPageDetailActivity::class.java)
        intent.putExtra("DetailPage", page.pageId)

        startActivity(intent)
    }

    /**
     * Opens MyPage's Other section, with IsDeepLink set and otherRow passed as NextPage.
     */
    fun openOtherRow(otherRow: OtherListFragment.RowType) {
        val intent = Intent(this, MyPageDetailActivity::class.java)
        intent.putExtra("DetailPage", MyPageSection.Other.pageId)
        intent.putExtra("IsDeepLink", true)
        intent.putExtra("NextPage", otherRow)

        startActivity(intent)
    }

    fun openInformation(tabIndex: Int) {
        val intent = Intent(this, InformationActivity::class.java)
        intent.putExtra("TabIndex", tabIndex)

        startActivity(intent)
    }

    fun openInformation() {
        val intent = Intent(this, InformationActivity::class.java)

        startActivity(intent)
    }

    fun showError(throwable: Throwable) {
        errorDialogCallback().invoke(throwable)
    }

    /**
     * Three checks must all pass. The app must have been installed on or after reviewStartDate.
     * Both remote config values must parse as integers, and a missing or non-numeric value gives
     * false. The recent launch logs must hold at least launchTargetDay rows, and their launchCount
     * values must sum to launchTargetNum or more. For example, day 7 with num 10 needs at least 7
     * rows with their counts summing to 10 or more.
     */
    private fun shouldRequestReview(): Boolean {
        val packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA)
        val firstInstalledDate = Date(packageInfo.firstInstallTime)

        val compareDate = DateUtils.parseDate(value = reviewStartDate, format = "yyyyMMdd")

        if (firstInstalledDate < compareDate) {
            return false
        }

        val launchTargetDay = apiService.remoteConfig().getString("launch_app_review_target_day").toIntOrNull() ?: return false
        val launchTargetNum = apiService.remoteConfig().getString("launch_app_review_target_num").toIntOrNull() ?: return false

        val calendar = Calendar.getInstance()
        calendar.time = Date()
        calendar.add(Calendar.DATE, -launchTargetDay)

        // The cutoff is today minus launchTargetDay, formatted as a compact date and converted to
        // Int for the query.
        val logs = appDatabase.launchAppLog().whereLaunchDateAbove(DateUtils.formatCompactDate(calendar.time).toInt()).toList()

        // This compares the row count with the number of days. With one row per day, a log is
        // needed on each of those days.
        if (logs.size < launchTargetDay) {
            return false
        }

        var sum: Int = 0
        for (launchAppLog: LaunchAppLog in logs) {
            sum += launchAppLog.launchCount
        }

        // 起動条件に満たない
        if (sum < launchTargetNum) {
            return false
        }

        return true
    }

    private fun checkReviewPrompt() {
        // 確認ダイアログ出すべきか判定
        if (!shouldRequestReview()) {
            return
        }

        // Runs only from onCreate, so the check happens once per activity creation.
        InAppReviewManager(this).requestReview(AnalyticsEvent.Review_LaunchApp)
    }

    /**
     * Sets the final text first. updatePointCount then animates from the previous total and
     * overwrites the text on each frame. Both counters compare with the last values stored, so
     * each new response should be passed in only once.
     */
    fun updatePointInfo(pointOwnerData: PointResponse) {
        val point = pointOwnerData.point
        val poketamaCount = pointOwnerData.poketamaCount
        updatePointText(point)
        updatePoketamaText(poketamaCount)
        updateExchangeButton(pointOwnerData)
        updatePoketamaButton(poketamaCount)

        updatePointCount(point)
        updatePoketamaCount(poketamaCount)
    }

    /**
     * Records whether any surveys exist, answered or not, then shows the survey page. That call
     * does nothing unless Survey is the current tab.
     */
    private fun onSurveyResponse(surveyPackResponse: SurveyResponse) {
        hideLoading()
        with(surveyPackResponse) {
            appPreference.setPartnerSurvey(unanswered.isNotEmpty() || answered.isNotEmpty())
        }

        showSurveyPage()
    }

    /**
     * Null until the first updatePointInfo. That first call only stores the total, so the initial
     * load runs no gain animation.
     */
    var lastPoint: Int? = null
        private set
    /**
     * Plays the same role for poketama but, unlike lastPoint, can be set from outside this class.
     */
    var lastPoketama: Int? = null

    private fun updatePointCount(endPoint: Int) {
        val toastNoticeView = binding.noNotificationsTextView

        val startPoint: Int? = lastPoint
        startPoint?.let {
            val diffPoint = endPoint - startPoint

            // Only gains animate; a drop or no change just stores the new total. For example,
            // going from 120 to 125 is a 5-point gain animated over 200 ms, while going from 120
            // to 200 takes 1000 ms.
            if (diffPoint > 0) {
                // カウントアップアニメーション
                ValueAnimator.ofInt(startPoint, endPoint).also { animator ->
                    val duration = if (diffPoint < 10) ANIMATE_TIME_SHORT else ANIMATE_TIME
                    animator.duration = duration
                    animator.addUpdateListener { valueAnimator ->
                        updatePointText(valueAnimator.animatedValue as Int)
                    }
                    animator.start()
                }

                // The notice shows the gain, not the new total.
                toastNoticeView.text = getString(R.string.toast_get_point, diffPoint.formatThousands())

                // 獲得ポイント表示
                animateBadge(toastNoticeView)
            }
        }

        lastPoint = endPoint
    }

    private fun updatePoketamaCount(endPoketamaCount: Int) {
        val startPoketamaCount: Int? = lastPoketama
        startPoketamaCount?.let {
            val diffPoketamaCount = endPoketamaCount - startPoketamaCount

            // A gain shows a full-width toast at the top with the gained count; for example, going
            // from 3 to 5 shows 2.
            if (diffPoketamaCount > 0) {
                // 獲得ポケたま表示
                val messageView = LinearContentBinding.inflate(layoutInflater)
                messageView.captionText.text = diffPoketamaCount.formatThousands()

                val pm = Toast(this)
                pm.setGravity(Gravity.FILL_HORIZONTAL or Gravity.TOP, 0, 0)
                pm.duration = Toast.LENGTH_SHORT
                pm.view = messageView.root
                pm.show()
            }
        }

        lastPoketama = endPoketamaCount
    }

    /**
     * The notice pops in with a 500 ms bounce from half size and holds for 2.7 s. Over the next 3
     * s it drifts up 50 px while fading out, and HideOnAnimationEnd then makes it INVISIBLE. The
     * full run takes 500 + 2700 + 3000 = 6.2 s.
     */
    private fun animateBadge(toastNoticeView: View) {
        toastNoticeView.visibility = View.VISIBLE

        val enter = ObjectAnimator.ofPropertyValuesHolder(
            toastNoticeView,
            PropertyValuesHolder.ofFloat(View.SCALE_X, 0.5f, 1f),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.5f, 1f),
        ).apply {
            interpolator = BounceInterpolator()
            duration = 500L
        }

        val exit = ObjectAnimator.ofPropertyValuesHolder(
            toastNoticeView,
            PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0f, -50f),
            PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f),
        ).apply {
            interpolator = AccelerateDecelerateInterpolator()
            startDelay = 2700L
            duration = 3000L
            addListener(HideOnAnimationEnd(toastNoticeView))
        }

        AnimatorSet().apply {
            playSequentially(enter, exit)
            start()
        }
    }

    /**
     * Values up to 999 show as a number; 1000 or more shows the poketama_over string.
     */
    private fun updatePoketamaText(poketamaCount: Int) {
        val value: String = if (poketamaCount <= 999) {
            poketamaCount.formatThousands()

        } else {
            getString(R.string.poketama_over)
        }
        binding.mainToolbarSubtitle.text = value
    }

    /**
     * Values up to 999999 show through formatThousands, and larger totals show point_over. This
     * also runs on every frame of the count-up animation.
     */
    private fun updatePointText(nowPoint: Int) {
        val text = if (nowPoint <= 999999) {
            nowPoint.formatThousands()

        } else {
            getString(R.string.point_over)
        }

        binding.dialogTitle.text = text
    }

    private fun updatePoketamaButton(poketama: Int) {
        // The Gartavia button needs at least 10.
        if (poketama >= 10) {
            binding.profilePicImageButton.isEnabled = true
            binding.profilePicImageButton.setImageResource(R.drawable.background_item_poke_gacha_pmd_introduce_button_image)

        } else {
            binding.profilePicImageButton.isEnabled = false
            binding.profilePicImageButton.setImageResource(R.drawable.background_item_poke_gacha_pmd_introduce_button_image_disable)
        }
    }

    /**
     * The exchange button opens the PointExchange page of MyPageDetailActivity, and the Gartavia
     * button switches tabs. Whether each is enabled is set in updateExchangeButton and
     * updatePoketamaButton.
     */
    private fun setupBottomClicks() {
        binding.continueButton.setOnClickListener {
            val intent = Intent(this, MyPageDetailActivity::class.java)
            intent.putExtra("DetailPage", MyPageSection.PointExchange.pageId)
            startActivity(intent)
        }

        binding.profilePicImageButton.setOnClickListener {
            selectTab(BottomNavigationKind.Gartavia)
        }
    }

    /**
     * Builds a tweet intent from the rank text, a landing link and a hashtag. The %0a sequences
     * are URL-encoded line breaks, because the text goes into the query string without being
     * encoded.
     */
    private fun shareRank(rank: String) {
        var twitterText = "ポケアンで${rank}ランクになりました！"

        twitterText += "%0a%0ahttps://www.rewards-app.example/lp/?from=share%0a%0a"

        val twitterHashTag = getString(R.string.twitter_share_hash_tag)

        val uri = Uri.parse("https://twitter.com/intent/tweet?text=$twitterText&hashtags=$twitterHashTag")

        val intent = Intent(Intent.ACTION_VIEW, uri)
        startActivity(intent)

        analyticsTracker.send(AnalyticsEvent.UserRankTwitterAppShare)
    }

    private fun setPushSurveyEnabled(enableToSendSurvey: Boolean) {
        homePresenter.setAvailability(enableToSendSurvey)
    }

    /**
     * The positive button opens app settings; the negative one only closes the dialog. The text
     * color is set after show() because AlertDialog.getButton returns a button only once the
     * dialog is shown.
     */
    private fun showPermissionSettingsDialog() {
        val builder = AlertDialog.Builder(this)

        val titleText = getString(R.string.push_notification_setting_dialog_title)
        builder.setTitle(titleText)

        val messageText = getString(R.string.push_notification_setting_dialog_message)
        builder.setMessage(messageText)

        val okText = getString(R.string.push_notification_setting_dialog_ok)
        builder.setPositiveButton(okText) { _, _ ->
            openAppSettings()
        }

        val cancelText = getString(R.string.label_cancel)
        builder.setNegativeButton(cancelText, null)

        builder.create().also {
            it.show()
            it.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.GRAY)
        }
    }

    /**
     * Opens this app's details page in system settings as a new task that is kept out of history
     * and recents.
     */
    private fun openAppSettings() {
        Intent().also { intent ->
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.data = Uri.parse("package:$packageName")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)

            startActivity(intent)
        }
    }

    /**
     * True when no badge date is stored, or when the stored date is on or before today. Both are
     * compared as strings produced by DateUtils.formatDate.
     */
    private fun canShowChallengeBadge(): Boolean {
        val currentDate = DateUtils.formatDate(Calendar.getInstance().time)

        if (appPreference.getOfferWallBadgeDate() == null) {
            return true
        }
        val badgeDate = appPreference.getOfferWallBadgeDate() ?: return true

        return badgeDate <= currentDate
    }

    private fun showChallengeBadgeIfNeeded() {
        if (canShowChallengeBadge()) {
            // Challenge.index is a menu position and is turned into the item id the badge API
            // needs; getOrCreateBadge shows a badge with no number.
            val itemId = binding.bottomNavigationView.menu.getItem(BottomNavigationKind.Challenge.index).itemId
            binding.bottomNavigationView.getOrCreateBadge(itemId)
        }
    }

    /**
     * Runs on a worker thread because getAdvertisingIdInfo must not be called on the main thread.
     * With limited ad tracking the ID sent is null. When the ID equals the stored value, nothing
     * is sent.
     */
    private fun sendAdvertisingId() {
        thread {
            try {
                val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(applicationContext)

                val adId = if (adInfo.isLimitAdTrackingEnabled) {
                    null

                } else {
                    adInfo.id
                }

                val isAdIdSameLastTimeSend = appPreference.getAndroidAdvertisingId() == adId
                if (isAdIdSameLastTimeSend) {
                    return@thread
                }

                // LiveData is observed on the main thread; the stored ID is updated only when a
                // result arrives.
                runOnUiThread {
                    surveyViewModel.getAppLiveData().observe(this) {
                        appPreference.setAndroidAdvertisingId(adId)
                    }
                    surveyViewModel.loadApp(adId)
                }

            } catch (e: Exception) {
                // Any failure, such as Play services being unavailable, is only logged, and the
                // stored ID stays as it was.
                Log.w("MainActivity", "sendAAID", e)
            }
        }
    }
}
