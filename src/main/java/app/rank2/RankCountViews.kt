/*
 * Shows a count as a bold 14sp number followed by a smaller 10sp bold label from a string
 * resource. Both are drawn in the main text color in one row.
 */
package app.rank2

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valronex.absurvey.R

@Composable
fun RankCountRow(count: Int){
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Both texts align by baseline, so the differently sized number and label share one text
        // line instead of being centered. The 2dp end padding keeps them apart.
        Text(
            modifier = Modifier.alignByBaseline().padding(end = 2.dp),
            text = "$count",
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            color = colorResource(R.color.main_text_color)
        )

        Text(
            modifier = Modifier.alignByBaseline(),
            text = stringResource(R.string.join_count),
            fontSize = 10.sp,
            fontWeight = FontWeight.Bold,
            color = colorResource(R.color.main_text_color)
        )
    }
}
