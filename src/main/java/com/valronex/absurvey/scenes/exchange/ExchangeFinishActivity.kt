/*
 * Shows the completion screen after a point exchange, reading the exchange type, selected option
 * index and time limit from the intent. onCreate fills the header and mail-guidance text, fades in
 * the info row, and registers a local broadcast receiver that maps share results to per-app
 * analytics events until onDestroy unregisters it. The share button builds a message from the
 * chosen option and opens a share flow with a PendingIntent aimed at ShareBroadcastReceiver. The
 * close button goes through an in-app review request whose callback finishes with RESULT_OK.
 */
package com.valronex.absurvey.scenes.exchange

import android.app.Activity
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import analytics.AnalyticsEvent
import app.core.InAppReviewManager
import app.core.ViewAnimations
import app.databinding.DetailScreenBinding
import app.exchange.ExchangeType
import app.ui.util.formatThousands
import app.ui.util.getIntExtraDefault
import util.KeyboardUtils
import com.valronex.absurvey.R
import com.valronex.absurvey.common.AppBroadcastAction
import com.valronex.absurvey.common.ShareBroadcastReceiver
import com.valronex.absurvey.scenes.common.BaseActivity

class ExchangeFinishActivity : BaseActivity() {
    private lateinit var binding: DetailScreenBinding
    private val shareResultReceiver = ShareResultReceiver()
    private lateinit var exchangeType: ExchangeType

    /**
     * Compares the "RESULT_SHARE_EVENT" extra against four package-name string resources and logs
     * the matching app's share event. A missing extra or an unmatched value logs nothing.
     */
    private inner class ShareResultReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val resultEvent = intent?.getStringExtra("RESULT_SHARE_EVENT")
            if (resultEvent == context?.getString(R.string.twitter_share_package_name)) {
                analyticsTracker.track(AnalyticsEvent.ExchangeCompleteTwitterAppShare)
            } else if (resultEvent == context?.getString(R.string.instagram_share_package_name)) {
                analyticsTracker.track(AnalyticsEvent.ExchangeCompleteInstagramAppShare)
            } else if (resultEvent == context?.getString(R.string.facebook_share_package_name)) {
                analyticsTracker.track(AnalyticsEvent.ExchangeCompleteFacebookAppShare)
            } else if (resultEvent == context?.getString(R.string.line_share_package_name)){
                analyticsTracker.track(AnalyticsEvent.ExchangeCompleteLineAppShare)
            }
        }
    }

    private fun onShareLayoutPost(shareLayout: LinearLayout) {
        ViewAnimations.animateChildrenIn(shareLayout.context, shareLayout)
    }

    private fun onShareLayoutClick(shareLayout: LinearLayout) {
        ViewAnimations.animateChildrenIn(shareLayout.context, shareLayout)
    }

    private fun onShareButtonClick(selectedIndex: Int) {
        analyticsTracker.track(AnalyticsEvent.ExchangeCompleteShareButtonClick)
        // selectedIndex comes straight from the intent, so it must be a valid index into this
        // type's rule options.
        val confirm = exchangeType.rule.options[selectedIndex]
        val name = confirm.points.formatThousands()
        // Joined with no separators: the label, then the option's value run through
        // formatThousands, then the type's unit suffix and a fixed trailing character.
        val tag = exchangeType.label + confirm.value.formatThousands() + exchangeType.getUnitSuffix() + "分"
        val text = getString(R.string.share_exchange_text, name, tag)
        // Request code 0 with an identical explicit intent makes repeated clicks resolve to the
        // same PendingIntent, and FLAG_IMMUTABLE keeps the receiving side from altering its
        // intent.
        val receiver = PendingIntent.getBroadcast(this, 0, Intent(this, ShareBroadcastReceiver::class.java), PendingIntent.FLAG_IMMUTABLE)
        KeyboardUtils.shareWith(this, text, receiver)
    }

    private fun onReviewClick() {
        val inAppReviewManager = InAppReviewManager(this)
        // finishWithResult is passed as the callback, so the screen closes only when requestReview
        // invokes it.
        inAppReviewManager.requestReview(AnalyticsEvent.Review_PointExchange, ::finishWithResult)
    }

    private fun finishWithResult() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DetailScreenBinding.inflate(layoutInflater)
        KeyboardUtils.setupHideKeyboard(this, binding.root)
        setContentView(binding.root)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        val exchangeTypeValue = intent.getIntExtraDefault(EXTRA_EXCHANGE_TYPE)
        // -1 marks a missing extra. It suppresses the header below but is still handed to the
        // share click handler.
        val selectedIndex = intent.getIntExtra(EXTRA_SELECTED_INDEX, -1)
        val timeLimit = intent.getStringExtra("TimeLimit")
        exchangeType = ExchangeType.findByCode(exchangeTypeValue)

        with(binding.infoRow) {
            // The row starts fully transparent, and the entrance animation runs 100 ms later.
            // Tapping the row replays the same animation.
            alpha = 0f
            postDelayed({ onShareLayoutPost(this) }, 100)
            setOnClickListener {
                onShareLayoutClick(this)
            }
        }

        if (selectedIndex > -1) {
            binding.header.text = exchangeType.completionMessage(selectedIndex)
        }

        // A null timeLimit is passed as an empty string. A null guidance result becomes empty
        // text, which hides the title.
        binding.title.text = exchangeType.mailGuidance(timeLimit.orEmpty()) ?: ""
        binding.title.visibility = if (binding.title.text.isEmpty()) View.GONE else View.VISIBLE

        // Registered here and unregistered in onDestroy, so share results are tracked for the
        // whole life of the activity, even while it sits behind the share sheet.
        LocalBroadcastManager.getInstance(this).registerReceiver(shareResultReceiver, AppBroadcastAction.SHARE_APP.intentFilter)
        binding.actionButton.setOnClickListener {
            onShareButtonClick(selectedIndex)
        }
        binding.closeButton.setOnClickListener {
            onReviewClick()
        }
    }

    override fun onResume() {
        super.onResume()
        when (exchangeType) {
            ExchangeType.PeX, ExchangeType.PeXFirstExchange -> {
                analyticsTracker.track(AnalyticsEvent.PointExchangeComplete_PEX)
            }
            ExchangeType.Amazon, ExchangeType.AmazonFirstExchange -> {
                analyticsTracker.track(AnalyticsEvent.PointExchangeComplete_Amazon)
            }
            ExchangeType.ApplyTicket -> {
                analyticsTracker.track(AnalyticsEvent.PointExchangeComplete_ApplyTicket)
            }
            ExchangeType.PayPayBank -> {
                analyticsTracker.track(AnalyticsEvent.PointExchangeComplete_PayPayBank)
            }
            ExchangeType.RakutenBank -> {
                analyticsTracker.track(AnalyticsEvent.PointExchangeComplete_RakutenBank)
            }
            ExchangeType.OtherBank -> {
                analyticsTracker.track(AnalyticsEvent.PointExchangeComplete_OtherBank)
            }
            ExchangeType.DotMoney, ExchangeType.DotMoneyFirstExchange -> {
                analyticsTracker.track(AnalyticsEvent.PointExchangeComplete_DotMoney)
            }
            // Other types are not tracked at all
            else -> return
        }
        // Reached only for the listed types. It runs on every resume, so each return to this
        // screen logs both the type-specific and the general completion event again.
        analyticsTracker.track(AnalyticsEvent.PointExchangeComplete)
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(shareResultReceiver)
        super.onDestroy()
    }

    private companion object {
        const val EXTRA_EXCHANGE_TYPE = "ExchangeType"
        const val EXTRA_SELECTED_INDEX = "SelectedIndex"
    }
}
