package ads.manager

import ads.format.AdFormats

/**
 * What a format's manager tells the smash selector: its ad format, whether loading is
 * bidder-sensitive, and how many smashes may load at once.
 */
class ManagerData(
    val adType: AdFormats.AdFormat,
    val bidderSensitive: Boolean,
    val maxLoads: Int,
)
