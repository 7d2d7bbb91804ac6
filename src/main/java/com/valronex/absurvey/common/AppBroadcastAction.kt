package com.valronex.absurvey.common

import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.valronex.absurvey.MyApplication
import app.model.RegistrationStatus
import app.model.RewardType

/**
 * A class to manage broadcast intents.
 * @property actionName The name of the broadcast intent.
 * @property intent The broadcast intent.
 * @property intentFilter The intent filter to receive the broadcast.
 */
enum class AppBroadcastAction {
    /**
     * Event for when the app becomes active
     */
    APPLICATION_DID_BECOME_ACTIVE,
    /**
     * Event for monitor status update
     */
    UPDATED_MONITOR_STATUS,
    /**
     * Event for finishing a light survey
     */
    FINISHED_LIGHT_SURVEY,
    /**
     * Event for sharing the app
     */
    SHARE_APP
    ;

    /**
     * Each action string is just the constant's name, so renaming a constant changes what
     * receivers must filter on.
     */
    private val actionName = name
    /**
     * Intent for the broadcast action.
     */
    val intent = Intent(actionName)
    /**
     * IntentsFilter for receiving broadcasts from an action
     */
    val intentFilter = IntentFilter(actionName)

    /**
     * A sealed class which represents an app broadcast event
     * @property action the broadcast action to send.
     */
    sealed class AppBroadcastEvent(private val action: AppBroadcastAction) {
        /**
         * Data class for monitor update status event
         * @property monitorStatus The new monitor status [RegistrationStatus].
         */
        data class UpdatedMonitorStatus(val monitorStatus: RegistrationStatus)
            : AppBroadcastEvent(UPDATED_MONITOR_STATUS)
        /**
         * Object class for active app event.
         */
        object ApplicationActiveEvent : AppBroadcastEvent(APPLICATION_DID_BECOME_ACTIVE)

        /**
         * Data class for finished light survey event
         * @property lsType the type of the light survey answered
         */
        data class FinishedLightSurvey(val lsType: RewardType)
            : AppBroadcastEvent(FINISHED_LIGHT_SURVEY)

        /**
         * Data class for share event
         * @property event the package name of the component chosen for sharing
         */
        data class ShareApp(val event: String): AppBroadcastEvent(SHARE_APP)

        /**
         * Sends an application broadcast via a local broadcast manager. The intent can take
         * parameters depending on the type of event.
         */
        fun send() {
            /**
             * Each send puts its extras on its own copy of the enum constant's Intent: two events
             * sent before the first is delivered (statuses of two answers) keep their own extras.
             */
            val intent = Intent(action.intent)
            // Add extras based on the type of action
            when (this) {
                is UpdatedMonitorStatus -> intent.putExtra(MonitorStatus, this.monitorStatus)
                is ShareApp -> intent.putExtra(ResultShareEvent, this.event)
                is FinishedLightSurvey -> intent.putExtra(LightSurveyType, this.lsType)
                // Needed so the when stays exhaustive over the sealed class; this event carries no
                // extras.
                ApplicationActiveEvent -> {}
            }
            // Send the event
            LocalBroadcastManager.getInstance(MyApplication.appContext).sendBroadcast(intent)
        }
    }

    /**
     * Key names must match on the sending and receiving sides, so renaming a value breaks existing
     * receivers.
     */
    companion object {
        /**
         * Extra keys are only read back by receivers of the matching action; LightSurveyType alone
         * is public.
         */
        private const val MonitorStatus = "MONITOR_STATUS"
        /**
         * Parameter for [RewardType]
         */
        const val LightSurveyType = "LIGHT_SURVEY_TYPE"
        private const val ResultShareEvent = "RESULT_SHARE_EVENT"
    }
 }
