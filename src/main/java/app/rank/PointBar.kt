/*
 * Lays the bar out as one row with 24 dp side and 12 dp vertical padding: a 14 sp label from a
 * string resource on the left, and the balance in bold 20 sp on the right, both in white.
 */
package app.rank

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.util.withComma
import com.valronex.absurvey.R

/**
 * The user's current point balance, shown as a full-width bar above the exchange options.
 */
@Composable
fun PointBar(point: Int) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(id = R.color.main_theme))
            .padding(horizontal = 24.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(id = R.string.point_bar_label),
            color = Color.White,
            fontSize = 14.sp
        )
        // The weighted spacer takes whatever width the two texts leave, which pushes the balance
        // against the right padding however short it is.
        Spacer(modifier = Modifier.weight(1f))
        // withComma groups digits the Japanese way, so 12345 shows as 12,345, followed by the
        // point unit string.
        Text(
            text = point.withComma + stringResource(id = R.string.point),
            color = Color.White,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
