package ads

import adapter.AdapterService
import data.ConfigService

// Smallest class that the Koin module in MyApplication constructs; nothing else in the app uses it yet.
class RewardedAdLoader(private val adapterService: AdapterService, private val configService: ConfigService)
