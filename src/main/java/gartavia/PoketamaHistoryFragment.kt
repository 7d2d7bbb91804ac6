/*
 * Shows the poketama history as Compose content inside a fragment and keeps a progress overlay for
 * the lifetime of the fragment's view. The screen gets both the fragment, through which it reads
 * progressOverlay, and the view model, which Koin supplies lazily on first use.
 */
package gartavia

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.core.ProgressOverlay
import com.valronex.absurvey.scenes.common.BaseSceneFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * My Page's poketama (gacha) history: hosts GartaViaHistoryScreen over GartaViaHistoryViewModel,
 * with a progress overlay the screen shows while a page loads.
 */
class PoketamaHistoryFragment : BaseSceneFragment() {

    private val viewModel: GartaViaHistoryViewModel by viewModel()

    var progressOverlay: ProgressOverlay? = null
        private set

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A new overlay is made for each view, and it is assigned before the content is set, so it
        // exists when the screen first reads it.
        progressOverlay = ProgressOverlay(requireContext())
        return ComposeView(requireContext()).apply {
            setContent { GartaViaHistoryScreen(this@PoketamaHistoryFragment, viewModel) }
        }
    }

    override fun onDestroyView() {
        // The overlay is hidden and dropped before super.onDestroyView(), so one still showing
        // does not outlive the view; readers see null until the next onCreateView().
        progressOverlay?.hide()
        progressOverlay = null
        super.onDestroyView()
    }

    companion object {
        fun newInstance() = PoketamaHistoryFragment()
    }
}
