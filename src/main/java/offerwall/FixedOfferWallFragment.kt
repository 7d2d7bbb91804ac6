/*
 * Shows the fixed offer wall in a WebView to registered users, and shows unregistered users an
 * invitation button with a banner ad. userStatus decides which binding onCreateView inflates.
 * onViewCreated and onResume check it again to pick the matching binding and analytics event, so
 * the status must not change between these callbacks. onViewCreated stores the built URL, and
 * onResume passes it to showMissingRequestDialog.
 */
package offerwall

import analytics.AnalyticsEvent
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ads.AdBannerLoader
import databinding.FixedUserBinding
import databinding.OtherDelete
import offerwall.OfferWallUrlBuilder
import offerwall.OfferWallUrlBuilder.OfferWallType

class FixedOfferWallFragment : OfferWallBaseFragment() {
    private var userBinding: FixedUserBinding? = null
    /**
     * Non-null accessor that throws if read before onCreateView inflates the unregistered layout
     * or after onDestroyView clears it.
     */
    private val getUserBinding
        get() = userBinding!!
    private var fixedBinding: OtherDelete? = null
    private val getFixedBinding
        get() = fixedBinding!!
    /**
     * Stays empty for unregistered users, or when the builder returns an empty string, and an
     * empty value is what lets the missing-offer dialog appear.
     */
    private var url = ""

    companion object Factory {
        fun create() = FixedOfferWallFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return if (userStatus.isRegistered()) {
            fixedBinding = OtherDelete.inflate(inflater, container, false)
            getFixedBinding.root
        } else {
            userBinding = FixedUserBinding.inflate(inflater, container, false)
            getUserBinding.root
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Clearing both bindings lets the destroyed view hierarchy be collected while the fragment
        // instance itself lives on.
        userBinding = null
        fixedBinding = null
    }

    override fun onResume() {
        super.onResume()
        showMissingRequestDialog(url)

        if (userStatus.isRegistered()) {
            analytics.track(AnalyticsEvent.FixedOfferWallShow)
        } else {
            analytics.track(AnalyticsEvent.EmptyFixedOfferWall)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (userStatus.isRegistered()) {
            val myWebView = getFixedBinding.offerWallWebView

            setupWebView(myWebView, OfferWallType.Fixed)
            configureWebSettings(myWebView)

            url = OfferWallUrlBuilder.buildUrl(requireContext(), userStatus, OfferWallType.Fixed)
            // With an empty URL the WebView stays blank, and the dialog shown in onResume reports
            // the problem instead.
            if (url.isEmpty()) return

            myWebView.loadUrl(url)
        } else {
            bindInvitationButton(getUserBinding.offerWallUserInvitationButton)

            AdBannerLoader(requireActivity()).load(
                getUserBinding.adViewContainer,
                placement = AdBannerLoader.Placement.NOT_REGISTERED_FIXED_OFFER_WALL
            )
        }
    }
}
