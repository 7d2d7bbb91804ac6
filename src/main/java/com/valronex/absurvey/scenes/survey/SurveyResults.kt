package com.valronex.absurvey.scenes.survey

import android.app.Activity

/**
 * Result codes the light-survey screens hand back to the screen that started them.
 */
object SurveyResults {
    /**
     * Starting at RESULT_FIRST_USER keeps these codes apart from RESULT_OK and RESULT_CANCELED.
     */
    enum class SurveyResultCode(val code: Int) {
        /** The user asked to see more comments: the caller opens the user profile (registration). */
        NavigateToUserProfile(Activity.RESULT_FIRST_USER)
    }
}
