/*
 * Shows a fixed-width profile card built with Jetpack Compose inside a fragment, with a count
 * shown in red inside a line of text and a button that runs a stored callback. `newInstance` puts
 * the count and callback into two instance fields. `onCreateView` returns a `ComposeView` that
 * renders `Content`, which reads those fields while it draws. `onResume` sends an analytics event
 * each time the fragment comes back to the foreground.
 */
package app.userprofile

import analytics.AnalyticsEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valronex.absurvey.R
import com.valronex.absurvey.scenes.common.BaseSceneFragment

class UserProfileFragment : BaseSceneFragment() {

    /**
     * Only `newInstance` writes this. It is a plain field, not Compose state, so a later write
     * would not redraw the screen by itself.
     */
    private var count = 0
    /**
     * Stays null unless `newInstance` set it. The button handles null with a safe call.
     */
    private var onClick: (() -> Unit)? = null

    /**
     * Reads `count` and `onClick` from the fragment each time it composes. All text comes from
     * string resources.
     */
    @Composable
    fun Content() {
        // Fills the screen and centres the card on both axes. If the card is shorter than the
        // screen, it sits in the middle.
        Column(
            modifier = Modifier.fillMaxSize(),
            Arrangement.Center,
            Alignment.CenterHorizontally
        ) {
            // Lets the card scroll vertically when it is taller than the screen.
            // `rememberScrollState` keeps the scroll position across recompositions.
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState())
            ) {
                // The card is 320dp wide with square corners. Its container colour comes from
                // `R.color.primary`.
                Card(
                    modifier = Modifier
                        .width(320.dp)
                        .background(colorResource(R.color.background)),
                    shape = RoundedCornerShape(0.dp),
                    colors = CardDefaults.cardColors(
                        containerColor = colorResource(R.color.primary),
                    ),

                    ) {
                    // Header strip, 60dp tall and the full 320dp card width, with a centred bold
                    // title.
                    Column(
                        modifier = Modifier
                            .background(colorResource(R.color.surface))
                            .width(320.dp)
                            .height(60.dp),
                        Arrangement.Center,
                        Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = stringResource(R.string.first_card_title),
                            color = colorResource(R.color.on_surface),
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center
                        )
                    }
                    // Profile row: a 250dp text area followed by a 55dp-wide people icon,
                    // vertically centred.
                    Row(
                        modifier = Modifier.padding(horizontal = 8.dp, vertical = 32.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // A `Box` stacks its children, so the person image and the text column
                        // below are drawn on top of each other, both centred in the 250x64dp area.
                        Box(
                            modifier = Modifier
                                .width(250.dp)
                                .height(64.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            Image(
                                painter = painterResource(R.drawable.ic_outline_person_24),
                                stringResource(R.string.ic_person_description)
                            )
                            // Text block laid over the person image.
                            Column {
                                // One line: first string, then the count in red, then second
                                // string. With `count = 3` it reads as the first string, a red
                                // "3", then the second string.
                                Row {
                                    Text(
                                        text = stringResource(R.string.current_user_first),
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight.Bold
                                    )
                                    // `Int.toString` of the field, so 0 shows as "0" when the
                                    // factory was not used.
                                    Text(
                                        text = count.toString(),
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight.Bold,
                                        color = Color.Red
                                    )
                                    Text(
                                        text = stringResource(R.string.current_user_second),
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight.Bold
                                    )
                                }
                                // Third string, on its own line under the count line.
                                Text(
                                    text = stringResource(R.string.current_user_third),
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.Bold
                                )
                            }
                        }
                        Image(
                            painter = painterResource(id = R.drawable.ic_baseline_people_24),
                            contentDescription = stringResource(R.string.people_ic_description),
                            modifier = Modifier
                                .width(55.dp)
                                .height(67.dp)
                        )
                    }
                    // Description text, then a label and value pair on one row, with 8dp padding
                    // around both.
                    Column(
                        modifier = Modifier.padding(8.dp)
                    ) {
                        Text(
                            text = stringResource(R.string.card_description),
                            color = colorResource(R.color.primary_variant),
                            fontSize = 16.sp
                        )
                        // Bold label followed by its value. Both come from fixed resources.
                        Row {
                            Text(
                                text = stringResource(R.string.how_many_questions_text),
                                color = colorResource(R.color.primary_variant),
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold
                            )
                            Text(
                                text = stringResource(R.string.how_many_questions_value),
                                color = colorResource(R.color.primary_variant),
                                fontSize = 16.sp
                            )
                        }
                    }
                    // Separate text below the description block, padded 8dp on its own.
                    Text(
                        text = stringResource(R.string.expected_done_text),
                        modifier = Modifier.padding(8.dp),
                        color = colorResource(R.color.primary_variant),
                        fontSize = 16.sp
                    )
                    // Full-width 52dp button with 16dp side and 32dp vertical padding. A tap calls
                    // the stored callback, or does nothing if none was set. Colours come from the
                    // material `outlinedButtonColors`, with a surface background and white
                    // content.
                    Button(
                        onClick = { onClick?.invoke() },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 32.dp)
                            .height(52.dp),
                        colors = ButtonDefaults.outlinedButtonColors(
                            backgroundColor = colorResource(id = R.color.surface),
                            contentColor = Color.White,
                            disabledContentColor = Color.White,
                        )
                    ) {
                    }
                }
            }
        }
    }

    /**
     * The companion object is named `Factory`, so both `UserProfileFragment.newInstance` and
     * `UserProfileFragment.Factory.newInstance` resolve to the same function.
     */
    companion object Factory{
        /**
         * Builds the fragment and sets both fields before it is returned, so they are in place by
         * the time the view is created.
         */
        fun newInstance(count: Int, f: () -> Unit): UserProfileFragment{
            return UserProfileFragment().apply {
                this.count = count
                onClick = f
            }
        }
    }

    /**
     * Marked `final`, so subclasses cannot replace the Compose view with another view.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // `requireContext` throws if the fragment is not attached. While `onCreateView` runs, it
        // is attached.
        return requireContext().let { context ->
            ComposeView(context).apply {
                // `setContent` installs the composition. The fields are read when it composes, not
                // when it is installed.
                setContent {
                    // The qualified `this` names the fragment's `Content`, because the receiver
                    // inside `apply` is the `ComposeView`.
                    this@UserProfileFragment.Content()
                }
            }
        }
    }

    /**
     * `super.onResume` runs first, as fragment lifecycle overrides must call it.
     */
    override fun onResume() {
        super.onResume()
        // Sent on every resume, so returning to this screen records the event again.
        analytics.track(AnalyticsEvent.UserprofileUpdateMessage)
    }
}
