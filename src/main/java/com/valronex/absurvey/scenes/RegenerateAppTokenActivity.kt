/*
 * Renews the stored app token when the user store reports an active session, and otherwise sends
 * the user straight to MainActivity. onCreate makes the first attempt through cancelOrExit, which
 * shows loading and calls the view model's regenerate. Results come back through
 * onRegenerateSuccess, which saves the new token and moves on, or through onRegenerateError. The
 * view model's loading LiveData also acts as the retry flag: a non-401 error sets it to true, and
 * RenderScreen then shows a button that runs cancelOrExit again.
 */
package com.valronex.absurvey.scenes

import app.exchange.AuthErrorDialogFragment
import app.error.ErrorMapper
import app.ui.util.errorDialogCallback
import ab.RegenerateTokenViewModel
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ShapeDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.valronex.absurvey.R
import com.valronex.absurvey.dto.response.RegenerateTokenResponse
import com.valronex.absurvey.scenes.common.BaseActivity
import com.valronex.absurvey.scenes.survey.MainActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class RegenerateAppTokenActivity : BaseActivity() {

    private val viewModel by viewModel<RegenerateTokenViewModel>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            RenderScreen()
        }

        // Starting at false keeps the retry button hidden until an error sets loading to true.
        viewModel.loading.value = false
        cancelOrExit()

        viewModel.setErrorHandler(::onRegenerateError)
        viewModel.success.observe(this, ::onRegenerateSuccess)
    }

    @Composable
    fun RenderScreen() {
        val loading by viewModel.loading.observeAsState()
        Scaffold { paddings ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddings),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center,
            ) {
                // A null value counts as false, so the button appears only once loading is
                // explicitly true.
                if (loading == true) {
                    Button(
                        onClick = ::cancelOrExit,
                        modifier = Modifier.padding(bottom = 50.dp),
                        shape = ShapeDefaults.ExtraLarge,
                        colors = ButtonColors(
                            containerColor = colorResource(2131099777),
                            contentColor = Color.White,
                            disabledContainerColor = colorResource(2131099777),
                            disabledContentColor = Color.White,
                        ),
                    ) {
                        Text(stringResource(R.string.regenerate_token_retry))
                    }
                }
            }
        }
    }

    private fun onRegenerateError(error: Throwable) {
        hideLoading()

        // Only errors that implement ErrorMapper carry a response code; any other error gets a
        // null code and takes the generic branch.
        val errorContent = (error as? ErrorMapper)?.response()
        if (errorContent?.code() == 401) {
            // Showing a fragment after state is saved throws IllegalStateException, and the tag
            // lookup stops repeated 401s from stacking dialogs.
            if (!supportFragmentManager.isStateSaved && supportFragmentManager.findFragmentByTag(AuthErrorDialogFragment::class.java.name) == null) {

                val dialog = AuthErrorDialogFragment()
                // With this set, back presses and outside taps do not dismiss the dialog.
                dialog.isCancelable = false
                dialog.show(supportFragmentManager, AuthErrorDialogFragment::class.java.name)
            }
        } else {
            // Turns on the retry button before the error dialog appears.
            viewModel.loading.value = true
            errorDialogCallback().invoke(error)
        }
    }

    private fun onRegenerateSuccess(response: RegenerateTokenResponse) {
        hideLoading()
        // replace token
        userStore.setAppToken(response.appToken)

        startActivity(Intent(this, MainActivity::class.java))
        // Removes this screen, so pressing back in MainActivity does not return here.
        finish()
    }

    /**
     * Regenerates only for an active session; otherwise it runs the given fallback without
     * contacting the server.
     */
    private fun atLeastOneLane(what: () -> Unit) {
        if (userStore.isActive()) {
            showLoading()
            viewModel.regenerate()
        } else {
            what()
        }
    }

    private fun cancelOrExit() {
        atLeastOneLane { openMainAndFinish() }
    }

    private fun openMainAndFinish() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

}
