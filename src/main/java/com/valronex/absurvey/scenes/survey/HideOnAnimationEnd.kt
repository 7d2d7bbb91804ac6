/*
 * Hides the given view by setting it INVISIBLE when the animator it is attached to reports its
 * end; the start, cancel and repeat callbacks are empty.
 */
package com.valronex.absurvey.scenes.survey

import android.animation.Animator
import android.view.View

/**
 * Animation用AnimatorListener
 */
class HideOnAnimationEnd(private val view: View): Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }
    override fun onAnimationEnd(animation: Animator) {
        view.visibility = View.INVISIBLE
    }
    override fun onAnimationCancel(animation: Animator) {
    }
    override fun onAnimationRepeat(animation: Animator) {
    }
}
