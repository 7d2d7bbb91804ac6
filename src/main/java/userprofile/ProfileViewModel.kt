package userprofile

import androidx.lifecycle.ViewModel
import data.SurveyRepository

// Smallest class that the Koin module in MyApplication constructs; nothing else in the app uses it yet.
class ProfileViewModel(private val repository: SurveyRepository) : ViewModel()
