package app.core

import android.content.Context

/**
 * The campaign service that screens inject (BaseActivity.apiService). Its campaign members
 * (observeCampaign, openCampaign, remoteConfig) come in with their callers, BaseSceneFragment and
 * the survey screens.
 */
class CampaignManager(private val context: Context)
