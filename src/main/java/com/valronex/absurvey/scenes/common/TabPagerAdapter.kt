/*
 * Builds the offer-wall pager from the OfferWallType enum. The page count is the number of
 * constants, and each position indexes values() to create that page's fragment and title. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed.
 */
package com.valronex.absurvey.scenes.common

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import offerwall.FixedOfferWallFragment
import offerwall.FlatOfferWallFragment

class TabPagerAdapter constructor(
    fm: FragmentManager
) : FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Page order follows declaration order, with Mission at page 0 and Shopping at page 1.
     */
    enum class OfferWallType(val title: String, val position: Int) {
        Mission("ミッション", 0) {
            override fun createFragment(): FlatOfferWallFragment {
                return FlatOfferWallFragment.create()
            }
        },
        Shopping("ショッピング", 1) {
            override fun createFragment(): FixedOfferWallFragment {
                return FixedOfferWallFragment.create()
            }
        }
        ;

        abstract fun createFragment(): Fragment
    }

    override fun getItem(position: Int): Fragment {
        // A new fragment is created per call, and a position outside 0..1 throws
        // ArrayIndexOutOfBoundsException.
        return OfferWallType.values()[position].createFragment()
    }

    override fun getCount(): Int {
        return OfferWallType.values().size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return OfferWallType.values()[position].title
    }
}
