/*
 * Shows the user's point balance and a scrollable list of exchange options in Compose, and opens
 * either a bank list screen or a detail screen for the option tapped. The bank flag from the
 * fragment arguments is read in onViewCreated and passed to loadAccount on every onResume. That
 * call feeds the points, options and errors LiveData that Content observes.
 */
package com.valronex.absurvey.scenes.exchange

import analytics.AnalyticsEvent
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import app.exchange.ExchangeType
import app.points.ExchangeItem
import app.points.PointsViewModel
import app.rank.PointBar
import app.ui.util.fragmentErrorCallback
import com.valronex.absurvey.scenes.common.BaseSceneFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class ExchangeFragment : BaseSceneFragment() {
    private val viewModel by viewModel<PointsViewModel>()
    private var showBanks = false

    @Composable
    fun Content() {
        // The initial value is a Throwable with a null message, so the effect below reports
        // nothing until the view model posts a real error.
        val error = viewModel.errors.observeAsState(Throwable()).value
        // Keyed on the error instance, so the callback runs once for each distinct error object
        // rather than on every recomposition.
        LaunchedEffect(error) {
            if (error != null && !error.message.isNullOrEmpty()) {
                fragmentErrorCallback()(error)
            }
        }
        val pointResponse = viewModel.points.observeAsState()
        val items = viewModel.options.observeAsState().value

        Column(
            Modifier,
            Arrangement.Top,
            Alignment.CenterHorizontally
        ) {
            // Shows 0 while no points response has been observed.
            PointBar(pointResponse.value?.point ?: 0)

            Column(
                Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
                Arrangement.Top,
                Alignment.CenterHorizontally
            ) {
                // Nothing is drawn while options are null; each option gets one row whose click
                // opens that option's exchange screen.
                items?.forEach { exchange ->
                    ExchangeItem(exchange) {
                        navigateToExchange(exchange)
                    }
                }
            }
        }
    }

    /**
     * Banks opens the bank list with no extras. Every other type opens the detail screen with its
     * code under the "ExchangeType" extra. Because of context?, nothing starts when the fragment
     * is not attached.
     */
    private fun navigateToExchange(exchange: ExchangeType) {
        when (exchange) {
            ExchangeType.Banks -> {
                val intent = Intent(context, ExchangeBankListActivity::class.java)
                context?.startActivity(intent)
            }
            else -> {
                val intent = Intent(context, ExchangeDetailActivity::class.java)
                intent.putExtra("ExchangeType", exchange.code)
                context?.startActivity(intent)
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // The qualified this is needed because inside apply the plain this is the ComposeView, not
        // the fragment.
        setContent { this@ExchangeFragment.Content() }
    }

    override fun onResume() {
        super.onResume()
        analyticsTracker.track(AnalyticsEvent.PointExchange)
        // Runs on every resume, so data is requested again each time the user comes back.
        // showBanks is already set here because onViewCreated runs before onResume.
        viewModel.loadAccount(showBanks)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to false when there are no arguments or the key is absent.
        showBanks = arguments?.getBoolean(Key_IS_EXCHANGE_BANK) ?: false
    }

    companion object {
        private const val Key_IS_EXCHANGE_BANK = "isExchangeBanks"

        /**
         * When called with no argument, the fragment starts without the bank flag (false).
         */
        fun newInstance(isExchangeBanks: Boolean = false) = ExchangeFragment().apply {
            arguments = Bundle().also { it.putBoolean(Key_IS_EXCHANGE_BANK, isExchangeBanks) }
        }
    }
}
