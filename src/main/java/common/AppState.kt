package common

import android.app.Activity
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import app.exchange.AdEventListener

// Minimal copy for group lsurvey (common.SessionStore is claimed by group home): the light-survey
// answer screens' answer key and ad listeners. No rewarded ad is served here, so proceed goes on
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

// Minimal copy for group lsurvey (common.NavigationState is claimed by group home).
class NavigationState {
    private var selectedTab = 0

    fun setSelectedTab(tab: Int) {
        selectedTab = tab
    }
}

class FragmentScope(private val activity: FragmentActivity)
