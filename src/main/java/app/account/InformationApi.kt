/*
 * Declares one call that fetches information by type and version as a Flow.
 */
package app.account

import kotlinx.coroutines.flow.Flow

interface InformationApi : ResponseHandler {
    fun requestInformation(type: String, version: String): Flow<Any?>
}
