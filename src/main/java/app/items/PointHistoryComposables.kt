/*
 * Shows the point-history page inside a card, driven by three observed view-model streams: the
 * loading flag, the recent items and the latest error. The loading flag feeds both the
 * pull-refresh state and the indicator, so the spinner and the gesture stay in step. Both pulling
 * down and the list's own callback call loadRecent. Errors are passed to the hosting fragment's
 * error callback only when they carry a message.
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

object PointHistoryComposables {

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun ViewModelContent(
        fragment: PointHistoryTabsFragment,
        viewModel: ItemListViewModel
    ) {
        // Before loading emits anything the value is null, and each use below reads null as not
        // refreshing.
        val loading by viewModel.loading.observeAsState()
        val items by viewModel.recentItems.observeAsState()
        val refreshState = rememberPullRefreshState(
            refreshing = loading ?: false,
            onRefresh = { viewModel.loadRecent() }
        )
        // The initial Throwable() has a null message, so the effect below skips it until the view
        // model emits a real error.
        val error = viewModel.error.observeAsState(Throwable()).value

        // The message is read here, outside the effect, and errors whose message is null or empty
        // never reach the fragment callback.
        val errorMsg = error?.message
        LaunchedEffect(error) {
            if (error != null && !errorMsg.isNullOrEmpty()) {
                // Keyed on the error, so it runs once per new error rather than on every
                // recomposition.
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
                // The same loadRecent call used by pull-to-refresh is handed to the list as its
                // last argument.
                HistoryList(
                    stringResource(R.string.point_history_list_title),
                    items,
                    HistoryListConfig.defaultConfig(),
                    { viewModel.loadRecent() }
                )
                // It is drawn after the list inside the Box, so it sits on top of it at the top
                // centre, and it reads the same loading flag as refreshState.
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
