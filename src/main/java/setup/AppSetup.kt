package setup

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import app.core.AdjustInitializer
import com.valronex.absurvey.R

/**
 * Process-wide setup that MyApplication runs at start: the notification channel that push
 * messages are posted on (needed from Android 8.0), and Adjust attribution.
 */
object AppSetup {
    fun init(application: Application) {
        // NotificationChannel exists only from API 26, so older versions skip the channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                application.getString(R.string.firebase_channel_id),
                application.getString(R.string.app_name),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            // Creating a channel with an existing id again does not add a second channel.
            application.getSystemService(NotificationManager::class.java)?.createNotificationChannel(channel)
        }
        // Adjust is initialized on every Android version, after the channel.
        AdjustInitializer.init(application)
    }
}
