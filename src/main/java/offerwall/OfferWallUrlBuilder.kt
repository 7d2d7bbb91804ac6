package offerwall

import android.content.Context
import app.core.AppUserService
import app.exchange.AllowedHosts

/**
 * Builds the offer-wall page address for the stored user.
 * (Minimal copy for branch mypage: offerwall.OfferWallUrlBuilder is claimed by group surveytab.)
 */
object OfferWallUrlBuilder {

    enum class OfferWallType(val path: String) { Flat("mission"), Fixed("shopping") }

    fun build(context: Context, userStore: AppUserService, offerWallType: OfferWallType, contentRatingValue: String): String {
        val appId = userStore.load()?.appId ?: 0
        return "${AllowedHosts.getBaseUrl()}/offerwall/${offerWallType.path}/?app_id=$appId&rating=$contentRatingValue"
    }
}
