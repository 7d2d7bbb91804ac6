package profile

import androidx.lifecycle.ViewModel
import app.core.AppPreference
import data.TrackerService

// Smallest class that the Koin module in MyApplication constructs; nothing else in the app uses it yet.
class ConsentViewModel(private val preferences: AppPreference, private val tracker: TrackerService) : ViewModel()
