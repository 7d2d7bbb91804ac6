/*
 * Drives the Challenge tab and the information screen through Robolectric against the test server
 * held by AppRun. Each test signs in, seeds server data, launches MainActivity and then walks the
 * UI. openChallenge selects the tab and clicks its card, page pulls an offer-wall fragment out of
 * the tab container's child fragment manager, and openInformation waits for the item service to
 * report a topic before opening InformationActivity from the menu. Asynchronous results are polled
 * with run.waitFor, and run.idle follows each click or page change so queued main-looper work has
 * run before views are read.
 */
package com.valronex.absurvey

import android.content.Intent
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.Fragment
import app.core.AppPreference
import app.databinding.ChallengeSurveyBinding
import app.account.ItemService
import app.account.SurveyItemState
import app.article.ArticleItem
import app.databinding.FragmentInformationBinding
import app.databinding.ImageTextBinding
import app.databinding.ListPanelBinding
import app.databinding.OtherUpdate
import app.databinding.TwoTextBinding
import app.model.HomeTab
import com.valronex.absurvey.dto.response.LoginResponse
import com.valronex.absurvey.scenes.common.WebViewActivity
import com.valronex.absurvey.scenes.information.InformationActivity
import com.valronex.absurvey.scenes.survey.MainActivity
import com.valronex.absurvey.scenes.survey.SurveyContainerFragment
import databinding.FlatUserBinding
import offerwall.FixedOfferWallFragment
import offerwall.FlatOfferWallFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The Challenge tab's offer walls, the information screen's topics and articles. */
@RunWith(RobolectricTestRunner::class)
class ChallengeInfoTest {

    /**
     * Each test instance builds its own started AppRun, and tearDown stops it after every test.
     */
    private val run = AppRun().start()

    @After
    fun tearDown() = run.stop()

    // MainActivity with the Challenge tab selected on the bottom navigation and its card dismissed
    private fun openChallenge(main: MainActivity = run.launch() as MainActivity): MainActivity {
        // Setting the selected item runs the navigation listener the same way a tap would.
        main.binding.bottomNavigationView.selectedItemId = HomeTab.Challenge.menuId
        run.idle()
        // The container is looked up only after idle, because the tab's fragment transaction
        // commits asynchronously.
        val container = main.supportFragmentManager.fragments.first { it is SurveyContainerFragment }
        ChallengeSurveyBinding.bind(container.requireView()).challengeCard.performClick()
        // The second idle lets the work from the card click finish before callers read the pager
        // pages.
        run.idle()
        return main
    }

    /**
     * The reified type lets filterIsInstance pick the pager page by its class; first throws
     * NoSuchElementException if that page has not been created yet.
     */
    private inline fun <reified T : Fragment> page(main: MainActivity): T {
        val container = main.supportFragmentManager.fragments.first { it is SurveyContainerFragment }
        return container.childFragmentManager.fragments.filterIsInstance<T>().first()
    }

    @Test
    fun registeredUserGetsMissionAndShoppingWalls() {
        run.signIn()
        // The token returned for the registered account is the value that both offer walls must
        // carry as uid in their URLs.
        val publicToken = run.server.registerAccount(run.appId, "challenge@example.com", "secret1")
        // The saved login holds that token, so the launched app talks to the server as this
        // registered account.
        run.users.saveLogin(LoginResponse("app", "19900101", publicToken))
        val main = run.launch() as MainActivity
        // The app learns the registration from the server's answers
        assertTrue(run.waitFor(100) { run.users.isRegistered() })
        openChallenge(main)

        // The first pager page is the mission wall. Its WebView shadow exposes the last loaded
        // URL, which is also passed as the assertion message.
        val mission = shadowOf(page<FlatOfferWallFragment>(main).requireView().findViewById<WebView>(R.id.offerWallWebView))
        assertTrue(mission.lastLoadedUrl, mission.lastLoadedUrl.contains("uid=$publicToken"))
        val container = main.supportFragmentManager.fragments.first { it is SurveyContainerFragment }
        val pager = OtherUpdate.bind(container.requireView()).viewPager
        // Moving the pager to page 1 makes it create the shopping wall, which page then finds
        // after idle.
        pager.currentItem = 1
        run.idle()
        val shopping = shadowOf(page<FixedOfferWallFragment>(main).requireView().findViewById<WebView>(R.id.offerWallWebView))
        assertTrue(shopping.lastLoadedUrl, shopping.lastLoadedUrl.contains("uid=$publicToken"))
    }

    @Test
    fun openingChallengeTabClearsItsBadgeUntilTheNextDate() {
        run.signIn()
        // The first-run terms screen has been agreed to
        AppPreference(run.app).setAcceptTermsOfUse(true)
        val main = run.launch() as MainActivity
        val nav = main.binding.bottomNavigationView
        // The badge is present before the tab has been opened.
        assertNotNull(nav.getBadge(HomeTab.Challenge.menuId))

        openChallenge(main)
        // Opening the tab removes the badge and stores a date in yyyy/MM/dd form; the regex checks
        // only that shape.
        assertNull(nav.getBadge(HomeTab.Challenge.menuId))
        assertTrue(AppPreference(run.app).getOfferWallBadgeDate()!!.matches(Regex("""\d{4}/\d{2}/\d{2}""")))
    }

    @Test
    fun guestSeesInviteLeadingToRegistrationForm() {
        run.signIn()
        val main = openChallenge()
        val mission = page<FlatOfferWallFragment>(main)
        // A guest gets no WebView on the mission page, because the invitation layout is shown in
        // its place.
        assertEquals(null, mission.requireView().findViewById<View>(R.id.offerWallWebView))

        FlatUserBinding.bind(mission.requireView()).offerWallUserInvitationButton.performClick()
        var form: Intent? = null
        // Polls until a started intent appears and keeps it in form for the checks below.
        run.waitFor(100) { run.nextStarted()?.also { form = it } != null }
        assertEquals(WebViewActivity::class.java.name, form!!.component!!.className)
        // The URL extra must point at the redirect path that carries a token.
        assertTrue(form!!.getStringExtra("URL")!!.contains("/auth-redirect/?token="))
    }

    // InformationActivity opened from the mail icon of the home screen, once the home screen has fetched the topic
    private fun openInformation(topic: String): ActivityController<InformationActivity> {
        val main = run.launch() as MainActivity
        val topics = GlobalContext.get().get<ItemService>()
        // Polls the first emission of the item flow until it holds a topic with the given subject,
        // so the information screen opens with that topic in it.
        run.waitFor(100) { runBlocking { topics.observeItems().first() }.any { it.subject == topic } }
        shadowOf(main).clickMenuItem(R.id.interstitial)
        // Robolectric does not start the next activity by itself, so the intent the menu click
        // started is built and taken through setup here.
        val controller = Robolectric.buildActivity(InformationActivity::class.java, run.nextStarted()!!).setup()
        run.idle()
        return controller
    }

    /**
     * The information screen hosts one fragment whose child fragments are the pager pages: first
     * is the topics list and last is the articles list.
     */
    private fun pages(info: InformationActivity) = info.supportFragmentManager.fragments.first().childFragmentManager.fragments

    /**
     * Reads every row from the list's adapter; an adapter that is not yet set gives an empty list.
     */
    private fun titles(panel: ListPanelBinding) = (0 until (panel.list.adapter?.count ?: 0)).map { panel.list.adapter.getItem(it) }

    // The unread count on the tab's title, or null when it shows none
    private fun tabCount(info: InformationActivity, index: Int): String? {
        val tab = FragmentInformationBinding.bind(info.supportFragmentManager.fragments.first().requireView()).tabLayout.getTabAt(index)!!
        // A tab without a custom view gives null.
        return tab.customView?.let { TwoTextBinding.bind(it).firstText.text.toString() }
    }

    @Test
    fun informationTabsShowTopicsAndArticles() {
        run.signIn()
        run.server.addTopic("Maintenance")
        run.server.publishArticle("New surveys this week", "news")
        val controller = openInformation("Maintenance")
        val info = controller.get()
        val topics = ListPanelBinding.bind(pages(info).first().requireView())
        // Topic rows are SurveyItemState. Polling is needed because the list fills only after a
        // server answer.
        assertTrue(run.waitFor(100) { titles(topics).map { (it as SurveyItemState).subject }.contains("Maintenance") })

        // Switching to page 1 makes the articles page load.
        FragmentInformationBinding.bind(info.supportFragmentManager.fragments.first().requireView()).viewPager.currentItem = 1
        run.idle()
        val blog = ListPanelBinding.bind(pages(info).last().requireView())
        assertTrue(run.waitFor(100) { titles(blog).map { (it as ArticleItem).title }.contains("New surveys this week") })
        // Pausing and resuming makes the activity refresh its tab counts, after which the articles
        // tab must show at least one.
        controller.pause().resume()
        run.idle()
        assertTrue(tabCount(info, 1)!!.toInt() >= 1)
    }

    @Test
    fun openingTopicLowersUnreadCount() {
        run.server.addTopic("Maintenance")
        run.server.addTopic("Campaign")
        run.signIn()
        val controller = openInformation("Campaign")
        val info = controller.get()
        val itemService = GlobalContext.get().get<ItemService>()
        // This is the count on the topics tab before any topic is opened.
        val before = tabCount(info, 0)!!.toInt()
        val topics = ListPanelBinding.bind(pages(info).first().requireView())
        assertTrue(run.waitFor(100) { (topics.list.adapter?.count ?: 0) > 0 })

        // The first row whose status text is visible is taken as unread; first throws if no row
        // shows it.
        val unread = (0 until topics.list.count).first {
            ImageTextBinding.bind(topics.list.adapter.getView(it, null, topics.list)).statusText.visibility == View.VISIBLE
        }
        // Clicking the row opens the topic in WebViewActivity.
        topics.list.performItemClick(null, unread, unread.toLong())
        assertEquals(WebViewActivity::class.java.name, run.nextStarted()!!.component!!.className)
        // Waits until the item service's unanswered count drops below the starting count, before
        // the screen is refreshed.
        run.waitFor(100) { itemService.countUnanswered() < before }
        // Back from the web view
        controller.pause().resume()
        run.idle()
        // After the refresh the tab must show exactly one fewer, so with before = 2 it must read
        // "1".
        assertEquals((before - 1).toString(), tabCount(info, 0))
    }
}
