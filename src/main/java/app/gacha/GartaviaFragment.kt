/*
 * Shows the gacha screen as a Compose view inside a fragment and connects it to a view model and
 * the application's shared ad controller. The composable reads the view model's live data for the
 * info ticker, loading flag, errors, reward and ad-button state. Its play button calls the view
 * model and is enabled only when the host activity's lastPoketama count reaches requiredPoints.
 * When a reward value arrives, the composable deducts the stake from that count, tracks the prize
 * and opens GartaviaExecActivity with the prize extras. The ad path runs through the listener
 * callbacks: onResume registers this fragment, onLoaded passes currentReward and shows the ad, and
 * a true completed value loads the reward and launches PoketamaGetRewardActivity, whose OK result
 * puts the controller back to Idling.
 */
package app.gacha

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ShapeDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.android.gms.ads.AdError
import com.valronex.absurvey.MyApplication
import com.valronex.absurvey.R
import com.valronex.absurvey.scenes.common.BaseSceneFragment
import com.valronex.absurvey.scenes.common.WebViewActivity
import com.valronex.absurvey.scenes.my_page.MyPageDetailActivity
import com.valronex.absurvey.scenes.my_page.MyPageSection
import com.valronex.absurvey.scenes.gartavia.GartaviaExecActivity
import com.valronex.absurvey.scenes.gartavia.PoketamaGetRewardActivity
import com.valronex.absurvey.scenes.survey.MainActivity
import app.core.ProgressOverlay
import app.exchange.AdEventListener
import app.model.AdState
import app.ui.util.fragmentErrorCallback
import app.ui.screenModifier
import app.widget.InfoText
import analytics.AnalyticsEvent
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implements AdEventListener so the shared ad controller can call back into this fragment once
 * onResume has registered it with setListener.
 */
class GartaviaFragment : BaseSceneFragment(), AdEventListener {
    /**
     * Threshold compared with the host activity's lastPoketama. With a count of 12 the play button
     * is enabled, and after a reward the count becomes 12 - 10 = 2.
     */
    private val requiredPoints = 10

    /**
     * Resolved through Koin's viewModel delegate, so it is created on first access and scoped to
     * this fragment.
     */
    private val viewModel: GartaViaViewModel by viewModel()

    /**
     * Created in onCreateView. setLoading uses safe calls, so calls made before that point do
     * nothing.
     */
    private var progressOverlay: ProgressOverlay? = null

    /**
     * Registered in a property initializer so registration happens before the fragment starts, as
     * the activity result API requires. Results go to handleActivityResult.
     */
    private val activityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            handleActivityResult(it)
        }

    companion object{
        fun newInstance() = GartaviaFragment()
    }

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun GartaviaContent() {
        // The initial values keep the first composition working before the live data emits: an
        // empty info string hides the ticker, remaining starts at zero, and enabled starts false.
        val info by viewModel.infoData.observeAsState("")
        val rewardInfo by viewModel.rewardData.observeAsState()
        val remaining by viewModel.remainingData.observeAsState(0)
        var hasInfo by remember { mutableStateOf(false) }
        // Read from the host activity, which must be MainActivity or the cast throws.
        val mainViewCount = this.getMainActivityCount()
        val hasRequiredPoints = mainViewCount >= this.requiredPoints
        val enabled by viewModel.canExecuteData.observeAsState(false)

        // Recomputed on every composition, so an empty info string hides the whole divider and
        // ticker block.
        hasInfo = info.isNotEmpty()
        val isLoading = viewModel.loadingData.observeAsState(false).value
        // Called during composition, so the overlay follows loadingData each time this composable
        // recomposes.
        setLoading(isLoading)
        viewModel.rewardData.observeAsState().value

        // A non-null reward triggers the prize steps: the stake is deducted, the prize is tracked,
        // the extras are built, and clearReward runs before startActivity.
        if (rewardInfo !=null) {
            val activity = ( getActivity() as MainActivity)
            // Deducts requiredPoints from the current count, so 15 becomes 5. The result is not
            // clamped at zero.
            activity.lastPoketama = this.getMainActivityCount() - this.requiredPoints
            // A missing prizeNo falls back to 0, which matches no branch below, so no prize event
            // is tracked. Prize numbers above 5 are not tracked either.
            val prizeNo = rewardInfo?.prizeNo ?: 0
            when (prizeNo){
                1 -> analyticsTracker.track(AnalyticsEvent.GartaviaPrize1)
                2 -> analyticsTracker.track(AnalyticsEvent.GartaviaPrize2)
                3 -> analyticsTracker.track(AnalyticsEvent.GartaviaPrize3)
                4 -> analyticsTracker.track(AnalyticsEvent.GartaviaPrize4)
                5 -> analyticsTracker.track(AnalyticsEvent.GartaviaPrize5)
            }
            // Null point and label values fall back to 0 and an empty string, so the PrizeNo,
            // PrizePoint and PrizeLabel keys are always present.
            val intent = Intent(getActivity(), GartaviaExecActivity::class.java)
            val args = Bundle()
            args.putInt("PrizeNo", prizeNo)
            args.putInt("PrizePoint", (rewardInfo?.prizePoint ?: 0))
            args.putString("PrizeLabel", rewardInfo?.prizeLabel ?: "")
            intent.putExtras(args)
            viewModel.clearReward()
            startActivity(intent)
        }

        // The initial Throwable has a null message, so the check below skips it. Only an emitted
        // error with a non-empty message reaches the error callback.
        val errorInfo = viewModel.errorData.observeAsState(Throwable()).value
        // Keyed on the error object, so the callback runs once per distinct error instance rather
        // than on every recomposition.
        LaunchedEffect(errorInfo) {
            if (errorInfo != null && errorInfo.message?.isNotEmpty() == true) {
                fragmentErrorCallback()(errorInfo)
            }
        }

        // The outer column scrolls vertically, centers its children horizontally and applies
        // screenModifier last.
        Column(
            modifier = Modifier
                .background(colorResource(id = R.color.gartavia_background))
                .verticalScroll(rememberScrollState())
                .screenModifier(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The ticker column is drawn over the header image because both are children of the
            // same Box.
            Box {
                Image(
                    painter = painterResource(id = R.drawable.gartavia_header),
                    contentDescription = stringResource(id = R.string.gartavia_header_description),
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    contentScale = ContentScale.Crop
                )
                Column {
                    if (hasInfo) {
                        Spacer(modifier = Modifier.height(8.dp))
                        HorizontalDivider(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(1.dp),
                            color = Color(0xFF707070)
                        )
                        Row(
                            modifier = Modifier
                                .height(28.dp)
                                .fillMaxWidth()
                                .background(Color.White),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // basicMarquee scrolls the info text sideways when it is wider than
                            // the row, which is why this composable opts in to
                            // ExperimentalFoundationApi.
                            InfoText(
                                modifier = Modifier
                                    .basicMarquee()
                                    .wrapContentHeight()
                                    .padding(horizontal = 12.dp)
                                    .background(Color.White),
                                text = info ?: "",
                                color = Color(0xFF707070),
                                fontSize = 13.sp,
                                fontWeight = FontWeight.Bold
                            )
                        }
                        HorizontalDivider(
                            modifier = Modifier.height(1.dp),
                            color = Color(0xFF707070)
                        )
                    }
                }
            }

            Row(modifier = Modifier.padding(top = 12.dp)) {
                Text(
                    text = stringResource(R.string.title_how_to_get_poketama),
                    style = TextStyle(
                        color = Color(0xFF77BCEC),
                        fontSize = 20.sp,
                        fontFamily = FontFamily(Font(R.font.title_font))
                    )
                )
                // The help icon next to the title opens the start guide through openGuide.
                Image(
                    painter = painterResource(id = R.drawable.help_icon),
                    contentDescription = stringResource(R.string.how_to_get_poketama),
                    modifier = Modifier
                        .padding(start = 4.dp)
                        .align(Alignment.CenterVertically)
                        .clickable { openGuide() },
                )
            }

            Text(
                text = stringResource(R.string.text_how_to_play),
                modifier = Modifier.padding(top = 8.dp, bottom = 16.dp),
                style = TextStyle(
                    color = colorResource(id = R.color.main_theme),
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.body_font)),
                    textAlign = TextAlign.Center
                )
            )
            // Enabled from the host activity's count, not from view model state. The disabled
            // colours match the enabled ones, so the alpha of 0.5 is the only visible sign that
            // the button is disabled.
            Button(
                onClick = { onPlayClicked() },
                enabled = hasRequiredPoints,
                shape = ShapeDefaults.Small,
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color(0xFF77BCEC),
                    contentColor = Color.White,
                    disabledContainerColor = Color(0xFF77BCEC),
                    disabledContentColor = Color.White
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp)
                    .padding(horizontal = 16.dp)
                    .alpha(if (hasRequiredPoints) 1.0f else 0.5f),
            ) { Text(text = stringResource(R.string.button_text_play)) }

            // Enabled by canExecuteData. A tap asks the shared ad controller to show or load an ad
            // for the current activity.
            Button(
                onClick =  { showAd() },
                enabled = enabled,
                shape = ShapeDefaults.Small,
                colors = ButtonDefaults.buttonColors(
                    containerColor = colorResource(id = R.color.ad_button),
                    contentColor = Color.White,
                    disabledContainerColor = colorResource(id = R.color.ad_button),
                    disabledContentColor = Color.White
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 20.dp)
                    .height(52.dp)
                    .padding(horizontal = 16.dp)
                    .alpha(if (enabled) 1.0f else 0.5f),
            ) {
                // The string resource is formatted with an empty argument array.
                Text(
                    text = stringResource(R.string.watch_ad_and_get_points, *arrayOf()),
                    style = TextStyle(
                        fontSize = 18.sp,
                        fontFamily = FontFamily(Font(R.font.title_font))
                    )
                )
            }

            Row(
                modifier = Modifier.padding(top = 4.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = R.drawable.goback_icon),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp)
                )
                Text(
                    text = stringResource(id = R.string.gartavia_note),
                    color = colorResource(id = R.color.note_text),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            // Underlined link that opens the history page through openPokeHistory.
            Text(
                text = stringResource(R.string.link_title_gartavia_history),
                modifier = Modifier
                    .padding(top = 20.dp, bottom = 1.dp)
                    .clickable { openPokeHistory() },
                textDecoration = TextDecoration.Underline,
                style = TextStyle(
                    color = colorResource(id = R.color.main_theme),
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.body_font))
                )
            )

        }
    }

    /**
     * Tracks the help event, then opens WebViewActivity with a title, a URL and a true flag under
     * the TITLE, URL and IS_BLOG keys.
     */
    private fun openGuide() {
        analyticsTracker.track(AnalyticsEvent.GartaviaHelpPage)
        val intent = Intent(activity, WebViewActivity::class.java)
        val args = Bundle()
        args.putString("TITLE", "『ポケガチャ』スタートガイド")
        args.putString("URL", "https://blog.example/2023/07/03/gartavia_startguide/")
        args.putBoolean("IS_BLOG", true)
        intent.putExtras(args)
        startActivity(intent)
    }

    /**
     * Only asks the view model to run the gacha. The result comes back through rewardData, which
     * the composable turns into navigation.
     */
    private fun onPlayClicked() {
        viewModel.executeGacha()
    }

    private fun showAd() {
        MyApplication.instance.adController.showOrLoad(requireActivity())
    }

    /**
     * Passes the PoketamaHistory page id to MyPageDetailActivity under the DetailPage key.
     */
    private fun openPokeHistory(){
        val intent = Intent(getActivity(), MyPageDetailActivity::class.java)
        intent.putExtra(
            "DetailPage",
            MyPageSection.PoketamaHistory.pageId
        )
        startActivity(intent)
    }

    /**
     * Invoked from the completed observer set up in onCreateView. A false value does nothing. A
     * true value loads the reward and opens PoketamaGetRewardActivity through activityLauncher, so
     * its result returns to handleActivityResult.
     */
    private fun onRewardReceived(rewardReceived: Boolean) {
        if (rewardReceived) {
            viewModel.loadReward()
            activityLauncher.launch(Intent(activity, PoketamaGetRewardActivity::class.java))
        }
    }

    /**
     * Returns the host's lastPoketama, counting null as 0. The cast fails if the fragment is
     * detached or attached to a different activity type.
     */
    private fun getMainActivityCount(): Int {
        val activity = (this.getActivity() as MainActivity)
        return activity.lastPoketama ?: 0
    }

    /**
     * Only RESULT_OK moves the ad controller to Idling. Canceled results leave its state
     * unchanged.
     */
    private fun handleActivityResult(activityResult: ActivityResult) {
        if (activityResult.resultCode == Activity.RESULT_OK) {
            MyApplication.instance.adController.state(AdState.Idling)
        }
    }

    /**
     * Takes the controller's pending reward, if there is one, and submits its unitDate and unitId
     * with viewNo advanced by one, so view 2 is submitted as 3. With no pending reward nothing is
     * submitted.
     */
    override fun loadNextRewardView(){
        MyApplication.instance.adController.pendingReward()?.let {
            viewModel.submitDate(it.unitDate,it.unitId,it.viewNo + 1)
        }
    }

    /**
     * Uses the same show-or-load call as the ad button.
     */
    override fun showInterstitial(){
        MyApplication.instance.adController.showOrLoad(requireActivity())
    }

    /**
     * Overrides the base class hook. It does nothing until onCreateView has created the overlay.
     */
    override fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            progressOverlay?.show()
        } else {
            progressOverlay?.hide()
        }
    }

    /**
     * Creates the overlay before the composable can call setLoading. The completed observer is
     * tied to viewLifecycleOwner, so it is removed when the view is destroyed.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        progressOverlay = ProgressOverlay(requireContext())
        viewModel.completed.observe(viewLifecycleOwner) { onRewardReceived(it) }
        return ComposeView(requireContext()).apply {
            setContent {
                GartaviaContent()
            }
        }
    }

    /**
     * Returns early while the fragment is not visible. Otherwise it hides the overlay, passes
     * currentReward to the controller as request parameters, then shows the ad.
     */
    override fun onLoaded() {
        if (!this.isVisible) {
            return
        }
        setLoading(false)
        MyApplication.instance.adController.setRequestParams(viewModel.currentReward)
        MyApplication.instance.adController.showOrLoad(requireActivity())
    }

    /**
     * Dismissing the reward ad triggers no action in this fragment.
     */
    override fun onRewardDismissed() {
        return
    }

    /**
     * Hides the overlay and sends the ad error's message through the same error callback the
     * composable uses.
     */
    override fun onAdFailed(error: AdError) {
        setLoading(false)
        fragmentErrorCallback()(Throwable(error.message))
    }

    /**
     * Resets the shared controller when the screen is left and hides the overlay so it is not
     * still showing on return.
     */
    override fun onPause() {
        super.onPause()
        MyApplication.instance.adController.reset()
        setLoading(false)
    }

    /**
     * On each resume, sets the attempts from a string resource id and registers this fragment as
     * the listener again, undoing the reset that onPause applied.
     */
    override fun onResume() {
        super.onResume()
        analyticsTracker.track(AnalyticsEvent.GartaviaHome)
        MyApplication.instance.adController.setAttempts(R.string.number_poke_gacha_free_play)
        MyApplication.instance.adController.setListener(this)
    }
}
