package common

import android.app.Activity
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import app.exchange.AdEventListener
import com.google.android.gms.ads.AdError
import com.valronex.absurvey.MyApplication

// The light-survey answer screens' answer key and their ad step, on the app's rewarded ad (MyApplication.adController):
// proceed loads the ad ahead while no answer key is saved, and shows it once one is. The screen is the ad's listener: a
// closed video moves it on (loadNextRewardView), and a failure reaches its onAdFailed, which retries.
class SessionStore {
    private var answerKey = ""
    @StringRes
    private var screenTitle = 0

    private val adController get() = MyApplication.instance.adController

    // A new answer screen: nothing is answered on it yet, and an ad loaded for a screen before it is dropped
    fun addAdListener(listener: AdEventListener) {
        // Clearing before setListener keeps a key or ad from a previous screen from moving this
        // one on.
        refresh()
        adController.setListener(AnswerStep(listener))
    }

    fun requestAd(listener: AdEventListener) {
        // listener must be an Activity, or this throws ClassCastException.
        adController.showOrLoad(listener as Activity)
    }

    fun refresh() {
        answerKey = ""
        adController.reset()
    }

    fun saveAnswerKey(key: String) {
        // Once a key is saved, proceed shows the ad instead of loading it ahead, and AnswerStep
        // passes loading and failures on to the screen.
        answerKey = key
    }

    fun currentAnswerKey(): String = answerKey

    fun proceed(activity: Activity) {
        // With a key saved, an activity that is not an AdEventListener gets nothing: no ad and no
        // next step.
        if (answerKey.isEmpty()) adController.showOrLoad(activity) else (activity as? AdEventListener)?.showInterstitial()
    }

    fun setScreenTitle(@StringRes title: Int) {
        screenTitle = title
    }

    // The screen as the ad's listener. Before an answer the ad only loads ahead: the screen sees neither its loading
    // nor its failure. A video closed, watched to its reward or not, moves the screen on.
    private inner class AnswerStep(private val screen: AdEventListener) : AdEventListener by screen {
        override fun setLoading(isLoading: Boolean) {
            if (answerKey.isNotEmpty()) screen.setLoading(isLoading)
        }

        override fun onAdFailed(error: AdError) {
            if (answerKey.isNotEmpty()) screen.onAdFailed(error)
        }

        /**
         * Moves on whether or not the reward was earned.
         */
        override fun onRewardDismissed() = screen.loadNextRewardView()
    }
}

class PreferencesHolder

/**
 * Navigation state of the home screen kept across its screens: which survey tab to show again
 * (pending tab, asked for by another screen when restoring) and whether back was handled by a tab
 * reselection.
 */
class NavigationState {
    private var pendingTab = 0
    private var restoring = false
    private var backHandled = false

    // Called before every bottom tab switch
    fun reset() {
        // pendingTab is kept, and only the flags are cleared.
        restoring = false
        backHandled = false
    }

    fun setBackHandled(handled: Boolean) {
        backHandled = handled
    }

    // Another screen asks for a survey tab to be shown when the list comes back
    fun setSelectedTab(tab: Int) {
        // Unlike setPendingTab, this also sets restoring, which is what hasPendingTab reports.
        pendingTab = tab
        restoring = true
    }

    /**
     * Reports the restoring flag, not whether pendingTab holds a non-zero tab.
     */
    fun hasPendingTab(): Boolean = restoring

    fun setPendingTab(tab: Int) {
        pendingTab = tab
    }

    fun setRestoring(restoring: Boolean) {
        this.restoring = restoring
    }

    fun pendingTab(): Int = pendingTab
}

class FragmentScope(private val activity: FragmentActivity)
