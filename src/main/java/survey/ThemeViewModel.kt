package survey

import androidx.lifecycle.ViewModel
import app.core.AppPreference

// Smallest class that the Koin module in MyApplication constructs; nothing else in the app uses it yet.
class ThemeViewModel(private val preferences: AppPreference) : ViewModel()
