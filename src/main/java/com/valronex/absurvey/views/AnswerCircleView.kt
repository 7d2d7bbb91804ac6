/*
 * Draws a white circle with a coloured 8-pixel outline. While activated and enabled, it bounces on
 * touch through two spring animations on scaleX and scaleY, then calls an optional touch-up
 * callback. The outline colour comes from the AnswerCircleLayout styleable or from setColor.
 */
package com.valronex.absurvey.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import com.valronex.absurvey.R
import kotlin.math.min

class AnswerCircleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val strokeWidth = 8f

    private val initialScale = 1f
    private val idleScale = 1.1f

    private val animation1 = SpringAnimation(this, DynamicAnimation.SCALE_X)

    private val animation2 = SpringAnimation(this, DynamicAnimation.SCALE_Y)

    val fillPaint: Paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = Color.WHITE
    }.let { it }

    private val strokePaint: Paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeWidth = this@AnswerCircleView.strokeWidth
    }

    // 누를 때 커지는 스프링
    private val pressSpring = SpringForce().apply {
        finalPosition = 1.1f
        stiffness = 1500f
        // A damping ratio of 0.2 is far below 1, so the scale overshoots and wobbles before it
        // settles.
        dampingRatio = 0.2f
    }

    // 뗄 때 원래 크기로 돌아가는 스프링
    private val releaseSpring = SpringForce().apply {
        finalPosition = 1.0f
        stiffness = 1500f
        dampingRatio = 0.2f
    }

    init {
        attrs?.let {
            val a = context.obtainStyledAttributes(attrs, R.styleable.AnswerCircleLayout, defStyleAttr, 0)
            val circleColor =
                a.getColor(0, Color.BLACK)
            strokePaint.color = circleColor
            a.recycle()
        }
        setOnTouchListener(::onTouch)
    }

    /**
     * Down springs the scale from 1.0 toward 1.1. Up springs it from 1.1 back to 1.0, starting at
     * 1.1 whatever the current scale, and then fires the callback. Returning true consumes every
     * event, even when inactive, so the view's own click handling never runs and the callback is
     * how a tap is reported.
     */
    private fun onTouch(v: View, event: MotionEvent): Boolean {
        if (isActivated && isEnabled) {
            if (event.action == MotionEvent.ACTION_DOWN) {
                animation1.setSpring(pressSpring)
                animation1.setStartValue(initialScale)
                animation1.start()
                animation2.setSpring(pressSpring)
                animation2.setStartValue(initialScale)
                animation2.start()
            } else if (event.action == MotionEvent.ACTION_UP) {
                animation1.setSpring(releaseSpring)
                animation1.setStartValue(idleScale)
                animation1.start()
                animation2.setSpring(releaseSpring)
                animation2.setStartValue(idleScale)
                animation2.start()
                onTouchUpListener?.invoke()
            }
        }
        return true
    }

    private var onTouchUpListener: (() -> Unit)? = null

    fun setOnTouchUpListener(listener: () -> Unit) {
        onTouchUpListener = listener
    }

    /**
     * The stroke is centred on the path, so subtracting its width keeps the outline inside the
     * view. A 200x160 view gives radius (160-8)/2 = 76 at (100, 80), and 76 + 4 reaches the edge
     * at 80. The outline is drawn over the fill.
     */
    override fun onDraw(canvas: Canvas) {
        val radius = (min(
            this.width,
            this.height
        ) - strokeWidth) / 2
        val cx = this.width / 2
        val cy = this.height / 2
        canvas.drawCircle(cx.toFloat(), cy.toFloat(), radius, this.fillPaint)
        canvas.drawCircle(cx.toFloat(), cy.toFloat(), radius, this.strokePaint)
    }

    /**
     * Changes only the outline; the fill stays white.
     */
    fun setColor(color: Int) {
        this.strokePaint.color = color
        this.invalidate()
    }
}
