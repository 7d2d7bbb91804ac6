package survey

import androidx.lifecycle.ViewModel
import data.CacheService
import data.SurveyRepository

// Smallest class that the Koin module in MyApplication constructs; nothing else in the app uses it yet.
class FeedViewModel(private val repository: SurveyRepository, private val cache: CacheService) : ViewModel()
