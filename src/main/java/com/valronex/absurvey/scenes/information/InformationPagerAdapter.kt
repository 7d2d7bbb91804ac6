/*
 * Supplies ViewPager2 with one page per tab in the given list, in list order, creating a topic
 * list page for Topic and a blog page for Blog.
 */
package com.valronex.absurvey.scenes.information

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.blog.BlogFragment
import com.valronex.absurvey.scenes.topic.TopicListFragment

class InformationPagerAdapter(fragment: Fragment, initialList: List<InformationTab>) :
    FragmentStateAdapter(fragment) {
    /**
     * label is the tab caption text. Page order follows the list passed to the adapter, not index.
     */
    enum class InformationTab(val label: String, private val index: Int) {
        Topic("重要", index = 0),
        Blog("ニュース", index = 1)
    }

    private val tabs = mutableListOf<InformationTab>()

    init {
        // tabs holds its own copy of the entries, so later changes to the caller's list do not
        // change the page count.
        tabs.addAll(initialList)
    }

    override fun createFragment(position: Int): Fragment {
        return when (tabs[position]) {
            InformationTab.Topic -> TopicListFragment.newInstance()
            InformationTab.Blog -> BlogFragment.newInstance()
        }
    }

    override fun getItemCount(): Int {
        return tabs.size
    }

    companion object
}
