/*
 * Receives an incoming link, checks it, and forwards it to MainActivity as a named destination.
 * handleDeepLink runs from onCreate and stops early unless the user is logged in, the intent
 * carries a URI, the URI's host is in AllowedHosts.hosts, and its path exactly matches a
 * DeepLinkPage route. When all of these hold, it starts MainActivity with the chosen page in the
 * extras and finishes itself. Each DeepLinkPage pairs a route with a handler that moves a
 * MainActivity to a bottom tab and an inner screen.
 */
package com.valronex.absurvey.scenes.common

import android.content.Intent
import android.os.Bundle
import app.databinding.MainBottomBinding
import app.exchange.AllowedHosts
import app.model.HomeTab
import com.valronex.absurvey.scenes.my_page.MyPageSection
import com.valronex.absurvey.scenes.survey.MainActivity
import com.valronex.absurvey.scenes.survey.SurveyPagerAdapter

class DeepLinkActivity: BaseActivity() {
    private lateinit var binding: MainBottomBinding

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainBottomBinding.inflate(layoutInflater)
        setContentView(binding.root)
        handleDeepLink()
    }

    /**
     * Each early return below skips both starting MainActivity and the finish() call at the end.
     */
    private fun handleDeepLink() {
        if (!userStore.isLoggedIn()) {
            return
        }
        val uri = intent.data ?: return
        val urlHost = uri.host
        val path = uri.path
        val paramPairs = mutableMapOf<String, String?>().apply {
            uri.queryParameterNames.forEach { key ->
                this[key] = uri.getQueryParameter(key)
            }
        }
        // A URI without a host gives null, and null.toString() is the string "null", so in that
        // case the text "null" is what gets looked up in AllowedHosts.hosts.
        val isValidHost = urlHost.toString() in AllowedHosts.hosts
        if (!isValidHost) {
            return
        }
        // A missing path is treated as "", which matches no route; a link to no route is ignored.
        val page = try {
            // fromPath throws NoSuchElementException when no route matches, and matching is exact.
            // So "/contents/mypage/" with a trailing slash, or "/Contents/mypage", is rejected
            // just like an unknown path.
            DeepLinkPage.fromPath(path ?: "")
        } catch (e: NoSuchElementException) {
            return
        }
        val intent = Intent(this, MainActivity::class.java)
        val b = Bundle()
        // The page travels as a Serializable enum constant, so the receiver must read it back with
        // the same keys "IsDeepLink" and "DeepLinkPage".
        b.putSerializable("IsDeepLink", true)
        b.putSerializable("DeepLinkPage", page)
        intent.putExtras(b)
        startActivity(intent)
        // Finishing after startActivity takes this pass-through screen off the back stack.
        finish()
    }

    /**
     * Routes must stay unique, because fromPath returns the first constant in declaration order
     * whose route equals the path, so a later duplicate would never be reached. The handler takes
     * an existing MainActivity and is not invoked in this class. Most entries first select a
     * bottom tab and then open a page or section inside it.
     */
    enum class DeepLinkPage (val route: String, val handler: (MainActivity) -> Unit) {
        Domestic("/contents/survey/domestic", { activity ->
            activity.selectTab(HomeTab.Survey)
            activity.showSurveyPage(SurveyPagerAdapter.SurveyCategory.Domestic.code)
        }),
        /**
         * The lightSurvey route opens the survey pager at the TwoChoices category code.
         */
        LightSurvey("/contents/survey/lightSurvey", { activity ->
            activity.selectTab(HomeTab.Survey)
            activity.showSurveyPage(SurveyPagerAdapter.SurveyCategory.TwoChoices.code)
        }),
        Overseas("/contents/survey/overseas", { activity ->
            activity.selectTab(HomeTab.Survey)
            activity.showSurveyPage(SurveyPagerAdapter.SurveyCategory.Overseas.code)
        }),
        /**
         * Both offer-wall routes switch to the Challenge tab and pick the pager position of the
         * matching OfferWallType: mission here, shopping in the next entry.
         */
        FlatOfferWall("/contents/offerwall/mission", { activity ->
            activity.selectTab(HomeTab.Challenge)
            activity.showChallengePage(TabPagerAdapter.OfferWallType.Mission.position)
        }),
        FixedOfferWall("/contents/offerwall/shopping", { activity ->
            activity.selectTab(HomeTab.Challenge)
            activity.showChallengePage(TabPagerAdapter.OfferWallType.Shopping.position)
        }),
        /**
         * Gartavia and MyPage only switch the bottom tab and open nothing inside it.
         */
        Gartavia("/contents/gartavia", { activity ->
            activity.selectTab(HomeTab.Gartavia)
        }),
        /**
         * Blog opens the Domestic survey category and then the news tab (1) of the information screen.
         */
        Blog("/contents/blog", { activity ->
            activity.selectTab(HomeTab.Survey)
            activity.showSurveyPage(SurveyPagerAdapter.SurveyCategory.Domestic.code)
            activity.openInformation(1)
        }),
        MyPage("/contents/mypage", { activity ->
            activity.selectTab(HomeTab.MyPage)
        }),
        /**
         * The history and account routes stay on the MyPage tab and differ only in the
         * MyPageSection they open.
         */
        Exchange("/contents/exchange", { activity ->
            activity.selectTab(HomeTab.MyPage)
            activity.openMyPageSection(MyPageSection.PointExchange)
        }),
        PointHistory("/contents/history/point", { activity ->
            activity.selectTab(HomeTab.MyPage)
            activity.openMyPageSection(MyPageSection.PointBank)
        }),
        ExchangeHistory("/contents/history/exchange", { activity ->
            activity.selectTab(HomeTab.MyPage)
            activity.openMyPageSection(MyPageSection.ExchangeHistory)
        }),
        GiftHistory("/contents/history/gift", { activity ->
            activity.selectTab(HomeTab.MyPage)
            activity.openMyPageSection(MyPageSection.Gift)
        }),
        PoketamaHistory("/contents/history/poketama", { activity ->
            activity.selectTab(HomeTab.MyPage)
            activity.openMyPageSection(MyPageSection.PoketamaHistory)
        }),
        /**
         * Topic opens the notices tab (0) of the information screen instead of switching a bottom tab.
         */
        Topic("/contents/topic", { activity ->
            activity.openInformation(0)
        }),
        User("/contents/user", { activity ->
            activity.selectTab(HomeTab.MyPage)
            activity.openMyPageSection(MyPageSection.UserProfile)
        }),
        Other("/contents/other", { activity ->
            activity.selectTab(HomeTab.MyPage)
            activity.openMyPageSection(MyPageSection.Other)
        }),
        /**
         * Help, Contact, and the password and deactivation routes open a row of the other list
         * through openOtherRow rather than a MyPageSection.
         */
        Help("/contents/help", { activity ->
            activity.selectTab(HomeTab.MyPage)
            activity.openOtherRow(OtherListFragment.RowType.Help)
        }),
        Contact("/contents/contact", { activity ->
            activity.selectTab(HomeTab.MyPage)
            activity.openOtherRow(OtherListFragment.RowType.Contact)
        }),
        RemindPassword("/contents/remindPassword", { activity ->
            activity.selectTab(HomeTab.MyPage)
            activity.openOtherRow(OtherListFragment.RowType.PasswordReminder)
        }),
        ChangePassword("/contents/changePassword", { activity ->
            activity.selectTab(HomeTab.MyPage)
            activity.openOtherRow(OtherListFragment.RowType.PasswordChange)
        }),
        Deactivation("/contents/deactivation", { activity ->
            activity.selectTab(HomeTab.MyPage)
            activity.openOtherRow(OtherListFragment.RowType.Deactivation)
        }),
        RankHistoryList("/contents/history/rank", { activity ->
            activity.selectTab(HomeTab.MyPage)
            activity.openMyPageSection(MyPageSection.RankHistory)
        });

        companion object {
            fun fromPath(path: String): DeepLinkPage {
                return values().first { it.route == path }
            }
        }
    }
}
