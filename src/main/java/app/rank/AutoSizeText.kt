package app.rank

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * The font sizes AutoSizeText may use, from [max] down to [min] in steps of [step].
 */
data class FontSizeRange(
    val min: TextUnit,
    val max: TextUnit,
    val step: TextUnit = 1.sp,
)

/**
 * Text that starts at the largest size of [fontSizeRange] and shrinks one step per layout until it
 * fits (or the smallest size is reached). It is drawn only once the size is settled.
 */
@Composable
fun AutoSizeText(
    text: String,
    fontSizeRange: FontSizeRange,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    maxLines: Int = Int.MAX_VALUE,
    style: TextStyle = LocalTextStyle.current,
) {
    /**
     * Keyed on text only, so a new string restarts from the largest size and stays hidden until it
     * fits. A changed fontSizeRange does not restart it.
     */
    var fontSize by remember(text) { mutableStateOf(fontSizeRange.max) }
    var readyToDraw by remember(text) { mutableStateOf(false) }

    Text(
        text = text,
        modifier = modifier.drawWithContent { if (readyToDraw) drawContent() },
        color = color,
        fontSize = fontSize,
        maxLines = maxLines,
        overflow = TextOverflow.Clip,
        style = style,
        onTextLayout = { result ->
            if (result.hasVisualOverflow && fontSize.value - fontSizeRange.step.value >= fontSizeRange.min.value) {
                // It shrinks only if one more step stays at or above min. For example, max 20sp,
                // min 12sp and step 3sp give 20, 17, 14, then it stops at 14.
                fontSize = (fontSize.value - fontSizeRange.step.value).sp
            } else {
                // Also reached at the smallest allowed size, so text that still overflows is drawn
                // clipped.
                readyToDraw = true
            }
        }
    )
}
