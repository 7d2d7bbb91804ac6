/*
 * Makes the selected tab's title bold and the unselected tab's title normal. It does this by
 * swapping whole-text style spans and writing the text back to the tab.
 */
package com.valronex.absurvey.scenes.survey

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import com.google.android.material.tabs.TabLayout

class TabBoldSpanListener : TabLayout.OnTabSelectedListener {
    /**
     * Each listener reuses these two span objects, so removeSpan finds the instance set on an
     * earlier change.
     */
    private val normalStyle = StyleSpan(Typeface.NORMAL)
    private val boldStyle = StyleSpan(Typeface.BOLD)

    override fun onTabReselected(tab: TabLayout.Tab?) {}

    override fun onTabSelected(tab: TabLayout.Tab?) {
        tab?.text?.let { text ->
            val spannable = if (text is SpannableString) text else SpannableString(text)
            // Text that is not already a SpannableString is first copied into one, so that spans
            // can be set on it.
            spannable.removeSpan(normalStyle)
            spannable.setSpan(boldStyle, 0, text.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            tab.text = spannable
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        tab?.text?.let { text ->
            val spannable = if (text is SpannableString) text else SpannableString(text)
            spannable.removeSpan(boldStyle)
            spannable.setSpan(normalStyle, 0, text.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            tab.text = spannable
        }
    }
}
