/*
 * Shows the history of exchanged gift codes as a Compose list with pull-to-refresh, hosted in a
 * ComposeView that onCreateView returns. showContent reads the view model's loading, items and
 * error LiveData. It draws each response through showGiftCode, or draws the empty state when the
 * list is null or empty. More data is requested through fetchGiftCodes, both from the
 * pull-to-refresh gesture and from the OnAppearLastItem callback on the list state. Each card
 * decrypts its code with the loaded user's publicKey and offers a copy button. copyToClipboard
 * keeps the last toast in the toast field, and onDestroy cancels that toast.
 */
package melnolin

import analytics.AnalyticsEvent
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valronex.absurvey.R
import com.valronex.absurvey.dto.response.GiftCodeListResponse
import com.valronex.absurvey.scenes.common.BaseSceneFragment
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.rank.OnAppearLastItem
import app.ui.util.decryptBase64Aes
import app.ui.util.fragmentErrorCallback

class MelnoLinHistoryFragment : BaseSceneFragment() {

    /**
     * Holds the numeric pointType values that a response may carry. showGiftCode compares only
     * against Amazon.points, so every other value picks the Apple icon: 9 does, and so would an
     * unlisted value such as 5.
     */
    enum class PointType(val points: Int) {
        Amazon(8),
        Itunes(9);
    }

    companion object {
        /**
         * Takes no arguments and puts none in a bundle, so the fragment starts with no state
         * beyond what its view model loads.
         */
        fun newInstance(): MelnoLinHistoryFragment {
            return MelnoLinHistoryFragment()
        }
    }

    /**
     * Resolved lazily through Koin's fragment viewModel delegate. Its loading, items and error
     * LiveData drive showContent, and fetchGiftCodes is the only method called on it here.
     */
    private val viewModel: MelnoLinViewModel by viewModel()

    /**
     * Centred over the whole Box. Because showContent draws it in the same Box after the
     * LazyColumn, it appears on top of the list area rather than in place of it.
     */
    @Composable
    private fun showEmptyState() {
        Column(
            modifier = Modifier
                .fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            Image(
                painter = painterResource(R.drawable.ic_short_dot_line),
                contentDescription = stringResource(R.string.ic_description_short_dot_line),
                modifier = Modifier
                    .padding(vertical = 8.dp)
                    .width(120.dp)
                    .height(120.dp)
            )

            Text(
                text = stringResource(R.string.gift_exchange_no_data),
                color = colorResource(R.color.text_primary),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
        }
    }

    /**
     * Root composable set by onCreateView. It wires the LiveData into pull-to-refresh, error
     * handling, the list, the empty state and the refresh indicator, in that drawing order.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun showContent() {
        // Stays null until the view model first posts a value. Both uses below treat null as
        // false, so no spinner shows before the first load.
        val loading by viewModel.loading.observeAsState()
        val itemsState by viewModel.items.observeAsState()
        // Remembered across recompositions. It is written inside the LazyColumn content builder
        // and read after it, to decide whether showEmptyState is drawn.
        var emptyVisible by remember { mutableStateOf(false) }
        // The refresh state follows loading for its spinner. A pull gesture calls fetchGiftCodes,
        // the same call the last-item callback makes.
        val pullRefreshState = rememberPullRefreshState(
            refreshing = loading ?: false,
            onRefresh = { viewModel.fetchGiftCodes() },
        )

        // The initial Throwable() has a null message, so the check below skips it until the view
        // model posts a real error with a message. A null value is skipped as well.
        val error: Throwable? = viewModel.error.observeAsState(Throwable()).value

        // The handler runs in an effect keyed on the error, so it is invoked once per failure
        // rather than on every recomposition while the same error stays in the LiveData.
        if (error != null && !error.message.isNullOrEmpty()) {
            LaunchedEffect(error) {
                fragmentErrorCallback().invoke(error)
            }
        }

        Box(
            modifier = Modifier
                .pullRefresh(pullRefreshState)
                .background(colorResource(R.color.background_page)),
        ) {
            // Remembered so the scroll position survives recomposition. The same state object is
            // given to both OnAppearLastItem and LazyColumn, so the callback sees the list's real
            // scroll position.
            val listState = rememberLazyListState()
            listState.OnAppearLastItem { viewModel.fetchGiftCodes() }

            LazyColumn(state = listState) {
                // Copied into a local val so the null check can smart-cast the delegated state
                // value.
                val list = itemsState
                if (list != null) {
                    // A non-empty list hides the empty state and adds an 8dp top spacer before one
                    // card per response. The else branches show the empty state both for an empty
                    // list and for a null one, such as before the first load.
                    if (list.isNotEmpty()) {
                        emptyVisible = false
                        item {
                            Spacer(modifier = Modifier.height(8.dp))
                        }
                        items(list) { response ->
                            showGiftCode(response)
                        }
                    } else {
                        emptyVisible = true
                    }
                } else {
                    emptyVisible = true
                }
            }

            // Drawn after the list, so it stacks over the list area inside the Box.
            if (emptyVisible) {
                showEmptyState()
            }

            // Declared last so it draws above both the list and the empty state, pinned to the top
            // centre of the Box.
            PullRefreshIndicator(
                refreshing = loading ?: false,
                state = pullRefreshState,
                modifier = Modifier.align(Alignment.TopCenter),
                scale = true
            )
        }
    }

    /**
     * Builds one card per response: an icon with the point name and amount, the exchange time, an
     * optional expiry time, then either the decrypted code with a copy button or a
     * not-yet-generated notice.
     */
    @Composable
    private fun showGiftCode(response: GiftCodeListResponse) {
        Card(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 12.dp, vertical = 16.dp),
            shape = RoundedCornerShape(8.dp),
            backgroundColor = colorResource(R.color.background_card),
            elevation = 8.dp,
            content = {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                ) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Center,
                        modifier = Modifier
                            .fillMaxWidth(),
                    ) {
                        // The icon is picked by comparing pointType with PointType.Amazon.points
                        // (8). Only a value of 8 gets the Amazon icon; any other value gets the
                        // Apple one.
                        Image(
                            painter = painterResource(
                                if (response.pointType == PointType.Amazon.points) {
                                    R.drawable.ic_amazon
                                } else {
                                    R.drawable.ic_apple
                                }
                            ),
                            contentDescription = stringResource(R.string.contentDescription_gift_logo)
                        )

                        Column(
                            modifier = Modifier
                                .padding(horizontal = 8.dp),
                        ) {
                            Text(
                                fontWeight = FontWeight.Bold,
                                fontSize = 22.sp,
                                text = response.pointName,
                                color = colorResource(R.color.black)
                            )

                            Row(
                                verticalAlignment = Alignment.Bottom
                            ) {
                                // The point amount is shown as its toString form, followed on the
                                // same baseline row by the gift label string.
                                Text(
                                    fontSize = 24.sp,
                                    fontWeight = FontWeight.Bold,
                                    text = response.point.toString(),
                                    color = colorResource(R.color.purple200)
                                )

                                Text(
                                    fontWeight = FontWeight.Bold,
                                    fontSize = 22.sp,
                                    text = stringResource(R.string.typography_gift_exchange_gift),
                                    color = colorResource(R.color.purple200),
                                    modifier = Modifier
                                        .padding(
                                            start = 4.dp,
                                        )
                                )

                            }
                        }
                    }

                    Row {

                        Text(
                            text = stringResource(R.string.gift_exchange_exchanged_at),
                            color = colorResource(R.color.black)
                        )

                        Text(
                            text = response.createdAt,
                            color = colorResource(R.color.black)
                        )
                    }

                    // The expiry row is added only when giftExpireAt is non-null, so cards without
                    // an expiry show just the exchange time.
                    if (response.giftExpireAt != null) {
                        Row {
                            Text(
                                text = stringResource(R.string.gift_exchange_expired_at),
                                color = colorResource(R.color.black)
                            )
                            Text(
                                text = response.giftExpireAt,
                                color = colorResource(R.color.black)
                            )
                        }
                    }

                    // Decrypted again on every composition of the card, using the activity and the
                    // publicKey of the loaded user. That key is null when userRepository.load()
                    // returns null. The result is nullable and decides which branch follows.
                    val giftCode = response.encGiftCode.decryptBase64Aes(
                        requireActivity(),
                        userRepository.load()?.publicKey
                    )

                    // Two cases: a non-blank code shows the number with a copy button, while a
                    // null or blank result shows the not-yet-generated message. Both branches lead
                    // with a 24dp-padded Spacer to indent their column.
                    if (!giftCode.isNullOrBlank()) {
                        Row {
                            Spacer(
                                modifier = Modifier
                                    .padding(24.dp)
                            )

                            Column(
                                horizontalAlignment = Alignment.CenterHorizontally,
                                modifier = Modifier
                                    .padding(top = 4.dp)
                            ) {
                                Text(
                                    text = stringResource(R.string.gift_exchange_exchange_gift_number),
                                    color = colorResource(R.color.boulder),
                                    fontWeight = FontWeight.Bold,
                                )

                                Text(
                                    text = giftCode,
                                    fontSize = 18.sp,
                                    color = colorResource(R.color.boulder),
                                )
                            }

                            // The button's background and content colours are both white, so the
                            // label sets its own translucent blue colour to stay visible. A tap
                            // copies the decrypted code.
                            Button(
                                onClick = { copyToClipboard(giftCode) },
                                modifier = Modifier
                                    .padding(start = 16.dp),
                                elevation = null,
                                colors = ButtonDefaults.buttonColors(
                                    backgroundColor = Color.White,
                                    contentColor = Color.White
                                ),
                                contentPadding = PaddingValues(0.dp),
                            ) {
                                // Uppercased with a fixed Locale.CANADA, so the casing of the
                                // label does not depend on the device locale.
                                Text(
                                    text = stringResource(R.string.gift_exchange_button_copy_gift_number).uppercase(
                                        Locale.CANADA
                                    ),
                                    color = Color.Blue.copy(alpha = 0.7f)
                                )
                            }
                        }
                    } else {
                        Row {
                            Spacer(
                                modifier = Modifier
                                    .padding(24.dp)
                            )

                            Column(
                                horizontalAlignment = Alignment.CenterHorizontally,
                                modifier = Modifier
                                    .padding(top = 4.dp)
                            ) {
                                Text(
                                    text = stringResource(R.string.gift_exchange_exchange_gift_number),
                                    color = colorResource(R.color.boulder),
                                    fontWeight = FontWeight.Bold,
                                )

                                Text(
                                    text = stringResource(R.string.gift_exchange_gift_number_doesnt_generate_yet),
                                    fontSize = 14.sp,
                                    color = colorResource(R.color.boulder),
                                )
                            }

                            // This trailing Spacer takes the place of the copy button in the
                            // no-code row.
                            Spacer(
                                modifier = Modifier
                                    .padding(24.dp)
                            )
                        }
                    }
                }
            }
        )
    }

    /**
     * Puts the code on the system clipboard as plain text under the label "giftNumber", then
     * confirms with a short toast.
     */
    private fun copyToClipboard(giftCode: String?) {
        val clipboard =
            requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("giftNumber", giftCode)
        clipboard.setPrimaryClip(clip)

        // Cancelling the previous toast first means repeated taps replace the message rather than
        // queueing several in a row.
        toast?.cancel()
        toast = Toast.makeText(
            requireActivity(),
            requireActivity().getString(R.string.toast_had_copied),
            Toast.LENGTH_SHORT
        )
        toast?.show()
    }

    /**
     * Holds the most recently shown toast, so that the next copy and onDestroy can cancel it. It
     * is null until the first copy.
     */
    private var toast: Toast? = null

    /**
     * Returns a ComposeView built from requireContext whose whole content is showContent. The
     * inflater and container go unused.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                showContent()
            }
        }
    }

    /**
     * Cancels any pending toast before teardown, so it does not keep showing after the fragment is
     * destroyed.
     */
    override fun onDestroy() {
        toast?.cancel()
        super.onDestroy()
    }

    /**
     * Logs the screen view on every resume, so each return to this fragment is counted again, not
     * just its first display.
     */
    override fun onResume() {
        super.onResume()
        analytics.logScreenView(AnalyticsEvent.MelnoLinHistory)
    }
}
