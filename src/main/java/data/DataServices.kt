package data

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.core.AppPreference

// Smallest class that the Koin module in MyApplication constructs; nothing else in the app uses it yet.
class MetricsService(private val context: Context)

class CacheService(private val preferences: AppPreference)

/**
 * Building TrackerService needs a MetricsService and an AppPreference, so whatever constructs it
 * must provide both.
 */
class TrackerService(private val metrics: MetricsService, private val preferences: AppPreference)

interface SurveyRepository

/**
 * All three dependencies must be provided before this can be built.
 */
class SurveyRepositoryImpl(
    private val preferences: AppPreference,
    private val cache: CacheService,
    private val config: ConfigService,
) : SurveyRepository

class ConfigService(private val preferences: AppPreference)

class FragmentScopeHolder(private val activity: FragmentActivity)
