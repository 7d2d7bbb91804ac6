package survey

import androidx.lifecycle.ViewModel
import data.ConfigService

// Smallest class that the Koin module in MyApplication constructs; nothing else in the app uses it yet.
class SupportViewModel(private val config: ConfigService) : ViewModel()
