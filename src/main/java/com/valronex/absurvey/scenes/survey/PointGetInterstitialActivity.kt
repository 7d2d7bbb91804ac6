package com.valronex.absurvey.scenes.survey

/**
 * The point screen used when the remote switch "reward_interstitial" is on. No interstitial ad is
 * served in this build, so it shows the points as PointGetActivity does.
 */
class PointGetInterstitialActivity : PointGetActivity()
