/*
 * Result variant of the answer circle: a compound view whose circle, title, body, percentage and
 * choice label all take one colour from XML. Later calls reveal a percentage, switch to a
 * white-on-solid highlight and pop in the choice label.
 */
package com.valronex.absurvey.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.valronex.absurvey.R
import app.databinding.AnswerResultCircleBinding
import app.ui.util.dpToPx

class AnswerResultCircleLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding: AnswerResultCircleBinding =
        AnswerResultCircleBinding.inflate(LayoutInflater.from(context), this)
    private val answerCircle: AnswerResultCircleView = binding.answerCircle
    private val answerTitle: TextView = binding.answerTitle
    private val answerBody: AppCompatTextView = binding.answerBody
    private val answerPercent: TextView = binding.answerPercent
    private val answerChoice: TextView = binding.answerChoice

    fun showChoice() {
        answerChoice.isVisible = true
        playAppearAnimation()
    }

    /**
     * The text turns white and the circle fill copies its outline colour, which also bounces the
     * circle; the choice label keeps its colours.
     */
    fun highlightWhite() {
        val white = Color.WHITE
        answerTitle.setTextColor(white)
        answerBody.setTextColor(white)
        answerPercent.setTextColor(white)
        answerCircle.syncFillColor()
    }

    fun setAnswerBody(text: String) {
        binding.answerBody.text = text
    }

    /**
     * Shows the percentage label with a space before the sign; for example, 42 gives "42 %".
     */
    fun setAnswerPercent(percent: Int) {
        binding.answerPercent.isVisible = true
        binding.answerPercent.text = "$percent %"
    }

    /**
     * After a 400 ms offset, the label shrinks from three times its size to normal around its
     * centre while fading in, both over 800 ms. fillAfter keeps the end state, and
     * AnimationSet(false) lets each child keep its own interpolator.
     */
    private fun playAppearAnimation() {
        val duration = 800L

        val scale = ScaleAnimation(
            3.0f,
            1.0f,
            3.0f,
            1.0f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        scale.duration = duration
        scale.repeatCount = 0

        scale.fillAfter = true

        val appear = AlphaAnimation(0.0f, 1.0f)
        appear.duration = duration
        appear.repeatCount = 0

        appear.fillAfter = true

        val animSet = AnimationSet(false)
        animSet.addAnimation(scale)
        animSet.addAnimation(appear)
        animSet.startOffset = 400

        answerChoice.startAnimation(animSet)
    }

    init {
        attrs?.let {
            val a =
                context.obtainStyledAttributes(attrs, R.styleable.AnswerCircleLayout)

            answerTitle.text = a.getString(1)
            val circleColor = a.getColor(0, Color.BLACK)
            answerCircle.setColor(circleColor)
            answerTitle.setTextColor(circleColor)
            answerBody.setTextColor(circleColor)
            answerPercent.setTextColor(circleColor)
            answerChoice.setTextColor(circleColor)
            // Invisible rather than gone, so the label keeps its space and showing it later does
            // not move the other children.
            answerChoice.isInvisible = true

            // Label background: white, with 8 dp corners and a border in the circle colour; the
            // border width of 5 is in pixels, not dp.
            val bg = GradientDrawable()
            bg.cornerRadius = dpToPx(8f)
            bg.setColor(Color.WHITE);
            bg.setStroke(5, circleColor);

            answerChoice.background = bg

            a.recycle()
        }
    }
}
