/*
 * Switches a tab title between bold and normal as TabLayout selects and unselects it, by rewriting
 * the title as a SpannableString. Both callbacks share the two span instances held by the
 * listener, so one listener styles every tab it is added to. Reselection leaves the style
 * unchanged.
 */
package com.valronex.absurvey.scenes.information

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import com.google.android.material.tabs.TabLayout

// Shows the selected tab's title in bold and the other titles in the normal style.
class BoldTabSelectionListener : TabLayout.OnTabSelectedListener {
    /**
     * Each span is a single object reused for every tab, so removeSpan on a given title finds the
     * exact instance that an earlier call set on it.
     */
    private val normalSpan = StyleSpan(Typeface.NORMAL)
    private val boldSpan = StyleSpan(Typeface.BOLD)

    override fun onTabSelected(tab: TabLayout.Tab?) {
        tab?.text?.let { text ->
            fun boldStyle() {
                val spannable =
                    (text as? SpannableString) ?: SpannableString(text)
                spannable.run {
                    // Removing the other style first leaves only one style span on the title, so
                    // it never carries both bold and normal at once.
                    removeSpan(normalSpan)
                    setSpan(boldSpan, 0, text.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                }
                // Assigning the text back makes the tab redraw with the new span.
                tab.text = spannable
            }
            boldStyle()
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        tab?.text?.let { text ->
            fun normalSpan() {
                val spannable =
                    (text as? SpannableString) ?: SpannableString(text)
                spannable.run {
                    removeSpan(boldSpan)
                    setSpan(normalSpan, 0, text.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                }
                tab.text = spannable
            }
            normalSpan()
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {}
}
