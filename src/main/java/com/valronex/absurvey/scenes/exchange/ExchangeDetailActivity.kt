/*
 * Shows the detail screen for one exchange type, chosen by the integer "ExchangeType" intent
 * extra, and keeps the user's point balance on screen. onCreate resolves the type, sets the title
 * and adds an ExchangeDetailFragment built from the same raw code. onResume logs a per-type
 * analytics event and asks the one-time-token view model for points. Those points flow through
 * onPointsReceived into showPoints, which updates both the status text and PointViewModel, while
 * toggleFirstExchange changes the type that later trackScreen calls read.
 */
package com.valronex.absurvey.scenes.exchange

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import analytics.AnalyticsEvent
import app.databinding.ToolbarIncludeBinding
import app.exchange.ExchangeType
import app.points.OneTimeTokenViewModel
import app.ui.util.formatThousands
import app.ui.util.getIntExtraDefault
import util.KeyboardUtils
import com.valronex.absurvey.R
import com.valronex.absurvey.dto.response.PointResponse
import com.valronex.absurvey.scenes.common.BaseActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class ExchangeDetailActivity: BaseActivity() {
    /**
     * Holds the latest balance. Because it comes from viewModels(), it is scoped to this activity,
     * and its value survives configuration changes while the views are rebuilt.
     */
    class PointViewModel : ViewModel() {
        private val pointsStore = MutableLiveData<Int>()
        val points: LiveData<Int> = pointsStore

        /**
         * Sets rather than accumulates: each call replaces the stored value with the given total.
         */
        fun addPoints(point: Int) {
            pointsStore.value = point
        }
    }

    private lateinit var binding: ToolbarIncludeBinding
    private val detailViewModel: OneTimeTokenViewModel by viewModel()
    private val pointViewModel: PointViewModel by viewModels()
    /**
     * The raw code from the intent, kept so the fragment gets the same number the type was
     * resolved from.
     */
    private var exchangeTypeValue = 0
    private lateinit var exchangeType: ExchangeType

    @JvmName("detailViewModelOf") private fun getDetailViewModel() = detailViewModel
    @JvmName("pointViewModelOf") private fun getPointViewModel() = pointViewModel

    private fun onBackClick() {
        finish()
    }

    private fun onPointsReceived(response: PointResponse) {
        showPoints(response.point)
    }

    private fun trackScreen() {
        // First-exchange variants log the same event as their base type, and any type not listed
        // logs nothing.
        when (exchangeType) {
            ExchangeType.PeX, ExchangeType.PeXFirstExchange -> {
                analyticsTracker.track(AnalyticsEvent.PointExchange_PEX)
            }
            ExchangeType.Amazon, ExchangeType.AmazonFirstExchange -> {
                analyticsTracker.track(AnalyticsEvent.PointExchange_Amazon)
            }
            ExchangeType.ApplyTicket -> {
                analyticsTracker.track(AnalyticsEvent.PointExchange_ApplyTicket)
            }
            ExchangeType.PayPayBank -> {
                analyticsTracker.track(AnalyticsEvent.PointExchange_PayPayBank)
            }
            ExchangeType.RakutenBank -> {
                analyticsTracker.track(AnalyticsEvent.PointExchange_RakutenBank)
            }
            ExchangeType.OtherBank -> {
                analyticsTracker.track(AnalyticsEvent.PointExchange_OtherBank)
            }
            ExchangeType.DotMoney, ExchangeType.DotMoneyFirstExchange -> {
                analyticsTracker.track(AnalyticsEvent.PointExchange_DotMoney)
            }
            else -> {}
        }
    }

    fun toggleFirstExchange() {
        // Only exchangeType is replaced here. The title and fragment were set up from the raw code
        // in onCreate and are not updated.
        exchangeType = exchangeType.toBaseType()
    }

    fun showPoints(point: Int) {
        getPointViewModel().addPoints(point)
        binding.statusInclude.pointsText.text = point.formatThousands()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ToolbarIncludeBinding.inflate(layoutInflater)
        KeyboardUtils.setupHideKeyboard(this, binding.root)
        setContentView(binding.root)

        binding.toolbar.setNavigationIcon(R.drawable.arrow_left)
        binding.toolbar.setNavigationOnClickListener {
            onBackClick()
        }

        exchangeTypeValue = intent.getIntExtraDefault("ExchangeType")
        exchangeType = ExchangeType.findByCode(exchangeTypeValue)
        binding.title.text = exchangeType.label

        if(supportFragmentManager.findFragmentByTag(ExchangeDetailFragment::class.java.name) == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, ExchangeDetailFragment.newInstance(exchangeTypeValue), ExchangeDetailFragment::class.java.name)
                .commit()
        }
    }

    override fun onResume() {
        super.onResume()
        trackScreen()
        // Runs on every resume, so points are fetched again each time the user returns, and
        // results are delivered to this lifecycle owner only while it is active.
        getDetailViewModel().fetchPoints().observe(this) { onPointsReceived(it) }
    }
}
