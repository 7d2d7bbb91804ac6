package common

import androidx.fragment.app.FragmentActivity

// Smallest class that the Koin module in MyApplication constructs; nothing else in the app uses it yet.
class SessionStore

class PreferencesHolder

class NavigationState {
    private var pendingTabIndex = 0
    private var restoring = false

    // The survey tab to open when SurveyListFragment resumes
    fun pendingTab(): Int = pendingTabIndex

    fun setPendingTab(tab: Int) {
        pendingTabIndex = tab
    }

    // True while a tab asked for from outside (not the saved page) is waiting to be shown
    fun hasPendingTab(): Boolean = restoring

    fun setRestoring(value: Boolean) {
        restoring = value
    }
}

class FragmentScope(private val activity: FragmentActivity)
