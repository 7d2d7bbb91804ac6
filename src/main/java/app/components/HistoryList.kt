/*
 * Shows a bold title above a lazy list of history rows. Each item is converted to a
 * PointHistoryRowItem and drawn by ItemRow, using the screen taken from config.
 */
package app.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.items.HistoryListConfig
import app.items.ItemRow
import app.items.PointHistoryRowItem
import app.rank.lazyItemsList
import com.valronex.absurvey.R
import com.valronex.absurvey.dto.response.PointAcquisitionHistoryResponse
import com.valronex.absurvey.dto.response.PointExchangeHistoryResponse

/**
 * A titled list of point history rows (PointAcquisitionHistoryResponse) or exchange rows
 * (PointExchangeHistoryResponse); [onAppearLastItem] runs when the end of the list comes into view.
 */
@Composable
fun HistoryList(
    title: String,
    items: List<Any>?,
    config: HistoryListConfig,
    onAppearLastItem: () -> Unit
) {
    Column {
        Text(
            text = title,
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 12.dp),
            color = colorResource(R.color.color_01),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
        // Passes the history_empty string, the items (which may be null), a row builder and the
        // last-item callback. An item of any other type produces no row.
        lazyItemsList(
            stringResource(R.string.history_empty),
            items,
            { item -> toRowItem(item)?.let { ItemRow(it, config.historyScreen) } },
            { onAppearLastItem() }
        )
    }
}

/**
 * Both response types map to the same row of date, label and points: an acquisition shows
 * displayDate and reason, and an exchange shows createdAtString and name.
 */
private fun toRowItem(item: Any?): PointHistoryRowItem? = when (item) {
    is PointAcquisitionHistoryResponse -> PointHistoryRowItem(item.displayDate, item.reason, item.point)
    is PointExchangeHistoryResponse -> PointHistoryRowItem(item.createdAtString, item.name, item.point)
    else -> null
}
