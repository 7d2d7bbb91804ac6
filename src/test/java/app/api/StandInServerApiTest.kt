/*
 * Builds the repositories directly on an AppUserService holding a freshly registered install, with
 * the API base URL pointed at a StandInServer. It checks that points, tokens, gacha draws and
 * errors come from the server's state. A plain Application is configured, so the app's own start
 * and Koin play no part.
 */
package app.api

import api.ApiResult
import app.account.AccountRepositoryImpl
import app.account.AuthServiceImpl
import app.account.GachaRepository
import app.account.LightSurveyRepository
import app.account.PointExchangeRepository
import app.core.AppUserService
import com.valronex.absurvey.dto.response.AnswerLightSurveyDetailResponse
import com.valronex.absurvey.dto.response.ExecuteGartaViaResponse
import com.valronex.absurvey.dto.response.GartaViaRewardViewNoResponse
import com.valronex.absurvey.dto.response.LoginResponse
import com.valronex.absurvey.dto.response.PointResponse
import com.valronex.absurvey.dto.response.RegenerateTokenResponse
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.StandInServer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StandInServerApiTest {

    /**
     * Each test instance gets a new server. The setup registers an install on it and saves that
     * install's token and id, so the repository calls below run as that install.
     */
    private val server = StandInServer()
    private lateinit var users: AppUserService
    private var appId = 0

    @Before
    fun startServer() {
        server.start()
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.baseUrl)
        users = AppUserService(RuntimeEnvironment.getApplication())
        val (id, token) = server.registerInstall()
        appId = id
        users.save(token, "", id)
    }

    @After
    fun stopServer() {
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        server.stop()
    }

    @Test
    fun answersAndPointsComeFromTheServerState() {
        val accounts = AccountRepositoryImpl(users)
        val login: LoginResponse = accounts.resetPassword("kate@example.com", "secret1").body()
        // Only the token's length, 32, is checked, not its value.
        assertEquals(32, login.moPublicToken.length)

        // Answering light survey L2 with b earns 2 points. The total read right after is also 2,
        // so this answer is the only credit so far.
        val answer: AnswerLightSurveyDetailResponse = LightSurveyRepository(users).login("L2", "b").body()
        assertEquals(2, answer.point)
        val points: PointResponse = PointExchangeRepository(users).requestSurveyResult().body()
        assertEquals(2, points.point)

        val oldToken = users.load()!!.appToken
        val refreshed: RegenerateTokenResponse = AuthServiceImpl(users).requestTokenRefresh().body()
        assertNotEquals(oldToken, refreshed.appToken)
        // After the refresh the new app token is stored, and the total still reads 2, so the same
        // account answers under the new token.
        users.setAppToken(refreshed.appToken)
        assertEquals(2, PointExchangeRepository(users).requestSurveyResult().body<PointResponse>().point)

        server.publishArticle("Gacha tips", "news")
        val feed = runBlocking { PTimesApiClient().fetchPTimesData() } as ApiResult.ApiSuccess
        // The article published just now comes first, ahead of the one the server already had.
        assertEquals(listOf("Gacha tips", "Points guide"), (feed.payload as List<*>).map { (it as PTimesApiClient.Article).title })
    }

    @Test
    fun gachaTicketFromARewardViewIsDrawnIntoPoints() {
        val gacha = GachaRepository(users)
        val view: GartaViaRewardViewNoResponse = gacha.fetchRewards().body()
        // The app sends the next view number, as GartaviaFragment does
        gacha.submitAnswers(view.unitDate, view.unitId, view.viewNo + 1).body<Any?>()
        // One view earns one poketama, and crediting 9 more brings the count to 10. The draw uses
        // all 10, so the count drops to 0 and a second draw fails with the server's message.
        assertEquals(1, PointExchangeRepository(users).requestSurveyResult().body<PointResponse>().poketamaCount)
        server.creditPoketama(users.load()!!.appId, 9)

        val prize: ExecuteGartaViaResponse = gacha.fetchSummary().body()
        val points: PointResponse = PointExchangeRepository(users).requestSurveyResult().body()
        // The prize equals the total because this fresh install had no points before the draw.
        assertEquals(prize.prizePoint, points.point)
        assertEquals(0, points.poketamaCount)
        assertEquals("10 poketama needed", error(gacha.fetchSummary()).message)
    }

    @Test
    fun unknownAccountAndExpiredTokenMapThroughErrorMapper() {
        val unknown = error(AccountRepositoryImpl(users).signIn("nobody@example.com", "secret1"))
        assertEquals(404, unknown.response()?.code())
        assertEquals("unknown account", unknown.message)

        server.expireToken(appId)
        val expired = error(PointExchangeRepository(users).requestSurveyResult())
        assertEquals(401, expired.response()?.code())
        assertEquals("token expired", expired.message)
    }
}
