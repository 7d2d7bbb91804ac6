package offerwall

import android.content.Context
import android.net.Uri
import app.core.AppUserService
import app.exchange.AllowedHosts
import com.valronex.absurvey.R

/**
 * Builds the address of an offer wall page for the stored user:
 * <base>/offerwall/3.0.<site id>/?uid=<public token>[&rating=<content rating>].
 * The result is empty when there is no user token to identify the user by.
 */
object OfferWallUrlBuilder {

    enum class OfferWallType(val siteIdRes: Int) {
        Flat(R.string.ob_sid),
        Fixed(R.string.ob_tid),
    }

    fun build(context: Context, userStore: AppUserService, offerWallType: OfferWallType, contentRatingValue: String = ""): String {
        val uid = userStore.load()?.publicKey
        // A null or empty token gives "", never a URL without uid; callers must check for the
        // empty string.
        if (uid.isNullOrEmpty()) return ""
        // With site id 12 and token abc this gives <base>/offerwall/3.0.12/?uid=abc.
        val builder = Uri.parse("${AllowedHosts.getBaseUrl()}/offerwall/3.0.${context.getString(offerWallType.siteIdRes)}/")
            .buildUpon()
            .appendQueryParameter("uid", uid)
        // An empty rating leaves the parameter out rather than sending rating=.
        if (contentRatingValue.isNotEmpty()) builder.appendQueryParameter("rating", contentRatingValue)
        return builder.build().toString()
    }

    fun buildUrl(context: Context, userStore: AppUserService, offerWallType: OfferWallType): String =
        build(context, userStore, offerWallType)

    fun buildFlatUrl(context: Context, userStore: AppUserService): String =
        build(context, userStore, OfferWallType.Flat)
}
