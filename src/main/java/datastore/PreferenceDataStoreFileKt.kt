/*
 * For example, the name "settings" maps to settings.preferences_pb in DataStore's directory.
 */
package datastore

import android.content.Context
import androidx.datastore.dataStoreFile
import java.io.File

fun Context.preferencesFile(name: String): File =
    dataStoreFile("$name.preferences_pb")
