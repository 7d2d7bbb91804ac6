/*
 * Boots the process: onCreate starts Koin with the module declared here plus apiModule, then
 * records the singleton instance and runs the setup helpers. It then initializes Firebase, the ad
 * SDKs and WebView's per-process data directory, and finally applies the stored night mode. The
 * Koin module binds core preferences, services and repositories as singles, use cases and
 * activity-bound helpers as factories, and screens as ViewModels, each wired by type through
 * get(). The members read from Koin, adController and repository, are lazy, so they must not be
 * touched before startKoin has run in onCreate. The companion's instance is likewise unset until
 * onCreate assigns it.
 */
package com.valronex.absurvey

import a5.e_2
import a5.g_2

import adapter.AdapterService
import adapter.AdapterServiceImpl

import ads.AdsSetup
import ads.RewardedAdLoader

import android.app.Application
import android.content.Context
import android.os.Build
import android.util.Log
import android.webkit.WebView

import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.FragmentActivity

import balance.BalanceViewModel

import banner.BannerViewModel

import com.bytedance.sdk.openadsdk.api.init.PAGConfig
import com.google.firebase.FirebaseApp
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.pubmatic.sdk.common.models.POBApplicationInfo

import common.FragmentScope
import common.NavigationState
import common.PreferencesHolder
import common.SessionStore

import coupon.CouponViewModel

import data.CacheService
import data.ConfigService
import data.DataSetup
import data.FragmentScopeHolder
import data.MetricsService
import data.SurveyRepository
import data.SurveyRepositoryImpl
import data.TrackerService

import game.GameViewModel

import home.HomeViewModel
import home.RewardViewModel
import home.VideoViewModel

import inbox.InboxViewModel

import java.net.MalformedURLException
import java.net.URL

import main.MainViewModel

import analytics.EventTracker
import analytics.TrackerGroup
import app.api.apiModule
import app.core.AppPreference
import app.core.AppUserService
import app.core.AppVersionTracker
import ab.LoginViewModel
import ab.RegenerateTokenViewModel
import app.mypage.MyPageViewModel

import offer.OfferViewModel

import offerwall.OneTimeTokenViewModel

import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.dsl.module

import app.points.PointsViewModel

import poll.PollViewModel

import profile.ConsentViewModel
import profile.ProfileEditViewModel

import report.ReportViewModel

import setup.AppSetup

import survey.FeedViewModel
import survey.HelpViewModel
import survey.LegalViewModel
import survey.LocaleViewModel
import survey.NotificationViewModel
import survey.SupportViewModel
import survey.SurveyViewModel
import survey.ThemeViewModel

import task.HistoryViewModel
import task.TaskViewModel

import usecase.AuthUseCase
import usecase.AuthUseCaseImpl
import usecase.DraftUseCase
import usecase.DraftUseCaseImpl
import usecase.LocalStoreUseCase
import usecase.LocalStoreUseCaseImpl
import usecase.NetworkUseCase
import usecase.NetworkUseCaseImpl
import usecase.PanelUseCase
import usecase.PanelUseCaseImpl
import usecase.SettingsUseCase
import usecase.SettingsUseCaseImpl
import usecase.StorageUseCase
import usecase.StorageUseCaseImpl
import usecase.SurveyUseCase
import usecase.SurveyUseCaseImpl
import usecase.SyncUseCase
import usecase.SyncUseCaseImpl

import userprofile.ProfileViewModel

class MyApplication : Application() {

    /**
     * Process-wide access point; reading instance, getInstance() or appContext before onCreate has
     * assigned it throws UninitializedPropertyAccessException because the field is lateinit.
     */
    companion object {

        // シングルトンにするための変数を宣言
        internal lateinit var instance: MyApplication
        fun getInstance(): MyApplication {
            return instance
        }

        // Application context for code that has no Context of its own (local broadcasts)
        val appContext: Context
            get() = instance.applicationContext
    }

    /**
     * Created when the Application object is constructed, before onCreate, and held for the life
     * of the process.
     */
    val sessionStore = SessionStore()
    val preferences = PreferencesHolder()
    val navigationState = NavigationState()

    // The rewarded ad the gacha tab and the light-survey answer screens play (from Koin, so only once the module has started)
    val adController: RewardedAdLoader by inject()

    // Koin DIモジュール
    private val koinModule = module {
        // ===== Core =====
        single<AppPreference> { AppPreference(androidContext()) }
        // single keeps one instance per Koin container, built on first request; androidContext()
        // returns the Application passed to startKoin.
        single<AppUserService> { AppUserService(androidContext()) }
        single<EventTracker> { TrackerGroup(androidContext()) }
        single<AppVersionTracker> { AppVersionTracker(androidContext()) }

        // ===== Services =====
        single<MetricsService> { MetricsService(androidContext()) }
        single<AdapterService> { AdapterServiceImpl(androidContext()) }
        // Each get() is resolved by the constructor parameter's type from this module or
        // apiModule, so a missing binding fails only when CacheService is first requested.
        single<CacheService> { CacheService(get()) }
        single<TrackerService> { TrackerService(get(), get()) }
        single<SurveyRepository> { SurveyRepositoryImpl(get(), get(), get()) }
        // Being single, the RewardedAdLoader injected into adController is the same object any
        // other consumer receives.
        single<RewardedAdLoader> { RewardedAdLoader(get(), get()) }
        single<ConfigService> { ConfigService(get()) }

        // ===== ViewModels =====
        viewModel<InboxViewModel> { InboxViewModel(get()) }
        // viewModel definitions create one instance per ViewModelStoreOwner and keep it across
        // configuration changes, unlike factory.
        viewModel<CouponViewModel> { CouponViewModel(get()) }
        viewModel<PointsViewModel> { PointsViewModel(get(), get()) }
        viewModel<ReportViewModel> { ReportViewModel(get()) }
        viewModel<BannerViewModel> { BannerViewModel(get()) }
        viewModel<VideoViewModel> { VideoViewModel(get()) }
        viewModel<GameViewModel> { GameViewModel(get(), get()) }
        viewModel<HomeViewModel> { HomeViewModel(get()) }
        viewModel<BalanceViewModel> { BalanceViewModel(get()) }
        viewModel<TaskViewModel> { TaskViewModel(get()) }
        viewModel<SurveyViewModel> { SurveyViewModel(get(), get()) }
        viewModel<HistoryViewModel> { HistoryViewModel(get()) }
        viewModel<RewardViewModel> { RewardViewModel(get(), get()) }
        viewModel<MyPageViewModel> { MyPageViewModel(get(), get()) }
        viewModel<OfferViewModel> { OfferViewModel(get(), get()) }
        viewModel<FeedViewModel> { FeedViewModel(get(), get()) }
        // Three dependencies, each matched by parameter type; adding a constructor parameter means
        // adding a get() here.
        viewModel<NotificationViewModel> { NotificationViewModel(get(), get(), get()) }
        viewModel<LegalViewModel> { LegalViewModel(get()) }
        viewModel<SupportViewModel> { SupportViewModel(get()) }
        viewModel<HelpViewModel> { HelpViewModel(get()) }
        viewModel<LocaleViewModel> { LocaleViewModel(get()) }
        viewModel<ThemeViewModel> { ThemeViewModel(get()) }
        viewModel<ProfileEditViewModel> { ProfileEditViewModel(get(), get()) }
        viewModel<ConsentViewModel> { ConsentViewModel(get(), get()) }
        viewModel<OneTimeTokenViewModel> { OneTimeTokenViewModel(get()) }
        viewModel<MainViewModel> { MainViewModel(get()) }
        viewModel<PollViewModel> { PollViewModel(get()) }
        viewModel<ProfileViewModel> { ProfileViewModel(get()) }
        viewModel<LoginViewModel> { LoginViewModel(get()) }
        viewModel<RegenerateTokenViewModel> { RegenerateTokenViewModel(get()) }

        // ===== Factories =====
        factory<AuthUseCase> { AuthUseCaseImpl(get()) }
        // factory builds a fresh use case on every request, so no state is shared between callers.
        factory<SurveyUseCase> { SurveyUseCaseImpl(get()) }
        factory<SettingsUseCase> { SettingsUseCaseImpl(get()) }
        factory<StorageUseCase> { StorageUseCaseImpl(get()) }
        factory<NetworkUseCase> { NetworkUseCaseImpl(get()) }
        factory<LocalStoreUseCase> { LocalStoreUseCaseImpl() }
        factory<SyncUseCase> { SyncUseCaseImpl(get()) }
        factory<DraftUseCase> { DraftUseCaseImpl(get()) }
        factory<PanelUseCase> { PanelUseCaseImpl(get()) }
        // The activity comes from the parameters the caller passes, for example
        // parametersOf(activity); requesting this without one fails at resolution.
        factory { (activity: FragmentActivity) -> FragmentScope(activity) }
        factory { (activity: FragmentActivity) -> FragmentScopeHolder(activity) }
        // Declaring these after the factories has no effect on resolution, since get() calls run
        // only when an instance is built.
        single<app.core.AccountPreference> { app.core.AccountPreference(androidContext()) }
        single<app.core.CampaignManager> { app.core.CampaignManager(androidContext()) }
        viewModel<app.survey.SurveyListViewModel> { app.survey.SurveyListViewModel(get(), get(), get()) }
        viewModel<app.survey.SurveyHomeViewModel> { app.survey.SurveyHomeViewModel(get(), get()) }
        viewModel<app.points.OneTimeTokenViewModel> { app.points.OneTimeTokenViewModel(get(), get()) }
        viewModel<app.gacha.GartaViaViewModel> { app.gacha.GartaViaViewModel(get()) }
        viewModel<gartavia.GartaViaHistoryViewModel> { gartavia.GartaViaHistoryViewModel(get()) }
        viewModel<userprofile.UserProfileViewModel> { userprofile.UserProfileViewModel(get(), get()) }
        single<app.account.ItemService> { app.account.ItemRepository(get()) }
        single<app.account.TopicsStore> { app.account.InboxRepository() }
        // topic.CountViewModel and viewmodel.CountViewModel share a simple name but are distinct
        // types, so each gets its own definition inferred from the lambda's return type.
        viewModel { topic.CountViewModel(get()) }
        viewModel { viewmodel.CountViewModel(get()) }
        viewModel { blog.ListViewModel(get()) }
        viewModel { app.items.ItemListViewModel(get()) }
        viewModel { melnolin.MelnoLinViewModel(get()) }
        viewModel { app.rank2.RankHistoryViewModel(get()) }
        single<app.core.LogoutHandler> { app.core.LogoutHandler(get(), get()) }
        single<push.PushRegistry> { push.PushRegistry(get()) }
        // Mixes a caller-supplied AppCompatActivity with two dependencies resolved from the
        // container.
        factory { (activity: androidx.appcompat.app.AppCompatActivity) -> app.exchange.DeviceInfoChecker(activity, get(), get()) }
        viewModel<app.survey.AppInfoViewModel> { app.survey.AppInfoViewModel(get(), get()) }
        // viewmodel.SurveyViewModel is a different type from survey.SurveyViewModel above, so both
        // bindings coexist.
        viewModel<viewmodel.SurveyViewModel> { viewmodel.SurveyViewModel(get()) }
        viewModel<app.survey.SurveyDetailViewModel> { app.survey.SurveyDetailViewModel(get()) }
        viewModel<app.survey.CommentReportViewModel> { app.survey.CommentReportViewModel(get()) }
        viewModel<app.survey.SurveyCreateViewModel> { app.survey.SurveyCreateViewModel(get()) }
        factory { (activity: FragmentActivity) -> app.core.AutoSlideBanner(activity) }
        // Likewise distinct from ab.LoginViewModel; callers pick one by the type they request.
        viewModel<userprofile.LoginViewModel> { userprofile.LoginViewModel(get(), get()) }
        viewModel<userprofile.RegisterViewModel> { userprofile.RegisterViewModel(get()) }
        viewModel<signup.EmailSignUpViewModel> { signup.EmailSignUpViewModel(get()) }
    }

    // 設定リポジトリ (Koinから遅延取得)
    private val lazyRepository = lazy(LazyThreadSafetyMode.SYNCHRONIZED, KoinLazyProvider(this, null, null))

    /**
     * SYNCHRONIZED makes the first read run KoinLazyProvider once under a lock and cache the
     * result; later reads return the cached AppPreference without touching Koin.
     */
    private val repository: AppPreference
        get() = lazyRepository.value

    /**
     * Runs once per process, so every process of the app starts its own Koin container and SDKs.
     */
    override fun onCreate() {
        super.onCreate()
        val TAG = "MyApplication"
        Log.d(TAG, "onCreate")

        // Koin DIを開始
        startKoin {
            // Must come before any Koin lookup, including adController and repository; startKoin
            // throws if a container is already running in this process.
            androidContext(this@MyApplication)
            // apiModule is loaded alongside koinModule, so definitions in either can satisfy get()
            // calls in the other.
            modules(koinModule, apiModule)
        }

        // Assigned after Koin starts and before the setup helpers, so code they run can use
        // getInstance() and appContext.
        instance = this
        AppSetup.init(this)
        // The default Firebase app (push) from the google-services values
        FirebaseApp.initializeApp(this)

        // WebViewマルチプロセス対応 (9.0以上)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // getProcessName() exists only from API 28, hence the version check; the main process
            // is named after the package.
            val processName = Application.getProcessName()
            if (packageName != processName) {
                // Non-main processes get a distinct WebView data directory, which Android requires
                // when more than one process uses WebView; it must be set before any WebView is
                // created in the process.
                WebView.setDataDirectorySuffix(processName)
            }
        }

        // Initialization runs asynchronously; the completion callback hands the status to
        // ignoreInitStatus.
        MobileAds.initialize(this) { initializationStatus ->
            ignoreInitStatus(initializationStatus)
        }

        // Builds a Pangle configuration from the app-id string resource and launcher icon, with
        // multi-process support and debug logging off.
        PAGConfig.Builder()
            .appId(getString(R.string.pangle_app_id))
            .appIcon(R.mipmap.ic_launcher)
            .supportMultiProcess(false)
            .setChildDirected(0)
            .debugLog(false)
            .build()

        val poBApplicationInfo = POBApplicationInfo()
        try {
            // If URL rejects the string, the exception's message, or a fixed text when it is null,
            // is logged and startup continues.
            poBApplicationInfo.setStoreURL(URL("market://details?id=com.example.app"))
        } catch (e: MalformedURLException) {
            Log.d(TAG, e.message ?: "OpenWrapSDK init error")
        }

        // Ad SDK setup precedes AdsSetup.init and DataSetup.init, and night mode is applied last,
        // after Koin can serve AppPreference.
        initAdsSdk()
        AdsSetup.init(this)
        DataSetup.init(this)
        applyNightMode()
    }

    /**
     * Receives the MobileAds initialization status and discards it.
     */
    private fun ignoreInitStatus(initializationStatus : InitializationStatus) {}

    /**
     * Builds a g_2 from a fixed string, sets its c to false, and passes it with this Application
     * to e_2.b.
     */
    private fun initAdsSdk() {
        val config = g_2("YOUR_APP_ID").apply {
            c = false
        }
        e_2.b(this, config)
    }

    // 保存されたモードを適用
    private fun applyNightMode() {
        // First read of repository, which triggers the lazy Koin lookup; the stored value goes to
        // setDefaultNightMode as-is, so it must be one of AppCompatDelegate's MODE_NIGHT_
        // constants.
        val mode = repository.getThemeMode()
        AppCompatDelegate.setDefaultNightMode(mode)
    }
}
