/*
 * Shows the flat offer wall, a WebView loaded from OfferWallUrlBuilder.buildFlatUrl, to registered
 * users. Unregistered users instead get an invitation button and a banner under the mission
 * placement. Registration status picks the inflated layout and is checked again in onViewCreated
 * and onResume to choose the matching binding and event. The URL kept from onViewCreated reaches
 * showMissingRequestDialog in onResume.
 */
package offerwall

import analytics.AnalyticsEvent
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ads.AdBannerLoader
import databinding.FlatUserBinding
import databinding.OtherDelete
import offerwall.OfferWallUrlBuilder
import offerwall.OfferWallUrlBuilder.OfferWallType

class FlatOfferWallFragment : OfferWallBaseFragment() {
    private var userBinding: FlatUserBinding? = null
    /**
     * Throws if used while the registered layout is the one inflated, or after onDestroyView has
     * set the binding to null.
     */
    private val getUserBinding
        get() = userBinding!!
    private var flatBinding: OtherDelete? = null
    private val getFlatBinding
        get() = flatBinding!!
    /**
     * Remains empty unless a registered user gets a non-empty URL, and empty is the case that
     * triggers the missing-offer dialog.
     */
    private var url = ""

    companion object Factory {
        fun create() = FlatOfferWallFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return if (userStatus.isRegistered()) {
            flatBinding = OtherDelete.inflate(inflater, container, false)
            getFlatBinding.root
        } else {
            userBinding = FlatUserBinding.inflate(inflater, container, false)
            getUserBinding.root
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        userBinding = null
        // Both bindings are dropped so no destroyed views stay reachable from the fragment.
        flatBinding = null
    }

    override fun onResume() {
        super.onResume()
        showMissingRequestDialog(url)

        if (userStatus.isRegistered()) {
            analytics.track(AnalyticsEvent.OfferWallShow)
        } else {
            analytics.track(AnalyticsEvent.EmptyOfferWall)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (userStatus.isRegistered()) {
            val myWebView = getFlatBinding.offerWallWebView

            setupWebView(myWebView, OfferWallType.Flat)
            configureWebSettings(myWebView)

            url = OfferWallUrlBuilder.buildFlatUrl(requireContext(), userStatus)
            // An empty URL skips loading entirely.
            if (url.isEmpty()) return

            myWebView.loadUrl(url)
        } else {
            bindInvitationButton(getUserBinding.offerWallUserInvitationButton)

            AdBannerLoader(requireActivity()).load(
                getUserBinding.adViewContainer,
                placement = AdBannerLoader.Placement.NOT_REGISTERED_MISSION
            )
        }
    }
}
