/*
 * Renders one tappable exchange option row. A background drawable from the item's icon resource is
 * stretched behind the padded area, with a leading image and a two-line text column on top. The
 * icon resource id also sets the text color: the brown button shape gets white text and any other
 * background gets black.
 */
package app.points

import android.graphics.Rect
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import app.exchange.ExchangeType
import app.rank.AutoSizeText
import app.rank.FontSizeRange
import com.valronex.absurvey.R
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

@Composable
fun ExchangeItem(item: ExchangeType, onClick: () -> Unit) {
  val context = LocalContext.current
  // This is resolved from the context on each recomposition. If it is null, no background is
  // drawn, because both uses below are null-safe.
  val drawable = ContextCompat.getDrawable(context, item.iconResId)

  Box(
    modifier = Modifier
      .fillMaxWidth()
      .height(120.dp)
      .padding(horizontal = 24.dp, vertical = 9.dp)
      .drawBehind { // 要素のコンテンツの後ろに背景画像を描画する
        // Because drawBehind comes after padding, the size here is the inner area. With a height
        // of 120dp and 9dp vertical padding, the drawable is 102dp tall and as wide as the full
        // width minus 48dp.
        drawIntoCanvas { canvas ->
          drawable?.bounds = Rect(0, 0, size.width.toInt(), size.height.toInt())
          drawable?.draw(canvas.nativeCanvas)
        }
      }
      .clickable {
        // Since clickable is also applied after padding, the 24dp side margins and the 9dp top and
        // bottom margins do not respond to taps.
        onClick.invoke()
      },
    contentAlignment = Alignment.CenterStart,
  ) {
    Row(
      modifier = Modifier
        .fillMaxHeight()
        .padding(horizontal = 26.dp),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically,
    ) {
      // The leading image is painted from textResId, not from iconResId.
      Image(
        painter = painterResource(id = item.textResId),
        contentDescription = stringResource(R.string.coin_icon_desc)
      )
      Column(
        modifier = Modifier.padding(start = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
      ) {
        // The secondary line has a fixed size of 14sp. Its color is white only when the background
        // resource is the brown button shape.
        Text(
          text = item.subLabel,
          color = if (item.iconResId == R.drawable.shape_brown_button) {
            Color.White
          } else {
            Color.Black
          },
          fontSize = 14.sp
        )
        // The main label is kept to one line and uses the same color rule as the line above.
        // AutoSizeText is given a range of 16sp to 22sp.
        AutoSizeText(
          text = item.label,
          fontSizeRange = FontSizeRange(min = 16.sp, max = 22.sp),
          color = if (item.iconResId == R.drawable.shape_brown_button) {
            Color.White
          } else {
            Color.Black
          },
          maxLines = 1,
          style = TextStyle.Default
        )
      }
    }
  }
}
