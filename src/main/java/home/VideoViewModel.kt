package home

import ads.RewardedAdLoader
import androidx.lifecycle.ViewModel

// Smallest class that the Koin module in MyApplication constructs; nothing else in the app uses it yet.
class VideoViewModel(private val adLoader: RewardedAdLoader) : ViewModel()
