/*
 * Registers an always-enabled back handler whose empty body swallows every back press.
 */
package com.valronex.absurvey.scenes.gartavia

import androidx.activity.OnBackPressedCallback

class BackCallback : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        /** 戻るボタンは反応させない */
    }
}
