/*
 * Shows a ViewPager banner whose pages rotate automatically every 3 seconds in shuffled order, and
 * hides the pager when there are no items. A java.util.Timer advances a shared page index on a
 * background thread and posts the page change to the UI thread. A page-change listener keeps that
 * index in step with manual swipes. It also stops the timer while the user drags and starts a new
 * timer when scrolling settles.
 */
package app.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.ui.util.setFastScroller
import java.util.Collections
import java.util.Timer
import java.util.TimerTask

class AutoSlideBanner(private val activity: FragmentActivity) {
    /**
     * Index of the visible page. The timer thread writes it when advancing and onPageSelected
     * writes it on swipes, so auto-advance continues from wherever the user left off.
     */
    private var currentPage = 0
    private var autoSlideTimer: Timer? = null
    private var pager: ViewPager? = null
    private var items: List<Pair<Int, (View) -> Unit>> = emptyList()

    
    /**
     * A cancelled Timer cannot be scheduled again, which is why scheduleAutoSlide builds a fresh
     * one every time.
     */
    private fun cancelTimer() {
        autoSlideTimer?.cancel()
    }

    
    private fun setupPager(pager: ViewPager, items: List<Pair<Int, (View) -> Unit>>) {
        pager.setFastScroller()
        pager.adapter = BannerPagerAdapter(items)
        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                currentPage = position
            }

            // Dragging stops auto-advance and settling back to idle restarts it, so the next
            // automatic move comes a full 3 seconds after the user lets go.
            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    ViewPager.SCROLL_STATE_IDLE ->
                        scheduleAutoSlide()

                    ViewPager.SCROLL_STATE_DRAGGING ->
                        cancelTimer()
                }
            }

        })

        scheduleAutoSlide()
    }

    
    private fun scheduleAutoSlide() {
        autoSlideTimer?.cancel()

        // With zero or one page there is nothing to rotate, so the timer stays cancelled.
        if (items.size <= 1) return
        autoSlideTimer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    // Wraps to the first page after the last: with 3 items the sequence is 0, 1,
                    // 2, 0.
                    if (currentPage >= items.size - 1) {
                        currentPage = 0
                    } else {
                        currentPage++
                    }
                    // TimerTask runs on a background thread, so the pager change has to be posted
                    // to the UI thread.
                    activity.runOnUiThread {
                        pager?.setCurrentItem(currentPage, true)
                    }
                }
            }, 3000, 3000)
        }
    }

    fun showBanner(viewPager: ViewPager) {
        val items = mutableListOf<Pair<Int, (View) -> Unit>>()

        this.pager = viewPager
        // The field must hold the list before setupPager runs, because scheduleAutoSlide reads the
        // field rather than the parameter.
        this.items = items

        if (items.isEmpty()) {
            viewPager.visibility = View.GONE
            return
        }
        viewPager.visibility = View.VISIBLE
        Collections.shuffle(items)
        setupPager(viewPager, items)
    }

    class BannerPagerAdapter(private val sources: List<Pair<Int, (View) -> Unit>>) : PagerAdapter() {
        override fun isViewFromObject(view: View, obj: Any): Boolean {
            // The identity check works because instantiateItem returns the inflated view itself as
            // the page key.
            return view === obj
        }

        override fun getCount(): Int {
            return sources.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Each item pairs a layout resource with a binder, which runs on the freshly inflated
            // view before the view is attached.
            val view = LayoutInflater.from(container.context).inflate(sources[position].first, container, false)
            sources[position].second.invoke(view)
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }
    }
}
