package banner

import ads.RewardedAdLoader
import androidx.lifecycle.ViewModel

// Smallest class that the Koin module in MyApplication constructs; nothing else in the app uses it yet.
class BannerViewModel(private val adLoader: RewardedAdLoader) : ViewModel()
