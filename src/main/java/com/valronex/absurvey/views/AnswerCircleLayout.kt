/*
 * Compound view that inflates the answer circle binding into itself. One XML attribute colours the
 * circle, title and body text, and another supplies the title text.
 */
package com.valronex.absurvey.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.valronex.absurvey.R
import app.databinding.AnswerCircleBinding

class AnswerCircleLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: AnswerCircleBinding =
        AnswerCircleBinding.inflate(LayoutInflater.from(context), this)
    val answerCircle: AnswerCircleView = binding.answerCircle
    private val answerTitle: TextView = binding.answerTitle
    private val answerBody: TextView = binding.answerBody

    fun setAnswerBody(text: String) {
        binding.answerBody.text = text
    }

    /**
     * Runs after the binding properties above, because Kotlin runs initializers and init blocks in
     * declaration order. Index 0 is the colour, defaulting to black, and index 1 is the title;
     * without attrs the defaults stay.
     */
    init {
        attrs?.let {
            val a = context.obtainStyledAttributes(attrs, R.styleable.AnswerCircleLayout)

            answerTitle.text = a.getString(1)
            val circleColor = a.getColor(0, Color.BLACK)
            answerCircle.setColor(circleColor)
            answerTitle.setTextColor(circleColor)
            answerBody.setTextColor(circleColor)
            a.recycle()
        }
    }
}
