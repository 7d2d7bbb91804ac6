/*
 * Builds a two-tab history screen inside a fragment. onCreateView returns a ComposeView, and its
 * content is a tab row, a thin shadow strip and a horizontal pager. Page 0 shows the point history
 * and any other page shows the gift history. Both pages receive the same ItemListViewModel from
 * Koin. The "PagerItem" argument written by newInstance sets the starting page. Tapping a tab
 * animates the pager, and the tab indicator follows the pager's live position.
 */
package app.items

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.material3.Tab
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.pagerTabIndicatorOffset
import com.valronex.absurvey.R
import com.valronex.absurvey.scenes.common.BaseSceneFragment
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class PointHistoryTabsFragment : BaseSceneFragment() {

    companion object {
        /**
         * The page index is stored under "PagerItem", the same key Content reads back, so a value
         * of 1 opens on the gift tab.
         */
        fun newInstance(pagerItem: Int = 0): PointHistoryTabsFragment {
            val f = PointHistoryTabsFragment()
            f.arguments = Bundle().also {
                it.putInt("PagerItem", pagerItem)
            }
            return f
        }
    }

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun Content() {
        // The view model comes from Koin's fragment-scoped delegate, and this single instance is
        // handed to whichever page is shown.
        val vm by viewModel<ItemListViewModel>()
        val tabs = listOf(
            stringResource(R.string.point_history_title),
            stringResource(R.string.gift_history_title)
        )
        // getInt returns 0 when the key is absent, and the elvis covers missing arguments, so a
        // plain constructor call starts on page 0. The page count follows the tab titles, which
        // gives two.
        val pagerState = rememberPagerState(
            initialPage = arguments?.getInt("PagerItem") ?: 0,
            pageCount = { tabs.size }
        )
        // The tab row's highlight and text colours come from this argument, not from pagerState,
        // so swiping or tapping moves the indicator but leaves the highlighted tab as first
        // opened. The pager itself starts on the page given by this argument.
        val selectedIndex = arguments?.getInt("PagerItem") ?: 0
        // animateScrollToPage is a suspend call, so tab clicks launch it in this composition-bound
        // scope. That scope is cancelled when Content leaves the composition.
        val scope = rememberCoroutineScope()

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The indicator is positioned by pagerTabIndicatorOffset from pagerState and the
            // measured tab positions. Because of this it slides with the pager during a swipe,
            // while selectedTabIndex stays fixed to the argument.
            TabRow(
                selectedTabIndex = selectedIndex,
                backgroundColor = Color.Black,
                contentColor = Color.White,
                indicator = { tabPositions ->
                    TabRowDefaults.Indicator(
                        modifier = Modifier.pagerTabIndicatorOffset(pagerState, tabPositions),
                        height = 2.dp,
                        color = colorResource(R.color.tab_selected)
                    )
                },
                tabs = {
                    tabs.forEachIndexed { index, title ->
                        Tab(
                            selected = selectedIndex == index,
                            onClick = { scope.launch { pagerState.animateScrollToPage(index) } },
                            text = {
                                val tabTextColor = if (selectedIndex == index) {
                                    colorResource(R.color.tab_selected)
                                } else {
                                    colorResource(R.color.tab_unselected)
                                }
                                Text(
                                    text = title,
                                    color = tabTextColor
                                )
                            }
                        )
                    }
                }
            )

            // The strip is placed between the tab row and the pager, so its shadow falls on the
            // top edge of the page content.
            GradientBox()

            // The pager takes the full width, and the when maps page 0 to the point history and
            // every other index to the gift history. With a page count of 2, that means page 1 is
            // the gift history.
            HorizontalPager(state = pagerState, modifier = Modifier.fillMaxWidth()) { page ->
                when (page) {
                    0 -> PointHistoryComposables.ViewModelContent(this@PointHistoryTabsFragment, vm)
                    else -> GiftHistoryComposables.ViewModelContent(this@PointHistoryTabsFragment, vm)
                }
            }
        }
    }

    // Shadow strip drawn below the tab row
    @Composable
    private fun GradientBox(elevation: Dp = 4.dp) {
        // The strip is as tall as the elevation argument, 4 dp by default. Its vertical gradient
        // runs from half-transparent black at the top to opaque black at the bottom.
        Box(
            modifier = Modifier
                .fillMaxWidth(1f)
                .height(elevation)
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            Color(0x80000000),
                            Color.Black
                        )
                    )
                )
        )
    }

    /**
     * The fragment's whole view is a single ComposeView, so all of its layout and state live in
     * the Compose content set here.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = ComposeView(requireContext())
        view.setContent {
            Content()
        }
        return view
    }
}
