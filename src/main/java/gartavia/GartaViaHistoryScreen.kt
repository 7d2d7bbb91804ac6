/*
 * Shows the view model's latest history list inside a rounded, elevated card with pull-to-refresh,
 * and turns the view model's loading and error LiveData into UI effects. A pull gesture and
 * reaching the last list item both call loadLatest, which fetches the next page and appends it.
 * The view model ignores such calls while a latest request is still running. The loading value
 * also toggles the fragment's progress overlay, and errors that carry a message are passed to the
 * fragment's error callback.
 */
package gartavia

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import app.rank.lazyItemsList
import app.ui.util.fragmentErrorCallback
import com.valronex.absurvey.R
import com.valronex.absurvey.dto.response.GartaViaDetail

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun GartaViaHistoryScreen(fragment: PoketamaHistoryFragment, viewModel: GartaViaHistoryViewModel) {
    val loadingState = viewModel.loading.observeAsState()
    val listState = viewModel.latest.observeAsState()
    // A null loading value is treated as not loading. The view model uses one loading flag for
    // both the latest and past loads, so the indicator also shows while a past page is loading.
    val isLoading = readLoading(loadingState) ?: false
    val pullRefreshState = rememberPullRefreshState(
        refreshing = isLoading,
        onRefresh = { retryLatest(viewModel) }
    )

    // This runs directly during composition, so each recomposition sets the overlay again from the
    // current loading value. If there is no overlay, the call is skipped.
    fragment.progressOverlay?.setVisible(isLoading)
    val error = viewModel.error.observeAsState(Throwable())
    // Messageless errors, including the initial placeholder, are skipped. A real error is handled
    // once each time it becomes the current value.
    LaunchedEffect(error.value) {
        // The view model writes null after every successful load, so the null check must come
        // before the message is read.
        if (error.value != null && !error.value!!.message.isNullOrEmpty()) {
            fragment.fragmentErrorCallback().invoke(error.value!!)
        }
    }

    Surface(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 12.dp, vertical = 16.dp),
        shape = RoundedCornerShape(8.dp),
        elevation = 8.dp,
    ) {
        Box(
            modifier = Modifier
                .pullRefresh(pullRefreshState)
                .background(colorResource(R.color.background))
        ) {
            // Each time the last item appears, the next page is requested. The offset advances
            // only on success, so with a page size of 100 a failed request at offset 200 asks for
            // offset 200 again next time.
            lazyItemsList(
                emptyText = stringResource(R.string.all_loaded_title),
                list = readList(listState) ?: emptyList(),
                itemContent = { GartaViaDetailItem(it as GartaViaDetail, true) },
                onAppearLastItem = {
                    retryLatest(viewModel)
                }
            )
            PullRefreshIndicator(
                refreshing = readLoading(loadingState) ?: false,
                state = pullRefreshState,
                modifier = Modifier.align(Alignment.TopCenter),
                scale = true
            )
        }
    }
}

private fun readLoading(loadingState: State<Boolean?>) = loadingState.value

private fun readList(listState: State<List<GartaViaDetail>?>) = listState.value

/**
 * Refreshing never clears the list or resets the offset. It fetches the page after those already
 * shown and appends it.
 */
private fun retryLatest(viewModel: GartaViaHistoryViewModel) {
    viewModel.loadLatest()
}
