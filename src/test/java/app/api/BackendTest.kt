package app.api

import app.account.ApiService
import app.account.AuthService
import app.account.InformationApi
import app.account.InquiryApi
import app.account.ItemService
import app.account.PointExchangeApi
import app.account.SurveyApi
import app.account.SurveyService
import app.account.TopicsStore
import com.valronex.absurvey.AppRun
import com.valronex.absurvey.dto.response.AccountDetailResponse
import com.valronex.absurvey.dto.response.GartaViaInfoResponse
import com.valronex.absurvey.dto.response.LightSurveyDetailResponse
import com.valronex.absurvey.dto.response.OneTimeTokenResponse
import com.valronex.absurvey.dto.response.PointAcquisitionHistoryResponse
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/**
 * Each service as the running app's Koin gives it (after the app's start), answered by
 * the stand-in server from its state.
 */
@RunWith(RobolectricTestRunner::class)
class BackendTest {

    /**
     * Starting in the field initializer gives each test instance a fresh server and base URLs
     * before any test method runs. tearDown stops them and Koin again.
     */
    private val run = AppRun().start()

    @After
    fun tearDown() = run.stop()

    /**
     * Resolves the service by its reified type from the Koin context set up by the app's own
     * start.
     */
    private inline fun <reified T : Any> service(): T = GlobalContext.get().get()

    @Test
    fun eachServiceFromKoinGetsWhatTheServerComputed() {
        val appId = run.signIn().appId
        run.launch()
        // Seeds the server with 7 points and a reason, 20 poketama, one article and one topic.
        // Each is read back below through a different service.
        run.server.creditPoints(appId, 7, "Survey S1-1")
        run.server.creditPoketama(appId, 20)
        run.server.publishArticle("Poketama tips", "news")
        val topicId = run.server.addTopic("Double points week")

        assertEquals(1, service<SurveyService>().getAccountInfo().body<AccountDetailResponse>().answerCount.thisMonth)
        val token: OneTimeTokenResponse = service<AuthService>().requestOneTimeToken().body()
        // The one-time token ends up as the stored session token, so this request also updates the
        // user store.
        assertEquals(token.oneTimeToken, run.users.load()!!.getSessionToken())
        assertEquals("Cats or dogs?", service<ApiService>().fetchSurveyById("L1").body<LightSurveyDetailResponse>().title)
        val history: List<PointAcquisitionHistoryResponse> = service<SurveyApi>().requestSurveyList().body()
        assertEquals("Survey S1-1" to 7, history.first().let { it.reason to it.point })
        assertEquals("ポケたま20個: ガチャを2回まわせます", service<PointExchangeApi>().fetchHistory().body<GartaViaInfoResponse>().info)
        assertEquals(topicId to "Double points week", runBlocking { service<ItemService>().refreshItems().first() }.first().let { it.id to it.subject })
        assertEquals(true, runBlocking { service<TopicsStore>().refreshItems().first() }.any { it.title == "Poketama tips" })
        assertEquals("3", service<InformationApi>().requestInformation("terms", "2").body<Map<*, *>>()["version"])
        val inquiry: Map<*, *> = service<InquiryApi>().requestInquiry("Kate", "kate@example.com", 2, "Points missing", "Pixel", "1.0").body()
        // The untyped map body holds the id as a Double, so the expected 1 is written as 1.0.
        assertEquals(1.0, inquiry["inquiryId"])
    }

    @Test
    fun unknownAccountAndExpiredTokenComeBackAsErrors() {
        val appId = run.signIn().appId
        run.launch()
        // An install that never registered a mail account has no account to verify
        val unknown = error(service<SurveyService>().signUp("secret1", "19900101", "deactivation"))
        assertEquals(404 to "unknown account", unknown.response()?.code() to unknown.message)

        // Expiring the token on the server makes the next authenticated call fail with 401 instead
        // of returning a body.
        run.server.expireToken(appId)
        val expired = error(service<SurveyService>().getAccountInfo())
        assertEquals(401 to "token expired", expired.response()?.code() to expired.message)
    }
}
