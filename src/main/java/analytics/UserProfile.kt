/*
 * A closed set of user-profile values, each tied to the fixed property name that backends send it
 * under.
 */
package analytics

import app.core.DateUtils
import app.model.RegistrationStatus
import app.model.TrainerRank
import java.util.Date

sealed class UserProfile(val name: String) {
    data class MoStatus(val value: RegistrationStatus) : UserProfile("monitorStatus")
    data class UserRank(val value: TrainerRank) : UserProfile("userRank")
    data class InflowSource(val value: String) : UserProfile("inflowSource")
    data class Birthday(val value: String) : UserProfile("birthday")
    /**
     * The date defaults to the moment of construction, and toString returns it formatted by
     * DateUtils.
     */
    data class LastLogin(val value: Date = Date()) : UserProfile("lastLogin") {
        override fun toString(): String = DateUtils.dateFormat.format(value)
    }
}
