package common

import androidx.fragment.app.FragmentActivity

// Smallest class that the Koin module in MyApplication constructs; nothing else in the app uses it yet.
class SessionStore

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
