package common

import android.app.Activity
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import app.exchange.AdEventListener

// The light-survey answer screens' answer key and ad listeners. No rewarded ad is served here, so proceed goes on
// at once once an answer key is saved.
class SessionStore {
    private val adListeners = mutableListOf<AdEventListener>()
    private var answerKey = ""
    @StringRes
    private var screenTitle = 0

    fun addAdListener(listener: AdEventListener) {
        adListeners.add(listener)
    }

    fun requestAd(listener: AdEventListener) {
        listener.setLoading(false)
    }

    fun refresh() {
        answerKey = ""
        adListeners.clear()
    }

    fun saveAnswerKey(key: String) {
        answerKey = key
    }

    fun currentAnswerKey(): String = answerKey

    fun proceed(activity: Activity) {
        if (answerKey.isNotEmpty()) (activity as? AdEventListener)?.loadNextRewardView()
    }

    fun setScreenTitle(@StringRes title: Int) {
        screenTitle = title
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
        restoring = false
        backHandled = false
    }

    fun setBackHandled(handled: Boolean) {
        backHandled = handled
    }

    // Another screen asks for a survey tab to be shown when the list comes back
    fun setSelectedTab(tab: Int) {
        pendingTab = tab
        restoring = true
    }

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
