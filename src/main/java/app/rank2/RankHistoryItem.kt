/*
 * Renders one row of the rank history list: a month label, a rank name and a count drawn by
 * RankCountRow, on a colored background with a divider below. Its row padding and its fixed column
 * widths of 62, 100 and 42 dp are the same as those of the header row built at the end of
 * showRankCard. Because of that match, each item lines up under its heading.
 */
package app.rank2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valronex.absurvey.R

@Composable
fun showHistoryItem(
    item: RankHistoryListItem
){
    // Padding comes before background, so the 20 dp side margin stays outside the colored area.
    // fillMaxWidth is applied last, so the colored strip spans the full width less 40 dp.
    Column(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .background(colorResource(R.color.color8))
            .fillMaxWidth(),
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = 20.dp, vertical = 8.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Fixed widths, not weights, keep every row's columns aligned with each other and with
            // the header. Changing any of the three widths means changing the matching header Text
            // in showRankCard.
            Text(
                text = item.yearMonth,
                modifier = Modifier.width(62.dp),
                fontSize = 14.sp,
                color = colorResource(R.color.color6),
                textAlign = TextAlign.Center
            )
            Text(
                text = item.rankName,
                modifier = Modifier.width(100.dp),
                fontSize = 14.sp,
                color = colorResource(R.color.color6),
                textAlign = TextAlign.Center
            )
            Box(
                modifier = Modifier.width(42.dp),
                contentAlignment = Alignment.Center
            ) {
                // The count is passed through unchanged and centered in its 42 dp column.
                RankCountRow(item.count)
            }
        }
        // The divider is inset 20 dp on each side from the colored area, with 4 dp above and
        // below.
        HorizontalDivider(
            modifier = Modifier
                .padding(horizontal = 20.dp, vertical = 4.dp)
                .background(colorResource(R.color.color3))
        )
    }
}
