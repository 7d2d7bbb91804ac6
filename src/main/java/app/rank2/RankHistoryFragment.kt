/*
 * Hosts a Compose screen with a header card built from the view model's cumulative rank counts,
 * followed by one row per history item. The view model's flows drive the UI. The loading flow
 * shows or hides a progress overlay created in onCreateView, and each new error with a non-empty
 * message goes to the fragment's error callback. A list-view analytics event is tracked on every
 * resume.
 */
package app.rank2

import app.ui.util.fragmentErrorCallback
import analytics.AnalyticsEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import app.core.ProgressOverlay
import com.valronex.absurvey.R
import com.valronex.absurvey.scenes.common.BaseSceneFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class RankHistoryFragment : BaseSceneFragment() {

    companion object {
        fun newInstance(): RankHistoryFragment = RankHistoryFragment()
    }

    /**
     * Created in onCreateView before setContent, so Content can use it. Until then it is null and
     * the safe call skips any visibility change.
     */
    private var loadingCallback: ProgressOverlay? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        loadingCallback = ProgressOverlay(requireContext())
        return ComposeView(requireContext()).apply {
            setContent {
                this@RankHistoryFragment.Content()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        analytics().track(AnalyticsEvent.RankHistoryList)
    }

    @Composable
    fun Content() {
        val viewModel: RankHistoryViewModel by viewModel()

        val cumulatesModel by viewModel.cumulatesModel.collectAsState()
        val items by viewModel.items.collectAsState(emptyList())

        val loading = viewModel.loading.collectAsState(initial = false)
        // Runs on every recomposition, so the overlay always follows the latest loading value,
        // starting hidden.
        loadingCallback?.setVisible(loading.value)

        // The initial Throwable has a null message, so the filter below ignores it. The effect
        // re-runs only when the error value changes, so each distinct error with a non-empty
        // message reaches the callback once.
        val error = viewModel.error.collectAsState(Throwable())
        val currentError = error.value
        LaunchedEffect(currentError) {
            currentError?.takeIf { it.message?.isNotEmpty() ?: false }?.also { fragmentErrorCallback().invoke(it) }
        }


        LazyColumn(
            modifier = Modifier.background(colorResource(R.color.main_background)),
            state = rememberLazyListState(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Missing cumulative counts reach the card as nulls through the safe calls.
            item {
                showRankCard(
                    cumulatesModel?.beginnerCount,
                    cumulatesModel?.trainerCount,
                    cumulatesModel?.challengerCount,
                    cumulatesModel?.masterCount
                )
            }

            items(items) {history ->
                showHistoryItem(history)
            }
        }
    }
}
