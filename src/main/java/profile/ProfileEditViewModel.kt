package profile

import androidx.lifecycle.ViewModel
import app.core.AppPreference
import data.SurveyRepository

// Smallest class that the Koin module in MyApplication constructs; nothing else in the app uses it yet.
class ProfileEditViewModel(private val repository: SurveyRepository, private val preferences: AppPreference) : ViewModel()
