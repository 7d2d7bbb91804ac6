/*
 * Shows the profile screen in one of two layouts, picked by login state when the view is created:
 * a registered form with account details and notification switches, or a guest panel with a fixed
 * beginner rank and a monitor-registration button. Account data comes from UserProfileViewModel as
 * a fresh LiveData per request and is bound in bindAccountDetail, which attaches the switch
 * listeners only after the initial values are set. Switch taps send changes through
 * fetchSurveyFlags and finish in onUserProfileEdited. A local broadcast with a Registered status
 * detaches and reattaches the fragment to rebuild the layout, deferred through reattachPending
 * until the fragment is resumed.
 */
package userprofile

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.core.DateGatedTrigger
import app.core.RegistrationLinkBuilder
import app.databinding.FormBinding
import app.databinding.PanelBinding
import app.exchange.AllowedHosts
import app.model.RegistrationStatus
import app.model.TrainerRank
import app.ui.util.formatThousands
import app.ui.util.fragmentErrorCallback
import app.ui.util.parseDate
import analytics.AnalyticsEvent
import analytics.UserProfile
import com.valronex.absurvey.R
import com.valronex.absurvey.common.AppBroadcastAction
import com.valronex.absurvey.dto.response.AccountDetailResponse
import com.valronex.absurvey.dto.response.OneTimeTokenResponse
import com.valronex.absurvey.scenes.common.BaseSceneFragment
import com.valronex.absurvey.scenes.common.WebViewActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Date

/**
 * プロフィール画面のフラグメントクラス
 */
class UserProfileFragment : BaseSceneFragment() {
    companion object {
        fun newInstance(): UserProfileFragment {
            return UserProfileFragment()
        }
    }

    private val userViewModel: UserProfileViewModel by viewModel()

    /**
     * onCreateView sets exactly one of these bindings and leaves the other null, so the !!
     * accesses below rely on the login state matching the layout that was inflated; onDestroyView
     * clears both.
     */
    private var registeredBinding: FormBinding? = null
    private var guestBinding: PanelBinding? = null

    /**
     * Set in onCreateView and reused by openRegistUpdate; its callback reloads the account detail
     * each time the web view activity returns.
     */
    private var webLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Remembers a reattach requested while the fragment was not resumed, so that onResume can
     * carry it out.
     */
    private var reattachPending: Boolean = false

    /**
     * The handler receives an Int from DateGatedTrigger, which loadAccountDetail feeds with the
     * parsed registration time.
     */
    private val registDateView: DateGatedTrigger = DateGatedTrigger(
        appUserPreference = datePreferences(),
        handler = {
            onRegistDateSelected(it)
        }
    )

    /**
     * Only ever set to true, by flagRegistDate; once it is set, every later openRegistUpdate
     * stores the request date.
     */
    private var hasRegistDate: Boolean = false
    private var toast: Toast? = null

    /**
     * ワンタイムトークンを取得してモニター登録ページを開くボタンをクリックした時の動作
     */
    private fun onTokenRequestClick(view: View) {
        // Each click creates a new LiveData, so each click waits for its own token and opens the
        // page once that token arrives.
        userViewModel.fetchOneTimeToken().observe(viewLifecycleOwner) {
            openWithOneTimeToken(it)
        }
    }

    private fun openWithOneTimeToken(item: OneTimeTokenResponse) {
        openMonitorPage(item.oneTimeToken)
    }

    private fun bindSwitchListeners() {
        val binding = registeredBinding!!
        // Two of the switches go through the server, while switchFirst only changes a local
        // preference and shows a toast.
        binding.switchFirst.setOnCheckedChangeListener { button, checked -> onPnSurveySwitch(button, checked) }
        binding.switchThird.setOnCheckedChangeListener { button, checked -> onPnSurveyChecked(button, checked) }
        binding.switchSecond.setOnCheckedChangeListener { button, checked -> onInvitationToggled(button, checked) }
        binding.actionButton.setOnClickListener { onRegisterTokenClick(it) }
    }

    private fun onPnSurveySwitch(button: CompoundButton, checked: Boolean) {
        userPreferences().setLocalNotificationEnabled(checked)
        showToast(getString(R.string.playstore_content_description, getString(R.string.playstore_msg)))
        val binding = registeredBinding!!
        binding.switchFirst.isChecked = checked
    }

    private fun onPnSurveyChecked(button: CompoundButton, checked: Boolean) {
        // isPressed is true only for a user touch, so programmatic isChecked assignments, such as
        // those in bindAccountDetail or the revert below, do not send another update.
        if (button.isPressed) {
            fetchSurveyFlags(checked, null) { applyPnSurveyResult(checked, it) }
        }
    }

    private fun applyPnSurveyResult(checked: Boolean, result: Boolean) {
        // A false result sets the switch back to the opposite of the user's choice; for example, a
        // failed tap to on returns it to off.
        if (!result) {
            val binding = registeredBinding!!
            binding.switchThird.isChecked = checked.not()
        }
    }

    private fun onInvitationToggled(button: CompoundButton, checked: Boolean) {
        if (button.isPressed) {
            fetchSurveyFlags(null, checked) { applyInvitationResult(checked, it) }
        }
    }

    private fun applyInvitationResult(checked: Boolean, result: Boolean) {
        if (!result) {
            val binding = registeredBinding!!
            binding.switchSecond.isChecked = checked.not()
        }
    }

    /**
     * 登録情報更新ボタンをクリックした時の動作
     */
    private fun onRegisterTokenClick(view: View) {
        userViewModel.fetchOneTimeToken().observe(viewLifecycleOwner) {
            onRegistUpdateTokenLoaded(it)
        }
    }

    private fun onRegistUpdateTokenLoaded(item: OneTimeTokenResponse) {
        openRegistUpdate(item.oneTimeToken)
    }

    private fun showGuestProfile() {

        // ゲストの場合
        val rank = TrainerRank.Beginner
        guestBinding!!.item.iconImage.setImageResource(rank.iconRes)
        guestBinding!!.item.labelText.setText(rank.label)
        guestBinding!!.text4.setText(5.formatThousands())

        // onResume calls this on every resume, and each call replaces the click listener that was
        // set before.
        if (!userPreferences().isLoggedIn()) {
            setupGuestClicks()
        }
    }

    /**
     * Toastを表示します。
     * @param msg 表示するメッセージ
     * @param length 表示時間の長さ
     */
    private fun showToast(msg: String, length: Int = Toast.LENGTH_SHORT) {
        // The previous toast is cancelled first, so at most one toast is on screen and quick
        // switch taps do not queue up messages.
        toast?.cancel()
        toast = Toast.makeText(context, msg, length)
        toast?.show()
    }

    /**
     * ステータス更新を検知するBroadcastReceiver
     */
    private val monitorReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val monitorStatus = intent.getSerializableExtra("MONITOR_STATUS") as RegistrationStatus
            Log.d("UserProfileFragment", "updateMonitorStatusReceiver#onReceive. monitorStatus: ${monitorStatus.value}")

            // Only a Registered status rebuilds the screen; any other status is logged and
            // ignored.
            if (monitorStatus == RegistrationStatus.Registered) {
                reattachFromReceiver()
            }
        }
    }

    /**
     * 状態変更時のブロードキャスト通知受信処理を解除
     */
    private fun unregisterMonitorReceiver() {
        // Returns without unregistering when the fragment has no context.
        val ctx = context ?: return
        // Logged in or not, as onViewCreated registers it either way.
        LocalBroadcastManager.getInstance(ctx).unregisterReceiver(monitorReceiver)
    }

    private fun flagRegistDate(year: Int) {
        // Zero or negative values are ignored; for example, 0 leaves hasRegistDate as it was.
        if (year <= 0) return
        hasRegistDate = true
    }

    private fun onRegistDateSelected(year: Int) {
        flagRegistDate(year)
    }

    private fun reattachFromReceiver() {
        reattachFragment()
    }


    private fun loadAccountDetail() {
        // Each resume and each return from the web view refetches into a new LiveData. The
        // registration date is parsed after the binding step, and only a non-null result reaches
        // registDateView.
        userViewModel.fetchAccountDetail().observe(viewLifecycleOwner) {
            onAccountDetailLoaded(it)
            it.registAt.parseDate()?.let { time -> registDateView.maybeTrigger(time) }
        }
    }

    private fun onAccountDetailLoaded(item: AccountDetailResponse) {
        bindAccountDetail(item)
    }

    private fun onActivityResultRefresh(result: ActivityResult) {
        // 編集後のアカウントを取得
        loadAccountDetail()
    }

    private fun onRegisterActivityResult(result: ActivityResult) {
        // 更新反映後のアカウントを取得
        loadAccountDetail()
    }

    private fun fetchSurveyFlags(isPnSurvey: Boolean?, invitationFlg: Boolean?, onResult: (Boolean) -> Unit){
        // Only the flag being changed is non-null. For example, toggling the invitation switch
        // sends (null, null, null, true).
        userViewModel.updateProfile(
            null,
            null,
            isPnSurvey,
            invitationFlg
        ).observe(viewLifecycleOwner) {
            onSurveyFlagsResult(isPnSurvey, invitationFlg, onResult, it)
        }
    }

    private fun onSurveyFlagsResult(isPnSurvey: Boolean?, invitationFlg: Boolean?, onResult: (Boolean) -> Unit, result: Any?) {
        // The content of the result is not inspected; any emission counts as a completed update.
        onUserProfileEdited(isPnSurvey, invitationFlg, onResult)
    }

    private fun reattachFragment() {
        Log.d("UserProfileFragment", "reAttachFragment isDetached:${this.isDetached}, isResumed:${this.isResumed}")
        val fm: FragmentManager = parentFragmentManager

        // When the fragment is not resumed, the request is only recorded, and onResume calls this
        // method again.
        if (!isResumed) {
            reattachPending = true
            return
        }

        // Detaching and attaching again destroys and recreates the view, so onCreateView picks the
        // layout again from the current login state and onViewCreated registers the receiver and
        // clicks again.
        if (this.isDetached.not()) {
            fm.beginTransaction().detach(this).commit()
            fm.beginTransaction().attach(this).commit()
        }
    }

    /**
     * 状態変更時のBroadcast通知受信処理を登録
     */
    private fun registerMonitorReceiver() {
        val context = context ?: return
        // The filter from AppBroadcastAction limits monitorReceiver to monitor-status updates.
        val monitorFilter = AppBroadcastAction.UPDATED_MONITOR_STATUS.intentFilter
        LocalBroadcastManager.getInstance(context).registerReceiver(monitorReceiver, monitorFilter)
    }

    private fun setupRegisteredClicks() {
        // This guard is needed because only the logged-in layout sets registeredBinding.
        if (userPreferences().isLoggedIn()) {
            registeredBinding!!.button1.setOnClickListener { openApps25(it) }
            registeredBinding!!.button4.setOnClickListener { openApps18(it) }
            registeredBinding!!.button2.setOnClickListener { showRegistHint(it) }
            registeredBinding!!.button3.setOnClickListener { openApps22(it) }

        }
    }

    /**
     * The three openers differ only in which AllowedHosts URL goes into the "URL" extra, and each
     * one returns silently when no activity is attached.
     */
    private fun openApps22(view: View) {
        val activity = activity ?: return
        val intent = Intent(context, WebViewActivity::class.java)
        val bundle = Bundle()
        bundle.putString("URL", AllowedHosts.AppUrl.Apps22.getUrl())
        intent.putExtras(bundle)
        activity.startActivity(intent)
    }

    private fun openApps25(view: View) {
        val activity = activity ?: return
        val intent = Intent(context, WebViewActivity::class.java)
        val bundle = Bundle()
        bundle.putString("URL", AllowedHosts.AppUrl.Apps25.getUrl())
        intent.putExtras(bundle)
        activity.startActivity(intent)
    }

    private fun openApps18(view: View) {
        val activity = activity ?: return
        val intent = Intent(context, WebViewActivity::class.java)
        val bundle = Bundle()
        bundle.putString("URL", AllowedHosts.AppUrl.Apps18.getUrl())
        intent.putExtras(bundle)
        activity.startActivity(intent)
    }

    private fun showRegistHint(view: View) {
        showToast(getString(R.string.regist_hint_download), Toast.LENGTH_LONG)
    }

    private fun setupGuestClicks() {
        guestBinding!!.actionButton.setOnClickListener { onTokenRequestClick(it) }
    }

    /**
     * AccountDetailResponseの情報を表示します。
     * @param item AccountDetailResponseのインスタンス
     */
    fun bindAccountDetail(item: AccountDetailResponse) {
        // The response can arrive after the fragment has left its activity, and in that case
        // nothing is bound.
        if (this.activity == null) return
        // The rank built from thisRank sets both the icon and label and the analytics user
        // profile.
        val trainerRank = TrainerRank.fromValue(item.thisRank)
        registeredBinding!!.icon.setImageResource(trainerRank.iconRes)
        registeredBinding!!.caption.setText(trainerRank.label)
        analytics.setUserProfile(UserProfile.UserRank(trainerRank))
        // 回答数
        val answerCount = item.answerCount
        registeredBinding!!.labelOne.setText(getString(R.string.profile_answer, answerCount.thisMonth.toString(), answerCount.lastMonth.toString()))
        // ローカルの通知設定
        registeredBinding!!.switchFirst.isChecked = userPreferences().isLocalNotificationEnabled()
        // 調査のお知らせ（API）
        registeredBinding!!.switchThird.isChecked = item.isPnSurvey
        registeredBinding!!.switchSecond.isChecked = item.invitationFlg
        // PCメールアドレス
        registeredBinding!!.noteThree.setText(item.pcMail)
        // semIdが変わった場合は保存し直す。
        if (item.semId != accountStore().loadSemId()) {
            accountStore().saveSemId(item.semId)
        }

        // Attaching listeners after the isChecked assignments keeps the initial values from firing
        // the handlers; on later loads this call replaces the same listeners.
        bindSwitchListeners()
    }

    /**
     * アカウント情報が更新されたあとの処理。
     * Toastを表示させる。
     * @param isPnSurvey アンケート通知のフラグ
     * @param invitationFlg 招待のフラグ
     */
    fun onUserProfileEdited(isPnSurvey: Boolean?, invitationFlg: Boolean?, onResult: (Boolean) -> Unit) {
        // The callback runs before the toast, so a switch result is handled even when no activity
        // is attached.
        onResult(true)

        // isPnSurvey is checked first, so (true, null) shows the survey label and (null, false)
        // shows the notification label; when both are null the message is empty.
        val msg = when {
            isPnSurvey != null -> getString(R.string.playstore_content_description, getString(R.string.playstore_status_label_survey))
            invitationFlg != null -> getString(R.string.playstore_content_description, getString(R.string.playstore_status_label_notification))
            else -> ""
        }
        if (this.activity != null) {
            showToast(msg)
        }

        analytics.track(AnalyticsEvent.UserProfileEditPost)
    }

    /**
     * モニター登録ページウィンドウを開きます。
     * ワンタイムトークンをリクエストして取得済みのものが渡ってくること。
     */
    fun openMonitorPage(token: String) {
        // requireContext throws when the fragment is not attached; this is called only from a
        // token observer tied to viewLifecycleOwner.
        val context = requireContext()
        RegistrationLinkBuilder.openRegistrationForm(context, token)
    }

    /**
     * 登録情報更新ページのWebViewを開きます。
     */
    fun openRegistUpdate(token: String) {
        // The date is recorded only after registDateView has reported a positive value.
        if (hasRegistDate) {
            datePreferences().setLastUpdateRequest(Date())
        }

        // The token goes into a redirect URL for the registration-update path, so a new one-time
        // token is needed for each opening.
        val url = RegistrationLinkBuilder.buildRedirectUrl("/monitor/registupdate/", token)

        val intent = Intent(context, WebViewActivity::class.java)
        intent.putExtra("TITLE", getString(R.string.profile_regist_label))
        intent.putExtra("URL", url)

        // The launcher normally exists from onCreateView; the fallback registers one whose
        // callback also reloads the account detail.
        webLauncher?.launch(intent) ?: run {
            // 未登録の場合は登録してから起動する
            val l = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                onRegisterActivityResult(it)
            }
            webLauncher = l
            l.launch(intent)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root: View
        if (userPreferences().isLoggedIn()) {
            val binding = FormBinding.inflate(inflater, container, false)
            registeredBinding = binding
            root = binding.root
        } else {
            val binding = PanelBinding.inflate(inflater, container, false)
            guestBinding = binding
            root = binding.root
        }
        // WebViewActivityを開いて戻ってくるたびに、アカウント情報を更新させる
        webLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onActivityResultRefresh(it)
        }
        return root
    }

    override fun onDestroy() {
        // Counterpart of the registration in onViewCreated; the toast is cancelled so it does not
        // outlive the fragment.
        unregisterMonitorReceiver()
        toast?.cancel()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the bindings lets the old view be released while the fragment instance lives
        // on.
        registeredBinding = null
        guestBinding = null
    }

    override fun onResume() {
        super.onResume()
        Log.d("UserProfileFragment", "onResume")
        // The flag is cleared before the call; because the fragment is now resumed,
        // reattachFragment goes ahead instead of setting the flag again.
        if (reattachPending) {
            reattachPending = false
            reattachFragment()
        }

        // ログインユーザーの場合は各種情報を表示する
        if (userPreferences().isLoggedIn()) {
            analytics.track(AnalyticsEvent.UserProfileEdit)

            loadAccountDetail()
        } else {
            showGuestProfile()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The error callback is wired before onResume starts any request.
        val host = fragmentErrorCallback()
        userViewModel.setOnError(host)
        registerMonitorReceiver()
        setupRegisteredClicks()
    }


}
