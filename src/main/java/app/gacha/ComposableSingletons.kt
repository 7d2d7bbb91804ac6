/*
 * Holds one shared composable lambda for button content inside a row scope. It draws an image from
 * a drawable resource with 8 dp of end padding, followed by a text label from a string resource
 * set at 18 sp in a font taken from a font resource.
 */
package app.gacha

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Because this is an object, every caller gets the same lambda instance.
 */
internal object ComposableSingletons {

    // Button content: icon followed by the label text
    val buttonContent: @Composable RowScope.() -> Unit = {
        Image(
            painter = painterResource(id = 2131231252),
            contentDescription = null,
            modifier = Modifier.padding(end = 8.dp)
        )
        Text(
            text = stringResource(id = 2131952449),
            style = TextStyle(
                fontSize = 18.sp,
                fontFamily = FontFamily(Font(2131296257))
            )
        )
    }
}
