package common

import androidx.fragment.app.FragmentActivity

// Smallest class that the Koin module in MyApplication constructs; nothing else in the app uses it yet.
class SessionStore

class PreferencesHolder

class NavigationState

class FragmentScope(private val activity: FragmentActivity)
