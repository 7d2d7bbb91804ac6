/*
 * Parses a serialized preference map from a stream, rethrowing protobuf parse failures as
 * DataStore's CorruptionException.
 */
package datastore

import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.PreferencesProto.PreferenceMap
import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException
import java.io.InputStream

internal abstract class PreferencesSerializer {
    companion object {
        @Throws(CorruptionException::class)
        fun readFrom(input: InputStream): PreferenceMap {
            return try {
                PreferenceMap.parseFrom(input)
            } catch (exception: InvalidProtocolBufferException) {
                // CorruptionException is the type that DataStore passes to a configured corruption
                // handler, which can then replace the file contents.
                throw CorruptionException("Unable to parse preferences proto.", exception)
            }
        }
    }
}
