/*
 * Provides two entrance animations that combine AndroidX spring physics with ValueAnimator fades.
 * One slides every child of a LinearLayout up from a screen height below, with staggered starts.
 * The other fades a ConstraintLayout in while springing its scale towards 1. Both methods start
 * their animations and return without waiting for them to finish.
 */
package app.core

import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce

object ViewAnimations {
    
    fun animateChildrenIn(context: Context, layout: LinearLayout) {
        val animations = mutableListOf<Pair<SpringAnimation, ValueAnimator>>()

        for (i in 0 until layout.childCount) {
            val child = layout.getChildAt(i)
            
            // Start from below
            child.translationY = context.resources.displayMetrics.heightPixels.toFloat()
            
            // Spring Animation
            val springAnim = SpringAnimation(child, DynamicAnimation.TRANSLATION_Y).apply {
                // Damping 0.6 is below 1, so each child overshoots its resting place slightly
                // before settling, and stiffness 50 makes the rise slow.
                spring = SpringForce().apply {
                    finalPosition = 0f
                    stiffness = 50f
                    dampingRatio = 0.6f
                }
            }
            
            // Alpha Animation
            child.alpha = 0f
            // The fade runs independently of the spring, so it finishes after 700 ms even while
            // the spring is still moving.
            val alphaAnim = ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 700 // milliseconds
                addUpdateListener { animation ->
                    child.alpha = animation.animatedValue as Float
                }
            }
            
            animations.add(springAnim to alphaAnim)
        }
        
        // Reset parent alpha
        layout.alpha = 1f

        // Start animations with delay
        animations.forEachIndexed { index, (springAnim, alphaAnim) ->
            layout.postDelayed({
                // The start delay grows by 24 ms per child, so the fourth child (index 3) starts
                // 72 ms after the first.
                springAnim.start()
                alphaAnim.start()
            }, (index * 24L)) // 0.024 seconds * 1000 ms
        }
    }

    fun animateLayoutIn(layout: ConstraintLayout) {

        val fadeInAnimation = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 200 // ms
            addUpdateListener { animation ->
                layout.alpha = animation.animatedValue as Float
            }
        }


        fadeInAnimation.start()

        // One SpringForce is shared by both scale animations so X and Y move identically, and
        // damping 0.4 gives a visible bounce around full size.
        val springForce = SpringForce().apply {
            finalPosition = 1f
            stiffness = 200f 
            dampingRatio = 0.4f
        }

        // The springs start from the layout's current scale, so any bounce depends on the scale it
        // had before this call. A minimumVisibleChange of 0.1 lets them come to rest once changes
        // drop below a tenth of the scale.
        val scaleXAnim = SpringAnimation(layout, DynamicAnimation.SCALE_X).apply {
            spring = springForce
            minimumVisibleChange = 0.1f
        }
        scaleXAnim.start()

        val scaleAnim = SpringAnimation(layout, DynamicAnimation.SCALE_Y).apply {
            spring = springForce
            minimumVisibleChange = 0.1f
        }
        scaleAnim.start()
    }
}
