/*
 * Renders one point-history entry as a row, followed by a divider. The row holds a fixed-width
 * left column with the entry's creation date and its label plus detail. To its right, the point
 * count is centred in the remaining width. The isPresent flag sets both whether the count gets the
 * plus prefix and whether it is drawn orange or gray.
 */
package gartavia

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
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
import com.valronex.absurvey.dto.response.GartaViaDetail

/**
 * The item's fields are shown exactly as given, with no formatting. The count line is built by
 * string concatenation, so a pthCount of 50 with isPresent true reads as the text_plus string,
 * then 50, then the point string.
 */
@Composable
fun GartaViaDetailItem(item: GartaViaDetail, isPresent: Boolean) {

    Row(
        modifier = Modifier
            .padding(horizontal = 20.dp, vertical = 0.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The fixed 220dp width lets the count Text below, with fillMaxWidth, take whatever row
        // width is left after the 20dp horizontal padding.
        Column(
            modifier = Modifier.width(220.dp)
        ) {

            Spacer(modifier = Modifier.height(5.dp))

            Text(
                text = item.pthCreatedDt,
                color = colorResource(R.color.dark_blue),
                fontSize = 12.sp
            )
            Spacer(modifier = Modifier.height(12.dp))
            // Label and detail are joined by a full-width space and capped at two lines with an
            // ellipsis, so a long detail cannot make the row taller.
            Text(
                text = item.pthLabel + "　" + item.pthDetail,
                color = colorResource(R.color.text),
                fontSize = 14.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
            Spacer(modifier = Modifier.height(12.dp))
        }
        // When isPresent is false, no prefix is added and the gray colour is used.
        Text(
            text = (if (isPresent) stringResource(R.string.text_plus) else "")
                    + item.pthCount + stringResource(R.string.point),
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            color = colorResource(if (isPresent) R.color.orange1 else R.color.gray),
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )
    }

    // The Divider is a sibling of the Row, not inside it, so its placement is decided by the
    // layout that calls this composable.
    Divider(
        modifier = Modifier.background(colorResource(R.color.black)),
    )
}
