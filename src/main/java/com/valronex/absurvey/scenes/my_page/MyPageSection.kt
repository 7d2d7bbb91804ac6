/*
 * Maps numeric My Page identifiers to a title string and a fragment factory. The detail activity
 * calls fromId with its intent extra, then uses titleRes for the toolbar and createFragment for
 * the content. Adding a constant requires a new branch in createFragment, since the when must
 * cover every constant.
 */
package com.valronex.absurvey.scenes.my_page

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import app.items.PointHistoryTabsFragment
import app.rank2.RankHistoryFragment
import melnolin.MelnoLinHistoryFragment
import inquiry.InquiryFragment
import gartavia.PoketamaHistoryFragment
import userprofile.UserProfileFragment
import com.valronex.absurvey.R
import com.valronex.absurvey.scenes.common.OtherListFragment
import com.valronex.absurvey.scenes.exchange.ExchangeFragment
import com.valronex.absurvey.scenes.information.InformationFragment

/**
 * The pageId values skip 6 and 7. PointBank and ExchangeHistory share the same title.
 */
enum class MyPageSection(val pageId: Int, @StringRes val titleRes: Int) {
    UserProfile(1, R.string.user_profile),
    PointBank(2, R.string.point_bank),
    PointExchange(3, R.string.point_exchange),
    ExchangeHistory(4, R.string.point_bank),
    Gift(5, R.string.gift_exchange),
    PoketamaHistory(8, R.string.poketama_history),
    RankHistory(9, R.string.rank),
    Information(10, R.string.information),
    Other(11, R.string.other),
    Inquiry(12, R.string.inquiry),
    PartnerInquiry(13, R.string.partner_inquiry);

    fun createFragment(): Fragment = when (this) {
        UserProfile -> UserProfileFragment.newInstance()
        PointBank -> PointHistoryTabsFragment.newInstance()
        PointExchange -> ExchangeFragment.newInstance()
        // Opens the same tabbed fragment as PointBank, but with argument 1 instead of the default.
        ExchangeHistory -> PointHistoryTabsFragment.newInstance(1)
        Gift -> MelnoLinHistoryFragment.newInstance()
        PoketamaHistory -> PoketamaHistoryFragment.newInstance()
        RankHistory -> RankHistoryFragment.newInstance()
        // Always opens the Topic tab, index 0.
        Information -> InformationFragment.newInstance(0)
        Other -> OtherListFragment.newInstance()
        Inquiry -> InquiryFragment.newInstance()
        // Returns an empty Fragment with no content.
        PartnerInquiry -> Fragment()
    }

    companion object {
        /**
         * Linear search over every constant; fromId(10) gives Information, and an unknown id
         * throws NoSuchElementException.
         */
        fun fromId(id: Int): MyPageSection = values().first { it.pageId == id }
    }
}
