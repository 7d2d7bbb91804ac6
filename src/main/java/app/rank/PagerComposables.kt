/*
 * Draws a page indicator for a pager as one icon per page, stacked in a Column, with the current
 * page's icon tinted differently. pagerLayout reads pageCount and currentPage from the PagerState,
 * so it recomposes as the pager moves. indicatorItem turns each selected flag into a tinted icon.
 */
package app.rank

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.valronex.absurvey.R

@Composable
fun pagerLayout(
    pagerState: PagerState,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalAlignment: Alignment.Horizontal = Alignment.CenterHorizontally,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = verticalArrangement,
        horizontalAlignment = horizontalAlignment
    ) {
        // iteration runs from 0 to pageCount - 1, the same indexing as currentPage. With 3 pages
        // on page 1, only the middle icon is selected.
        repeat(pagerState.pageCount) { iteration ->
            indicatorItem(
                selected = iteration == pagerState.currentPage,
                modifier = Modifier.padding(horizontal = 4.dp)
            )
        }
    }
}

@Composable
fun indicatorItem(selected: Boolean, modifier: Modifier = Modifier) {
    val painter =
        painterResource(R.drawable.circle_indicator_24px)

    val contentDescription =
        stringResource(R.string.indicator_page_content_desc)

    // Selected and unselected icons share the same drawable and content description and differ
    // only in this tint.
    val tint = if (selected) {
        colorResource(R.color.black_50)
    } else {
        colorResource(R.color.black_25)
    }

    Icon(
        painter = painter,
        contentDescription = contentDescription,
        modifier = modifier,
        tint = tint
    )
}
