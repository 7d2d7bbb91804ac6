/*
 * Receives Firebase Cloud Messaging callbacks. A message that carries a notification body becomes
 * a local notification that opens StartActivity. Each new registration token is handed to
 * PushRegistry and to Repro. Data payloads and the other notification fields are only logged.
 */
package com.valronex.absurvey.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.valronex.absurvey.R
import com.valronex.absurvey.scenes.StartActivity
import io.repro.android.Repro
import java.util.Random
import java.util.UUID
import org.koin.android.ext.android.inject
import org.koin.core.component.KoinComponent
import push.PushRegistry

class MyFirebaseMessagingService : FirebaseMessagingService(), KoinComponent {

    private val pushRegistry : PushRegistry by inject()

    override fun onMessageReceived( message: RemoteMessage ) {

        Log.d(TAG, "onMessageReceived" )

        val from = message.from
        val data = message.data

        val body = message.notification?.body
        val title = message.notification?.title
        val link = message.notification?.link
        val clickAction = message.notification?.clickAction

        Log.d( TAG, "from[$from], data[$data], body[$body], title[$title], link[$link], clickAction[$clickAction]")

        // Messages without a notification body, including data-only ones, post nothing.
        if( body != null ) {
            showNotification(body, title)
        }
    }

    /**
     * Both consumers receive the same token string.
     */
    override fun onNewToken( token : String ) {
        pushRegistry.registerToken(token)
        Repro.setPushRegistrationID(token)
    }

    override fun onDeletedMessages() {
        super.onDeletedMessages()
        Log.d(TAG, "onDeletedMessages" )
    }

    private fun showNotification( body: String, title: String? ) {
        // The extra marks the launch as coming from a push. A random action makes each Intent
        // differ under Intent.filterEquals, so with request code 0 every notification still gets
        // its own PendingIntent instead of reusing the first one and its extras. CLEAR_TOP closes
        // activities above an existing StartActivity in the task.
        val intent = Intent(this, StartActivity::class.java).apply {
            putExtra("LaunchFromPushNotification", "firebase")
            action = UUID.randomUUID().toString()
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }

        val pendingIntent = PendingIntent.getActivity(
            this, 0, intent,
            PendingIntent.FLAG_IMMUTABLE
        )

        val channelId = getString(R.string.firebase_channel_id)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)

        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(2131755018)
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent)

        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Android 8.0 and later show a notification only on a channel that exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists keeps the user's settings on it, so
            // repeating this for each notification only makes sure the channel exists.
            notificationManager.createNotificationChannel(NotificationChannel(channelId, getString(R.string.firebase_channel_name), NotificationManager.IMPORTANCE_DEFAULT))
        }

        // A random id for each post means a new notification normally sits beside earlier ones
        // rather than replacing them.
        notificationManager.notify(Random().nextInt(), notificationBuilder.build())
    }

    companion object {
        private const val TAG = "MyFirebaseMessagingServ"
    }
}
