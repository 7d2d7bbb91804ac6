package ab

import android.os.Looper
import app.account.AuthServiceImpl
import app.api.ApiClient
import app.core.AppUserService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StandInServer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MailAuthLoginTest {

    private val server = StandInServer().start()

    @After
    fun stopServer() {
        // The property is cleared so that later tests go back to the client's default base URL.
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        server.stop()
    }

    @Test
    fun mailAuthLinkLogsInToTheMembersAccount() {
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.baseUrl)
        val publicToken = server.registerMember("mo@example.com", "secret1")
        val users = AppUserService(RuntimeEnvironment.getApplication())
        val (appId, appToken) = server.registerInstall()
        users.save(appToken, "", appId)

        val viewModel = LoginViewModel(AuthServiceImpl(users))
        var error: Throwable? = null
        viewModel.setErrorHandler { error = it }
        // What StartActivity's observer does with the result
        viewModel.success.observeForever { users.saveAuth(it) }
        viewModel.login("mo@example.com")

        // The results arrive on the main looper, so it is idled in the loop.
        val deadline = System.currentTimeMillis() + 10_000
        // The loop stops on a saved public key, on an error, or after 10 seconds, and the
        // assertions report which.
        while (users.load()?.publicKey == null && error == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(null, error)
        assertEquals(publicToken, users.load()?.publicKey)
    }
}
