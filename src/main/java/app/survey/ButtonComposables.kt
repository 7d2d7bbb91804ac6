/*
 * Supplies a reusable RowScope content lambda for a button: a 64dp clipboard-list icon followed by
 * a read-survey label, laid out from the start and centred vertically. It is passed as the content
 * slot of any Row-scoped composable. It resolves drawable, string and colour resources, so it can
 * only run during composition.
 */
package app.survey

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valronex.absurvey.R

object ButtonComposables {

    /**
     * The inner Row keeps icon and label grouped at the start, whatever arrangement the caller's
     * RowScope uses.
     */
    val buttonContent: @Composable RowScope.() -> Unit = {
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            Image(
                painter = painterResource(id = R.drawable.ic_clipboard_list),
                contentDescription = stringResource(R.string.survey_icon),
                modifier = Modifier
                    .padding(0.dp, 0.dp, 0.dp, 4.dp)
                    .size(64.dp)
            )
            Text(
                text = stringResource(R.string.read_survey),
                color = colorResource(R.color.ab_survey_color_black_87),
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}
