/*
 * Shows a Compose inquiry screen: a centred message and four full-width buttons. Each button first
 * records its own analytics event and then leaves this screen. Two buttons open WebViewActivity
 * with a title and an AllowedHosts URL. One opens an offer-wall URL in a custom tab, and one
 * starts ContactActivity. Every click handler tracks the event before it navigates.
 */
package inquiry

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.AnalyticsEvent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ShapeDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core.WebLauncher
import app.exchange.AllowedHosts
import offerwall.OfferWallUrlBuilder
import com.valronex.absurvey.R
import com.valronex.absurvey.scenes.common.BaseSceneFragment
import com.valronex.absurvey.scenes.common.WebViewActivity
import com.valronex.absurvey.scenes.contact.ContactActivity

class InquiryFragment : BaseSceneFragment() {
    companion object Factory {
        fun newInstance(): InquiryFragment {
            return InquiryFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The fragment's view is a ComposeView whose content is InquiryContent, so all layout
        // comes from the composables below and not from an XML layout.
        return ComposeView(requireContext()).apply {
            setContent {
                InquiryContent()
            }
        }
    }

    @Composable
    fun InquiryContent() {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(id = R.color.GUpDark)),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(id = R.string.inquiry_message),
                color = colorResource(id = R.color.white),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 32.dp)
            )
            // The padding is chosen per position. The first button pads only below, the middle two
            // pad on both sides, and the last pads only above, so neighbouring buttons are 16 + 16
            // = 32dp apart with no extra space at the outer edges.
            InquiryButton(modifier = Modifier.padding(bottom = 16.dp), textRes = R.string.partner_contact, action = { onPartnerClick() })
            InquiryButton(modifier = Modifier.padding(vertical = 16.dp), textRes = R.string.overseas_contact, action = { onOverseasClick() })
            InquiryButton(modifier = Modifier.padding(vertical = 16.dp), textRes = R.string.mission_shinsa, action = { onMissionClick() })
            InquiryButton(modifier = Modifier.padding(top = 16.dp), textRes = R.string.other_contact, action = { onOtherClick() })
        }
    }

    @Composable
    fun InquiryButton(action: () -> Unit, textRes: Int, modifier: Modifier = Modifier) {
        Button(
            onClick = { action() },
            shape = ShapeDefaults.Small,
            colors = ButtonDefaults.buttonColors(
                containerColor = colorResource(id = R.color.colorButton),
                contentColor = colorResource(id = R.color.buttonBorder)
            ),
            modifier = modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
            border = BorderStroke(2.dp, colorResource(id = R.color.buttonBorder)),
            contentPadding = PaddingValues(
                start = 0.dp,
                top = 8.dp,
                end = 0.dp,
                bottom = 8.dp
            )
        ) {
            Text(
                text = stringResource(id = textRes),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 10.dp),
            )
        }
    }

    /**
     * The web view's title reuses the button's own label string, so the header matches what was
     * tapped.
     */
    private fun onPartnerClick() {
        analyticsTracker.track(AnalyticsEvent.InquiryPartnerHere)
        openWebView(R.string.partner_contact, AllowedHosts.AppUrl.partner.getUrl())
    }

    private fun onOverseasClick() {
        analyticsTracker.track(AnalyticsEvent.InquiryOverseasHere)
        // The overseas button uses the enquete09 URL from AllowedHosts.
        openWebView(R.string.overseas_contact, AllowedHosts.AppUrl.enquete09.getUrl())
    }

    private fun onMissionClick() {
        analyticsTracker.track(AnalyticsEvent.InquiryMissionHere)
        // The offer-wall URL is built from userStore with the Flat type and the rating value "q"
        // as given, and it opens in a custom tab instead of WebViewActivity.
        WebLauncher.openInCustomTab(
            context = requireActivity(),
            url = OfferWallUrlBuilder.build(
                context = requireActivity(),
                userStore = userStore,
                offerWallType = OfferWallUrlBuilder.OfferWallType.Flat,
                contentRatingValue = "q",
            )
        )
    }

    private fun onOtherClick() {
        analyticsTracker.track(AnalyticsEvent.InquiryOtherHere)
        // Starts ContactActivity with no extras.
        requireContext().startActivity(Intent(requireContext(), ContactActivity::class.java))
    }

    private fun openWebView(titleResourceId: Int, url: String) {
        // The title resource is resolved to text here, so the extras carry a string under "TITLE"
        // and the URL under "URL", not a resource id.
        val context = requireContext()
        Intent(requireContext(), WebViewActivity::class.java).apply {
            val bundle = Bundle()
            bundle.putString("TITLE", requireContext().getString(titleResourceId))
            bundle.putString("URL", url)
            putExtras(bundle)

            // Inside apply, this is the Intent being built, so the activity starts only after both
            // extras are attached.
            context.startActivity(this)
        }
    }
}
