package com.valronex.absurvey.scenes.survey

import com.valronex.absurvey.R

/**
 * The point screen of a Poketama light survey: it counts the answer's reward in poketama.
 */
class PoketamaGetInterstitialActivity : PointGetActivity() {
    /**
     * Only the text changes. The extras and the result forwarding stay as in PointGetActivity.
     */
    override fun pointText(point: Int): String = getString(R.string.light_survey_poketama_get, point)
}
