/*
 * Circle used for results: it draws a fill and an 8-pixel outline. On syncFillColor it turns solid
 * in the outline colour and springs to 1.1 times its size, where it stays. The fill starts as the
 * other1 colour when built from XML and white otherwise.
 */
package com.valronex.absurvey.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.core.content.ContextCompat
import com.valronex.absurvey.R
import kotlin.math.min

class AnswerResultCircleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val strokeWidth = 8f

    private val initialScale = 1f
    private val idleScale = 1.1f

    private val animation1 = SpringAnimation(this, DynamicAnimation.SCALE_X)

    private val animation2 = SpringAnimation(this, DynamicAnimation.SCALE_Y)

    private val fillPaint: Paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = Color.WHITE
    }

    private val strokePaint: Paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeWidth = this@AnswerResultCircleView.strokeWidth
    }

    private val spring = SpringForce().apply {
        finalPosition = 1.1f
        // Stiffness 200 is softer than the 1500 used for the tap spring, so this bounce is slower.
        // There is no release spring, so the view stays scaled up.
        stiffness = 200f
        dampingRatio = 0.2f
    }

    init {
        attrs?.let {
            val a = context.obtainStyledAttributes(attrs, R.styleable.AnswerCircleLayout, defStyleAttr, 0)
            fillPaint.color = ContextCompat.getColor(context, R.color.other1)
            val circleColor = a.getColor(0, Color.BLACK)
            strokePaint.color = circleColor
            a.recycle()
        }
    }

    private fun animateScale() {
        animation1.setSpring(spring)
        animation1.setStartValue(initialScale)
        animation1.start()
        animation2.setSpring(spring)
        animation2.setStartValue(initialScale)
        animation2.start()
    }

    /**
     * Copies the current outline colour into the fill. A later setColor changes only the outline,
     * so the two differ again until this is called once more.
     */
    fun syncFillColor() {
        this.fillPaint.color = this.strokePaint.color
        this.invalidate()
        this.animateScale()
    }

    override fun onDraw(canvas: Canvas) {
        // Float division keeps half pixels, while the centre uses integer division. For example, a
        // 201x160 view gives radius 80 - 4 = 76 at centre (100, 80).
        val radius = min(this.width, this.height) / 2.0f - strokeWidth / 2.0f
        val cx = this.width / 2
        val cy = this.height / 2
        canvas.drawCircle(cx.toFloat(), cy.toFloat(), radius, this.fillPaint)
        canvas.drawCircle(cx.toFloat(), cy.toFloat(), radius, this.strokePaint)
    }

    fun setColor(color: Int) {
        this.strokePaint.color = color
        this.invalidate()
    }
}
