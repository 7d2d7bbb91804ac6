/*
 * A ListView that calls a callback on each touch-down before the normal touch handling runs.
 */
package com.valronex.absurvey.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ListView

class LightSurveyCommentListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ListView(context, attrs, defStyleAttr) {
    var onActionDownTouchListener: (() -> Unit)? = null

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            // This runs before the super dispatch, so it fires even when a child consumes the
            // touch.
            onActionDownTouchListener?.invoke()
        }
        return super.dispatchTouchEvent(ev)
    }
}
