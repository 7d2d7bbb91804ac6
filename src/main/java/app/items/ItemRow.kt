/*
 * Draws one row of a point history list: a fixed-width column with the item's date above its
 * title, then the signed point amount followed by a unit label, then a divider. The historyScreen
 * flag picks both the prefix of the amount and the color shared by the amount and the unit.
 */
package app.items

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valronex.absurvey.R

@Composable
fun ItemRow(item: PointHistoryRowItem, historyScreen: Boolean) {

    Row(
        modifier = Modifier.padding(horizontal = 20.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The fixed 200dp width makes the amount start at the same horizontal offset in every row,
        // and titles longer than two lines are cut off with an ellipsis.
        Column(modifier = Modifier.width(200.dp)) {
            Spacer(modifier = Modifier.height(5.dp))
            Text(
                text = item.date,
                color = colorResource(id = R.color.color_04),
                fontSize = 12.sp
            )
            Spacer(modifier = Modifier.height(12.dp))

            Text(
                text = item.itemTitle,
                color = colorResource(id = R.color.color_01),
                fontSize = 14.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
            Spacer(modifier = Modifier.height(12.dp))
        }

        // Builds the amount text by putting a prefix before item.point. On the history screen, a
        // positive value gets the plus string, while zero or a negative value gets no prefix and
        // keeps only its own sign. On any other screen, the point sign string is always used.
        // Example: a point of 30 on history gives the plus string followed by 30, and -30 gives
        // -30.
        val point = (if (historyScreen) {
            if (item.point > 0) {
                stringResource(id = R.string.plus)
            } else {
                ""
            }
        } else {
            stringResource(id = R.string.point_sign)
        }).plus(item.point)

        val colorRes = if (historyScreen) {
            R.color.color_06
        } else {
            R.color.color_08
        }

        Box(
            contentAlignment = Alignment.Center
        ) {
            // Bottom alignment puts the 22sp amount and the 18sp unit on one bottom edge, and the
            // unit's 2dp bottom padding raises the smaller text a little.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Absolute.Left,
                verticalAlignment = Alignment.Bottom
            ) {
                Text(
                    text = point,
                    modifier = Modifier.wrapContentWidth()
                        .wrapContentHeight(),
                    color = colorResource(id = colorRes),
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start
                )
                Text(
                    text = stringResource(id = R.string.point_unit),
                    modifier = Modifier.wrapContentWidth()
                        .wrapContentHeight()
                        .padding(start = 2.dp, bottom = 2.dp),
                    color = colorResource(id = colorRes),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start
                )
            }
        }
    }
    // Emitted as a second child beside the Row, so where it lands relative to the row depends on
    // the layout that calls ItemRow.
    Divider(
        modifier = Modifier
            .background(
                colorResource(id = R.color.color_10)
            )
    )
}
