package com.valronex.absurvey.views

import L1.b_2
import L1.e_2
import L1.f_2
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.valronex.absurvey.R
import kotlin.math.min

/**
 * Outlined white circle that runs the press and release springs on touch.
 */
class AnswerCircleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val strokeWidth = 8f

    private val initialScale = 1f
    private val idleScale = 1.1f

    private val animation1 = e_2(this, b_2.p)

    private val animation2 = e_2(this, b_2.q)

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
    private val pressSpring = f_2().apply {
        e(1.1f)
        f(1500f)
        d(0.2f)
    }

    // 뗄 때 원래 크기로 돌아가는 스프링
    private val releaseSpring = f_2().apply {
        e(1.0f)
        f(1500f)
        d(0.2f)
    }

    init {
        attrs?.let {
            // Reads the same styleable as the layout, so the stroke colour matches the one the
            // parent sets.
            val a = context.obtainStyledAttributes(attrs, R.styleable.AnswerCircleLayout, defStyleAttr, 0)
            val circleColor =
                a.getColor(0, Color.BLACK)
            strokePaint.color = circleColor
            a.recycle()
        }
        // Touch input drives the scale springs instead of click handling.
        setOnTouchListener(::onTouch)
    }

    /**
     * Touches are acted on only when the view is both activated and enabled. It always returns
     * true, so the view keeps receiving the rest of the gesture even when it ignores it.
     */
    private fun onTouch(v: View, event: MotionEvent): Boolean {
        if (isActivated && isEnabled) {
            if (event.action == MotionEvent.ACTION_DOWN) {
                animation1.v(pressSpring)
                animation1.m(initialScale)
                animation1.p()
                animation2.v(pressSpring)
                animation2.m(initialScale)
                animation2.p()
            } else if (event.action == MotionEvent.ACTION_UP) {
                animation1.v(releaseSpring)
                animation1.m(idleScale)
                animation1.p()
                animation2.v(releaseSpring)
                animation2.m(idleScale)
                animation2.p()
                // The listener fires only on ACTION_UP. A cancelled gesture never reaches it.
                onTouchUpListener?.invoke()
            }
        }
        return true
    }

    var onTouchUpListener: (() -> Unit)? = null

    override fun onDraw(canvas: Canvas) {
        // Subtracting the full stroke width keeps the stroke inside the view. For example, a
        // 200x160 view gives (160 - 8) / 2 = 76.
        val radius = (min(
            this.width,
            this.height
        ) - strokeWidth) / 2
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
