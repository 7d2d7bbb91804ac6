/*
 * Builds a centered Compose screen with the reward message and a close button. Pressing the button
 * sets RESULT_OK and finishes, so the caller's result callback learns that the screen was closed
 * through it.
 */
package com.valronex.absurvey.scenes.gartavia

import android.app.Activity
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valronex.absurvey.R
import com.valronex.absurvey.scenes.common.BaseActivity

/**
 * Shown after a rewarded ad of the gacha tab was watched to the end and the reward was granted:
 * tells the user the poketama were added. Closing reports RESULT_OK to the gacha tab.
 */
class PoketamaGetRewardActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The column fills the screen inside 24dp of padding and centers the message and the
        // button on both axes, with the button kept 32dp below the text.
        setContent {
            Column(
                modifier = Modifier.fillMaxSize().padding(24.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(id = R.string.poketama_get_reward_message),
                    fontSize = 20.sp,
                    textAlign = TextAlign.Center
                )
                Button(
                    onClick = { closeWithResult() },
                    modifier = Modifier.padding(top = 32.dp)
                ) { Text(text = stringResource(id = R.string.poketama_get_reward_close)) }
            }
        }
    }

    private fun closeWithResult() {
        // The result has to be set before finish so that it travels back with the closing
        // activity; only this button sets RESULT_OK here.
        setResult(Activity.RESULT_OK)
        finish()
    }
}
