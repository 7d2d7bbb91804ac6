package survey

import androidx.lifecycle.ViewModel
import data.SurveyRepository
import data.TrackerService

// Smallest class that the Koin module in MyApplication constructs; nothing else in the app uses it yet.
class SurveyViewModel(private val repository: SurveyRepository, private val tracker: TrackerService) : ViewModel()
