/*
 * Shows a prize reveal screen. onCreate reads the prize number and label from the launching
 * intent, blocks back presses and logs an analytics event. It then hosts renderContent in an
 * edge-to-edge surface. renderContent keeps one boolean state that starts on a one-shot animated
 * GIF and switches to a static result image when the animation ends or the round button is tapped.
 * The label and guide texts follow the same flag. In the result state, tapping the button or the
 * image closes the activity.
 */
package com.valronex.absurvey.scenes.gartavia

import analytics.AnalyticsEvent
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest
import coil.request.onAnimationEnd
import coil.request.repeatCount
import com.valronex.absurvey.R
import com.valronex.absurvey.scenes.common.BaseActivity
import app.ui.util.getIntExtraDefault
import app.ui.util.getStringExtraDefault

class GartaviaExecActivity : BaseActivity() {

    /**
     * Set in onCreate before setContent; renderContent maps 1 to 5 to a GIF and image pair.
     */
    private var prizeNo = 0
    private var prizePoint = 0
    /**
     * Shown above the image only once the result state is reached.
     */
    private var prizeLabel = ""

    @Composable
    fun renderContent() {
        // true while the GIF animation is shown, false once the result image is shown
        var isVisible by remember { mutableStateOf(true) }
        // These three are assigned in exactly one branch below and are recomputed on each
        // recomposition, so flipping isVisible swaps the texts and the button action together.
        val guideText: String
        val buttonText: String
        val backButtonClickListener: () -> Unit
        if (isVisible) {
            guideText = stringResource(id = R.string.gartavia_skip_button)
            buttonText = ""
            // Skipping jumps straight to the result image without waiting for the GIF's own end
            // callback.
            backButtonClickListener = {
                analyticsTracker.track(AnalyticsEvent.GartaviaExecGifSkip)
                isVisible = false
            }
        } else {
            guideText = stringResource(id = R.string.gartavia_continue_button)
            buttonText = prizeLabel
            // In the result state the same button tracks the finish event and then closes the
            // screen.
            backButtonClickListener = {
                analyticsTracker.track(AnalyticsEvent.GartaviaExecFinish)
                finish()
            }
        }
        // Both resources come from one prize number; any other value, such as 6, returns before
        // any layout is emitted, leaving the screen empty.
        val (gif, image) = when (prizeNo) {
            1 -> R.raw.ssr_yellow to R.drawable.earo_ssr_yellow
            2 -> R.raw.ssr_blue to R.drawable.earo_ssr_blue
            3 -> R.raw.sr_multi to R.drawable.earo_sr_multi
            4 -> R.raw.ur to R.drawable.earo_ur
            5 -> R.raw.ssr_basic to R.drawable.earo_ssr_basic
            else -> return
        }
        // Animated GIFs are decoded by ImageDecoder on API 28+, otherwise by the GIF decoder
        val imageLoader = ImageLoader.Builder(LocalContext.current)
            .components {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    add(ImageDecoderDecoder.Factory())
                } else {
                    add(GifDecoder.Factory())
                }
            }
            .build()
        // The black backdrop fills the surface, and vertical scrolling keeps the lower button and
        // guide text reachable on short screens.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .background(Color.Black)
                .verticalScroll(rememberScrollState())
        ) {
            // Shows buttonText, which is empty while the GIF plays, so the prize label only
            // appears after the reveal.
            Text(
                text = buttonText,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 36.dp, bottom = 8.dp),
                color = Color.White,
                fontSize = 24.sp,
                fontFamily = FontFamily(Font(R.font.montserrat_bold))
            )
            if (isVisible) {
                // The GIF plays once; when it ends the result image replaces it
                AsyncImage(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(387.dp),
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(gif)
                        .repeatCount(0)
                        .crossfade(true)
                        .onAnimationEnd {
                            // Runs after the single play; writing the shared state recomposes into
                            // the result branch, as the skip button does.
                            isVisible = false
                        }
                        .build(),
                    contentDescription = stringResource(id = R.string.gartavia_exec_gif_cd),
                    imageLoader = imageLoader
                )
            } else {
                // The result image has the same 387dp height as the GIF slot, so the layout below
                // it does not shift. Tapping it finishes directly without tracking the finish
                // event.
                Image(
                    painter = painterResource(image),
                    contentDescription = stringResource(id = R.string.gartavia_exec_image_cd),
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(387.dp)
                        .align(Alignment.CenterHorizontally)
                        .clickable { finish() }
                )
            }
            // The click delegates to the listener chosen above, so a first tap skips the animation
            // and a tap in the result state finishes.
            Image(
                painter = painterResource(id = R.drawable.button),
                contentDescription = stringResource(id = R.string.common_button_cd),
                modifier = Modifier
                    .padding(top = 48.dp)
                    .width(66.dp)
                    .height(66.dp)
                    .align(Alignment.CenterHorizontally)
                    .clickable { backButtonClickListener() }
            )
            // This caption under the button reads as skip during the animation and continue in the
            // result state.
            Text(
                text = guideText,
                modifier = Modifier
                    .padding(top = 8.dp, bottom = 48.dp)
                    .align(Alignment.CenterHorizontally),
                style = TextStyle(
                    color = Color.White,
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.montserrat_bold)),
                    textAlign = TextAlign.Center
                )
            )
        }
    }

    /**
     * The extras must be read before setContent, because the first composition already uses
     * prizeNo and prizeLabel.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        prizeNo = intent.getIntExtraDefault("PrizeNo")
        prizePoint = intent.getIntExtraDefault("PrizePoint")
        prizeLabel = intent.getStringExtraDefault("PrizeLabel")
        /** 戻るボタン禁止とする */
        onBackPressedDispatcher.addCallback(BackCallback())
        // Logged once per creation, separately from the skip and finish events tracked inside
        // renderContent.
        analyticsTracker.track(AnalyticsEvent.GartaviaExec)
        enableEdgeToEdge()
        setContent {
            // enableEdgeToEdge lets content draw behind the system bars, and safeDrawingPadding
            // insets the surface so the texts and button stay clear of them.
            Surface(modifier = Modifier.fillMaxSize().safeDrawingPadding()) {
                renderContent()
            }
        }
    }
}
