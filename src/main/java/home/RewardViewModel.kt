package home

import ads.RewardedAdLoader
import androidx.lifecycle.ViewModel
import data.SurveyRepository

// Smallest class that the Koin module in MyApplication constructs; nothing else in the app uses it yet.
class RewardViewModel(private val repository: SurveyRepository, private val adLoader: RewardedAdLoader) : ViewModel()
