/*
 * Renders the gift-history screen in Compose from three LiveData streams of an ItemListViewModel.
 * loading drives the pull-to-refresh state, featuredItems feeds HistoryList, and error is
 * forwarded to fragmentErrorCallback. Both the pull gesture and the lambda handed to HistoryList
 * call loadFeatured, whose results come back through those same streams.
 */
package app.items

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.components.HistoryList
import app.ui.util.fragmentErrorCallback
import com.valronex.absurvey.R

/**
 * Exchange (gift) history page: the same card, pull to refresh and error handling as the point
 * history page, over the view model's featured items.
 */
object GiftHistoryComposables {

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun ViewModelContent(
        fragment: PointHistoryTabsFragment,
        viewModel: ItemListViewModel
    ) {
        // loading can be null before its first value; both the refresh state and the indicator
        // read it as false.
        val loading by viewModel.loading.observeAsState()
        val items by viewModel.featuredItems.observeAsState()
        val refreshState = rememberPullRefreshState(
            refreshing = loading ?: false,
            onRefresh = { viewModel.loadFeatured() }
        )
        // The initial Throwable has a null message, so the check below skips it. LaunchedEffect
        // reruns only when a different error object arrives, so each new error is forwarded once,
        // while the same object posted again is not.
        val error = viewModel.error.observeAsState(Throwable()).value
        LaunchedEffect(error) {
            if (error != null && !error.message.isNullOrEmpty()) {
                fragment.fragmentErrorCallback().invoke(error)
            }
        }

        Card(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 12.dp, vertical = 16.dp),
            shape = RoundedCornerShape(8.dp),
            elevation = 8.dp
        ) {
            Box(
                modifier = Modifier
                    .pullRefresh(refreshState)
                    .background(colorResource(R.color.tab_background))
            ) {
                // historyScreen false makes every amount carry the point sign, the way exchanges
                // are shown.
                HistoryList(
                    stringResource(R.string.gift_history_list_title),
                    items,
                    HistoryListConfig(historyScreen = false),
                    { viewModel.loadFeatured() }
                )
                // Placed after the list in the Box, so it is drawn over the list at the top
                // centre.
                PullRefreshIndicator(
                    refreshing = loading ?: false,
                    state = refreshState,
                    modifier = Modifier.align(Alignment.TopCenter),
                    scale = true
                )
            }
        }
    }
}
