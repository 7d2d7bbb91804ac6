/*
 * Shows the detail screen for one point-exchange type and runs the exchange flow from it. The type
 * code comes from the fragment arguments, and the balance comes from the shared activity view
 * model. Each balance update refreshes the radio options and the exchange button. The type
 * computes the button's state from the balance, authentication and whether an option is selected,
 * and that state decides what a click does: open registration, start authentication or ask for
 * confirmation. Confirming requests the exchange and opens the finish screen, whose OK result
 * switches the type to its base type and notifies the activity.
 */
package com.valronex.absurvey.scenes.exchange

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.util.Linkify
import android.text.util.Linkify.TransformFilter
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import app.ui.util.formatThousands
import app.ui.util.fragmentErrorCallback
import app.core.RegistrationLinkBuilder
import app.core.WebLauncher
import databinding.FragmentExchangeDetailBinding
import app.exchange.ApplyTicketRule
import app.exchange.DotMoneyRule
import app.exchange.ExchangeState
import app.exchange.ExchangeType
import app.exchange.AllowedHosts
import app.exchange.SurveyDialogFragment
import app.points.OneTimeTokenViewModel
import com.valronex.absurvey.dto.response.PointExchangeApplicationResponse
import com.valronex.absurvey.scenes.common.BaseSceneFragment
import com.valronex.absurvey.scenes.user.UserAuthenticationActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.regex.Pattern

/**
 * Implements the dialog listener so the confirmation dialog reports back through onPositive and
 * onNegative, told apart by request code.
 */
class ExchangeDetailFragment : BaseSceneFragment() , SurveyDialogFragment.DialogListener {

    /**
     * Scoped to the activity, so the point balance observed here is shared with the host activity.
     */
    private val sharedViewModel: ExchangeDetailActivity.PointViewModel by activityViewModels()
    private val exchangeViewModel: OneTimeTokenViewModel by viewModel()

    private var binding: FragmentExchangeDetailBinding? = null
    /**
     * Last balance passed to updatePoints; it is compared with each option's cost and passed to
     * createButtonParam.
     */
    private var points: Int = 0

    /**
     * Set in onCreate before any view code reads it; replaced by its base type after a successful
     * finish screen.
     */
    private lateinit var mExchangeType: ExchangeType
    /**
     * Set true only by an OK authentication result, and kept across recreation through the saved
     * state.
     */
    private var authenticated: Boolean = false
    /**
     * Position of the chosen option in rule.options, with -1 meaning none; it equals the child
     * index in the radio group, so the children must stay in option order.
     */
    private var selectedIndex: Int = -1

    /**
     * Both launchers are registered as property initialisers, so registration happens while the
     * fragment is constructed, before it is created, as the result API requires.
     */
    private val authLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onAuthResult(it)
        }
    private val finishLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onFinishResult(it)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TAG, "onCreate")
        // A missing argument falls back to code 0 before the lookup.
        val orientationCode = arguments?.getInt(ARG_EXCHANGE_TYPE) ?: 0
        mExchangeType = ExchangeType.findByCode(orientationCode)
        // Restored values take priority over defaults; on a fresh start a point-based type shows a
        // summary instead of a radio group, so nothing else would set the index and it starts at
        // 0.
        if (savedInstanceState != null) {
            authenticated = savedInstanceState.getBoolean(ARG_AUTHENTICATED)
            selectedIndex = savedInstanceState.getInt(ARG_SELECTED_INDEX)
        } else {
            if (mExchangeType.rule.isPointBased) {
                selectedIndex = 0
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding lives from here until onDestroyView clears it; every binding!! access
        // assumes the view exists.
        binding = FragmentExchangeDetailBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops the fragment from holding on to the destroyed view hierarchy.
        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(ARG_AUTHENTICATED, authenticated)
        // Saving these two lets a recreated fragment keep its authentication and chosen option;
        // points are not saved because the shared LiveData delivers its latest value again.
        outState.putInt(ARG_SELECTED_INDEX, selectedIndex)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This observes with viewLifecycleOwner, so the observer is removed together with the
        // view and binding is non-null whenever points arrive.
        sharedViewModel.points.observe(viewLifecycleOwner) {
            updatePoints(it)
        }
        // Current type
        binding!!.exchangeHeaderImage.headerBackground.setBackgroundResource(mExchangeType.iconResId)
        binding!!.exchangeHeaderImage.headerIcon.setImageResource(mExchangeType.textResId)
        binding!!.exchangeHeaderImage.headerTitle.setText(mExchangeType.label)
        binding!!.exchangeHeaderImage.headerSubtitle.setText(mExchangeType.subLabel)
        // Dark header background needs white text
        if (mExchangeType.iconResId == 2131755008) {
            binding!!.exchangeHeaderImage.headerTitle.setTextColor(Color.WHITE)
            binding!!.exchangeHeaderImage.headerSubtitle.setTextColor(Color.WHITE)
        }
        // Description
        val tv = binding!!.exchangeDescription
        tv.setText(mExchangeType.getDescription())
        // The two rule types link the LINK_TEXT_HERE text to different app URLs; the transform
        // filter ignores the matched text and always returns the fixed URL. Other rules get no
        // links.
        if (mExchangeType.rule is ApplyTicketRule) {
            Linkify.addLinks(
                tv,
                Pattern.compile(LINK_TEXT_HERE),
                null, null,
                TransformFilter { _, _ -> AllowedHosts.AppUrl.Apps20.getUrl() }
            )
        } else if (mExchangeType.rule is DotMoneyRule) {
            Linkify.addLinks(
                tv,
                Pattern.compile(LINK_TEXT_HERE),
                null, null,
                TransformFilter { _, _ -> AllowedHosts.AppUrl.Point14.getUrl() }
            )
        }
        // Control
        if (mExchangeType.rule.isPointBased) {
            binding!!.exchangeSummary.isVisible = true
            binding!!.radioGroup.isVisible = false
            binding!!.exchangeSummary.text = mExchangeType.summaryText(selectedIndex)
        } else {
            binding!!.exchangeSummary.isVisible = false
            binding!!.radioGroup.isVisible = true
            // Turns the checked view id into a position so that selectedIndex indexes
            // rule.options; an id of -1 comes from clearing the check and is ignored.
            binding!!.radioGroup.setOnCheckedChangeListener { radioGroup, i ->
                if (i != -1) {
                    val radioButton: RadioButton = view.findViewById<RadioButton>(i)!!
                    selectedIndex = radioGroup.indexOfChild(radioButton)
                    updateExchangeButton()
                }
            }
        }
        // Exchange status
        binding!!.exchangeStatus.exchangeButton.isEnabled = false
        val listener = fragmentErrorCallback()
        // Starts a points fetch, with failures reported through the fragment error callback.
        exchangeViewModel.fetchPoints(listener)
    }

    /**
     * Runs on every balance emission; the new balance is stored before the button refresh so that
     * createButtonParam sees it. Radio buttons are rebuilt only for non-point-based types.
     */
    private fun updatePoints(points: Int) {
        binding!!.exchangeStatus.pointText.text = points.formatThousands()
        this.points = points
        updateExchangeButton()
        if (!mExchangeType.rule.isPointBased) {
            populateRadioButtons()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun populateRadioButtons() {
        val radioGroup = binding!!.radioGroup
        val size = mExchangeType.rule.options.size
        val childCount = radioGroup.childCount
        for (i in 0 until size) {
            val radioButton = if (i >= childCount) {
                val button = RadioButton(context)
                radioGroup.addView(button)
                button
            } else {
                radioGroup.getChildAt(i) as RadioButton
            }
            if (i == selectedIndex) {
                radioGroup.check(radioButton.id)
            }
            val option = mExchangeType.rule.options[i]
            val consume = option.points
            val amount = option.value
            // The label is the cost followed by pt, then the value with the type's unit suffix and
            // a fixed trailing character.
            radioButton.text = "${consume}pt ${amount}${mExchangeType.getUnitSuffix()}分"
            // An option is enabled only when its cost does not exceed the balance; with 800
            // points, a 1000pt option is disabled and a 500pt option is enabled.
            radioButton.isEnabled = option.points <= this.points
            // A checked option that the balance no longer covers is unchecked here, and the
            // selection is cleared so the button reflects that nothing is chosen.
            if (this.points < option.points && radioButton.isChecked) {
                radioButton.isChecked = false
                selectedIndex = -1
                updateExchangeButton()
            }
        }
    }

    private fun updateExchangeButton() {
        // The type derives the button's title, detail message, enabled flag and state from the
        // user store, the balance, authentication and whether any option is selected.
        val param = mExchangeType.createButtonParam(
            userStore,
            points,
            authenticated,
            selectedIndex > -1
        )
        binding!!.exchangeStatus.messageText.text = param.detail
        binding!!.exchangeStatus.exchangeButton.run {
            text = param.title
            isEnabled = param.isEnabled
            // Disabled buttons are drawn at half opacity.
            alpha = if (param.isEnabled) 1.0F else 0.5F
        }
        // A fresh listener is set on every refresh, so the click always acts on the state computed
        // here. onAuthResult refreshes the button once authentication succeeds.
        binding!!.exchangeStatus.exchangeButton.setOnClickListener {
            when (param.state) {
                ExchangeState.UnRegistered -> {
                    // The token arrives through LiveData tied to the view lifecycle and then opens
                    // the registration form; fetch errors go to reportError.
                    exchangeViewModel.fetchOneTimeToken { reportError(it) }.observe(viewLifecycleOwner) {
                        openRegistrationForm(it)
                    }
                }
                // A click does nothing while the balance is below the minimum.
                ExchangeState.UnReachedMinPoint -> Unit
                ExchangeState.UnAuthenticated -> {
                    authLauncher.launch(Intent(context, UserAuthenticationActivity::class.java))
                }
                ExchangeState.Exchangeable -> {
                    // The confirmation dialog carries the ExchangeConfirm code so onPositive can
                    // recognise its answer.
                    SurveyDialogFragment.newInstance(
                        message = mExchangeType.confirmationMessage(selectedIndex),
                        negativeButton = true,
                        requestCode = RequestCode.ExchangeConfirm.code,
                        listener = this
                    ).show(parentFragmentManager, null)
                }
            }
        }
    }

    /**
     * Only an OK result marks the user authenticated; a cancelled or null result leaves the button
     * unchanged.
     */
    private fun onAuthResult(result: ActivityResult?) {
        val resultOk = Activity.RESULT_OK
        if (result != null && result.resultCode == resultOk) {
            authenticated = true
            updateExchangeButton()
        }
    }

    private fun onFinishResult(result: ActivityResult?) {
        val resultOk = Activity.RESULT_OK
        if (result != null && result.resultCode == resultOk) {
            // After a successful exchange, the type becomes its base type and the activity is
            // notified.
            mExchangeType = mExchangeType.toBaseType()
            val activity = requireActivity() as ExchangeDetailActivity
            activity.toggleFirstExchange()
        }
    }

    override fun onPositive(requestCode: Int, resultCode: Int) {
        // Returns early when the fragment is detached, because the finish intent needs a context.
        val context = context ?: return
        if (requestCode == RequestCode.ExchangeConfirm.code && resultCode == Activity.RESULT_OK) {
            // Uses selectedIndex as the position in rule.options, requests the exchange with that
            // option's point cost, and opens the finish screen for each result.
            val option = mExchangeType.rule.options[selectedIndex]
            val liveData = exchangeViewModel.fetchPointsForOffer(mExchangeType, option.points)
            liveData.observe(viewLifecycleOwner) {
                launchFinishScreen(context, it)
            }
        }
    }

    /**
     * Cancelling the confirmation does nothing.
     */
    override fun onNegative(requestCode: Int, resultCode: Int) = Unit

    private fun launchFinishScreen(context: Context, point: PointExchangeApplicationResponse) {
        // The finish screen receives the type code, the chosen index and the time limit from the
        // response.
        val intent = Intent(context, ExchangeFinishActivity::class.java).apply {
            putExtra(ARG_EXCHANGE_TYPE, mExchangeType.code)
            putExtra(ARG_SELECTED_INDEX, selectedIndex)
            putExtra(ARG_TIME_LIMIT, point.timeLimit)
        }
        finishLauncher.launch(intent)
    }

    private fun openRegistrationForm(token: String) {
        // The form path and the one-time token are combined into a redirect URL, which opens in a
        // custom tab.
        val redirectUrl = RegistrationLinkBuilder.buildRedirectUrl("/monitor/registration/form.php", token)
        WebLauncher.openInCustomTab(requireContext(), redirectUrl)
    }

    private fun reportError(tr: Throwable) {
        // fragmentErrorCallback returns a function, which is called here with the throwable.
        fragmentErrorCallback()(tr)
    }

    companion object {
        private const val TAG = "ExchangeDetailFragment"
        private const val ARG_EXCHANGE_TYPE = "ExchangeType"
        private const val ARG_AUTHENTICATED = "Authenticated"
        private const val ARG_SELECTED_INDEX = "SelectedIndex"
        private const val ARG_TIME_LIMIT = "TimeLimit"

        private const val LINK_TEXT_HERE = "こちら"

        /**
         * The resId value is stored under ARG_EXCHANGE_TYPE and read back in onCreate as the type
         * code.
         */
        fun newInstance(resId: Int): ExchangeDetailFragment {
            return ExchangeDetailFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_EXCHANGE_TYPE, resId)
                }
            }
        }
    }

    /**
     * The only request code, shared by the confirmation dialog and the check in onPositive.
     */
    private enum class RequestCode(val code: Int) {
        ExchangeConfirm(0),
    }
}
