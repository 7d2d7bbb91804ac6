/*
 * Builds a menu of fixed rows in a ListView and runs each row's action when it is tapped.
 * onViewCreated assembles RowItem entries and drops the password rows for unregistered users. It
 * then hands the entries to OtherListAdapter, which picks one of three row layouts by ViewType. A
 * tap looks up the item's RowType and calls its action lambda with the context, eventTracker, the
 * one-time-token view model and appUserService. Most actions open WebViewActivity with TITLE and
 * URL extras. Password change and deactivation first fetch a one-time token and build the URL from
 * it, and deactivation for inactive users shows WithdrawDialogFragment instead.
 */
package com.valronex.absurvey.scenes.common

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import app.core.AccountPreference
import app.core.AppUserService
import app.core.RegistrationLinkBuilder
import com.valronex.absurvey.R
import com.valronex.absurvey.databinding.OtherListBinding
import com.valronex.absurvey.databinding.OtherListRowBasicBinding
import com.valronex.absurvey.databinding.OtherListRowRightDetailBinding
import app.databinding.PlaceholderBinding
import app.exchange.AllowedHosts
import app.model.BuildEnvironment
import app.model.RegistrationStatus
import analytics.AnalyticsEvent
import analytics.EventTracker
import app.ui.util.errorDialogCallback
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.valronex.absurvey.scenes.app_theme_switch.AppThemeSwitchActivity
import com.valronex.absurvey.scenes.contact.ContactActivity
import app.points.OneTimeTokenViewModel as DetailViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class OtherListFragment : BaseSceneFragment() {
    companion object {
        fun newInstance(): OtherListFragment = OtherListFragment()
    }

    /**
     * Holds the view binding only while the view exists. It is set in onCreateView and cleared in
     * onDestroyView, so the fragment keeps no views after they are destroyed.
     */
    private var _binding: OtherListBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so use it only from
     * view-lifecycle callbacks such as onViewCreated.
     */
    private val binding get() = _binding!!
    /**
     * Koin supplies the one-time-token view model scoped to this fragment. It is passed into the
     * RowType actions because enum entries cannot reach fragment state on their own.
     */
    private val viewModel by viewModel<DetailViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = OtherListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Returns without building the list if the fragment has no context.
        val ctx = context ?: return

        // The order here is the on-screen order. Blank entries carry no RowType and act as spacers
        // between sections.
        val allItems = listOf(
            RowItem(ViewType.Basic, RowType.Terms),
            RowItem(ViewType.Basic, RowType.PrivacyPolicy),
            RowItem(ViewType.Basic, RowType.Licenses),
            RowItem(ViewType.Blank),

            RowItem(ViewType.Basic, RowType.Theme),
            RowItem(ViewType.Basic, RowType.Help),
            RowItem(ViewType.Basic, RowType.Contact),
            RowItem(ViewType.Basic, RowType.PasswordReminder),
            RowItem(ViewType.Basic, RowType.PasswordChange),
            RowItem(ViewType.Basic, RowType.Deactivation),
            RowItem(ViewType.Blank),

            RowItem(ViewType.RightDetail, RowType.Version)
        )

        // パスワード関連の行は登録済みユーザーにのみ表示する
        val items = allItems
            .filterNot { it.rowType == RowType.PasswordReminder && !appUserService.isRegistered() }
            .filterNot { it.rowType == RowType.PasswordChange && !appUserService.isRegistered() }

        // Example: for an unregistered user the 12 entries lose PasswordReminder and
        // PasswordChange, which leaves 10 rows for the adapter.
        val adapter = OtherListAdapter(ctx, appUserPreference, items)
        binding.listView.adapter = adapter
        // onItemClickListener is declared further down, but it is a property initialized when the
        // fragment is constructed, so it is already set when this runs.
        binding.listView.onItemClickListener = onItemClickListener
    }

    /**
     * 行タイプ
     */
    enum class RowType(
        val title: String,
        val action: ((Context, EventTracker, DetailViewModel, AppUserService) -> Unit)? = null
    ) {
        /**
         * Each entry pairs its visible title with an action that takes context, tracker, view
         * model and user service. Each action ignores the arguments it does not need.
         */
        Theme(
            title = "アプリテーマの切替え",
            action = { context, _, _, _ ->
                context.startActivity(Intent(context, AppThemeSwitchActivity::class.java))
            }
        ),

        Terms(
            title = "利用規約",
            action = { context, _, _, _ ->
                val intent = Intent(context, WebViewActivity::class.java)
                val extra = Bundle()
                extra.run {
                    // WebViewActivity is started with the page title and address in the TITLE and
                    // URL extras, and every web row below builds its intent the same way.
                    putString("TITLE", context.getString(R.string.terms))
                    // Terms and Help build their URLs from AllowedHosts.getBaseUrl(), while the
                    // privacy policy uses a fixed address.
                    putString("URL", AllowedHosts.getBaseUrl() + "/app/rule/")
                }
                intent.putExtras(extra)
                context.startActivity(intent)
            }
        ),

        PrivacyPolicy("プライバシーポリシー", { context, _, _, _ ->
            val intent = Intent(context, WebViewActivity::class.java)
            val extra = Bundle()
            extra.run {
                putString("TITLE", context.getString(R.string.privacy_policy))
                putString("URL", "https://publisher.example/privacy/")
            }
            intent.putExtras(extra)
            context.startActivity(intent)
        }),

        /**
         * Help, PasswordReminder and PasswordChange record an analytics event before opening.
         * Deactivation records its event only after the token arrives.
         */
        Help(
            title = "ヘルプ",
            action = { context, eventTracker, _, _ ->
                eventTracker.track(AnalyticsEvent.HelpWebView)
                val intent = Intent(context, WebViewActivity::class.java)
                val extra = Bundle()
                extra.run {
                    putString("TITLE", context.getString(R.string.help))
                    putString("URL", AllowedHosts.getBaseUrl() + "/contact/")
                }
                intent.putExtras(extra)
                context.startActivity(intent)
            }
        ),

        Contact(
            title = "お問い合わせ",
            action = { context, _, _, _ ->
                context.startActivity(Intent(context, ContactActivity::class.java))
            }
        ),

        PasswordReminder(
            title = "パスワードをお忘れの方",
            action = { context, eventTracker, _, _ ->
                eventTracker.track(AnalyticsEvent.RemindPasswordWebView)
                val intent = Intent(context, WebViewActivity::class.java)
                val extra = Bundle()
                extra.run {
                    putString("TITLE", context.getString(R.string.forget_password))
                    // The reminder address comes whole from AllowedHosts instead of being appended
                    // to the base URL.
                    putString("URL", AllowedHosts.getReminderUrl())
                }
                intent.putExtras(extra)
                context.startActivity(intent)
            }
        ),

        /**
         * fetchOneTimeToken takes an error callback and returns an observable value. The observer
         * is bound to the activity's lifecycle, so context must be an AppCompatActivity or the
         * cast throws.
         */
        PasswordChange("パスワードの変更", { context, eventTracker, viewModel, _ ->
            eventTracker.track(AnalyticsEvent.ChangePasswordWebView)

            viewModel.fetchOneTimeToken {
                showChangePasswordError(context, it)
            }.observe(context as AppCompatActivity) { changePasswordUrl ->
                openChangePasswordWeb(context, changePasswordUrl)
            }
        }),

        /**
         * Uses the same token flow as PasswordChange. Failures go to the shared error dialog, and
         * a received value goes to openDeactivationWeb.
         */
        Deactivation("退会", { context, eventTracker, viewModel, appUserService ->
            viewModel.fetchOneTimeToken {
                showDeactivationError(context, it)
            }.observe(context as AppCompatActivity) { deactivationUrl ->
                openDeactivationWeb(eventTracker, appUserService, context, deactivationUrl)
            }
        }),

        /**
         * Has no action. Its row uses RightDetail, which the adapter reports as disabled, so taps
         * never reach it.
         */
        Version(
            title = "バージョン",
            action = null
        ),

        /**
         * The title for the licenses screen is set through a static call before the activity is
         * started.
         */
        Licenses(
            title = "ライセンス",
            action = { context, _, _, _ ->
                OssLicensesMenuActivity.setActivityTitle(context.getString(R.string.licenses_app_name))
                context.startActivity(Intent(context, OssLicensesMenuActivity::class.java))
            }
        );

        companion object {
            /**
             * Routes a token failure to the activity's error dialog callback, which requires
             * context to be an AppCompatActivity.
             */
            private fun showChangePasswordError(context: Context, it: Throwable) {
                (context as AppCompatActivity).errorDialogCallback().invoke(it)
            }

            /**
             * The received value is used as the one-time token for the redirect URL. It must be
             * non-null, or the !! throws.
             */
            private fun openChangePasswordWeb(context: Context, changePasswordUrl: String?) {
                val intent = Intent(context, WebViewActivity::class.java)
                val extra = Bundle()
                extra.run {
                    putString("TITLE", context.getString(R.string.change_password))
                    putString("URL", RegistrationLinkBuilder.buildRedirectUrl(
                        url = "/monitor/changepass/",
                        oneTimeToken = changePasswordUrl!!
                    ))
                }
                intent.putExtras(extra)
                context.startActivity(intent)
            }

            private fun showDeactivationError(context: Context, it: Throwable) {
                (context as AppCompatActivity).errorDialogCallback().invoke(it)
            }

            /**
             * Runs only after a token has arrived, so a token failure skips both the analytics
             * event and the dialog.
             */
            private fun openDeactivationWeb(
                eventTracker: EventTracker,
                appUserService: AppUserService,
                context: Context,
                deactivationUrl: String?
            ) {
                // The event is tracked before the status check, so both the web path and the
                // dialog path are counted.
                eventTracker.track(AnalyticsEvent.DeactivationWebView)
                // Active users finish deactivation on the web page. Otherwise the local
                // confirmation dialog handles it.
                if (appUserService.isActive()) {
                    val intent = Intent(context, WebViewActivity::class.java)
                    val extra = Bundle()
                    extra.run {
                        putString("TITLE", context.getString(R.string.deactivation))
                        putString("URL", RegistrationLinkBuilder.buildRedirectUrl(
                            url = "/monitor/unsubscription/",
                            oneTimeToken = deactivationUrl!!
                        ))
                    }
                    intent.putExtras(extra)
                    context.startActivity(intent)
                } else {
                    // Shown without a tag. The dialog updates the status itself instead of
                    // returning a result here.
                    WithdrawDialogFragment().show((context as AppCompatActivity).supportFragmentManager, null)
                }
            }
        }
    }

    /** 退会確認ダイアログ */
    class WithdrawDialogFragment : DialogFragment() {
        /**
         * Resolved lazily through Koin, so the dialog also gets the service when the fragment
         * manager recreates it.
         */
        private val appUserService: AppUserService by inject()

        /**
         * The positive button marks the user Deleted, shows a toast and closes the dialog. The
         * negative button has no listener, so it only closes the dialog.
         */
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            return AlertDialog.Builder(requireContext())
                .setTitle("退会確認")
                .setMessage("現在保有しているポイントは削除されます。退会後に新たにモニター登録していただいても、ポイントの継続はございません。退会してよろしいですか？")
                .setPositiveButton("退会する") { di, _ ->
                    appUserService.updateStatus(RegistrationStatus.Deleted)
                    Toast.makeText(context, "退会しました", Toast.LENGTH_LONG).show()
                    di.dismiss()
                }
                .setNegativeButton("キャンセル", null)
                .create()
        }
    }

    /**
     * Only enabled rows reach this listener. rowType is still null-checked because Blank items
     * carry none, and a null action is simply skipped.
     */
    private val onItemClickListener = AdapterView.OnItemClickListener { parent, _, position, _ ->
        (parent.getItemAtPosition(position) as RowItem).rowType?.run {
            // parent.context is the ListView's context, which the token-based actions cast to
            // AppCompatActivity.
            action?.invoke(parent.context, eventTracker, viewModel, appUserService)
        }
    }

    /**
     * データ構造
     */
    data class RowItem(
        val viewType: ViewType,
        val rowType: RowType? = null
    )

    /**
     * code doubles as the adapter's view-type index, so the codes must run from 0 to the entry
     * count minus one. Here that is 0..2 for 3 entries.
     */
    enum class ViewType(val code: Int) {
        /** 空行 */
        Blank(0),

        /** 基本 */
        Basic(1),

        /** 右詳細挿入 */
        RightDetail(2)
    }

    /**
     * アダプター
     */
    class OtherListAdapter(
        private val context: Context,
        private val appUserPreference: AccountPreference,
        private val items: List<OtherListFragment.RowItem>
    ) : BaseAdapter() {
        private val inflater = LayoutInflater.from(context)

        override fun getItem(position: Int): RowItem = items[position]
        override fun getCount(): Int = items.size
        override fun getItemId(position: Int): Long = position.toLong()
        /**
         * ListView recycles views per type, which is what lets getView cast a recycled view's tag
         * to the binding for that same type.
         */
        override fun getViewTypeCount(): Int = ViewType.values().size
        /**
         * Returns the code of the row's ViewType, so each recycled view comes back only to rows of
         * the same layout.
         */
        override fun getItemViewType(position: Int): Int = getItem(position).viewType.code
        /**
         * Blank and RightDetail rows are not clickable, so only Basic rows trigger
         * onItemClickListener.
         */
        override fun isEnabled(position: Int): Boolean = getItem(position).viewType == ViewType.Basic

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
            when (getItem(position).viewType) {
                // Placeholder rows have no content, so any recycled view is returned unchanged.
                ViewType.Blank -> convertView ?: PlaceholderBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                ).root

                ViewType.Basic -> {
                    // A new row stores its binding in the view tag, and a recycled row reads it
                    // back, which avoids inflating again.
                    val (view, binding) = if (convertView == null) OtherListRowBasicBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    ).let { binding ->
                        Pair(binding.root.apply { tag = binding }, binding)
                    }
                    else Pair(convertView, convertView.tag as OtherListRowBasicBinding)

                    getItem(position).rowType?.let {
                        binding.message.text = it.title
                    }

                    view
                }

                ViewType.RightDetail -> {
                    val (view, binding) = if (convertView == null) OtherListRowRightDetailBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    ).let { binding ->
                        Pair(binding.root.apply { tag = binding }, binding)
                    }
                    else Pair(convertView, convertView.tag as OtherListRowRightDetailBinding)

                    // Puts the row title in the secondary text and the version string in the
                    // primary text.
                    getItem(position).rowType?.let {
                        binding.secondaryText.text = it.title
                        // Dev builds show the version string without the parenthesised suffix, and
                        // other builds include it.
                        binding.primaryText.text = if (BuildEnvironment.isDev)
                            "5.5.3"
                        else
                            "5.5.3(222)"
                    }

                    view
                }
            }
    }
}
