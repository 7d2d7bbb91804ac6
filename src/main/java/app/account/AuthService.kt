/*
 * Declares the account operations, each returning a Flow of untyped values; implementers also take
 * on ResponseHandler's members.
 */
package app.account

import kotlinx.coroutines.flow.Flow

interface AuthService : ResponseHandler {
    fun requestOneTimeToken(): Flow<Any?>
    fun requestMailAuth(oneTimeToken: String, moAccount: String): Flow<Any?>
    fun requestTokenRefresh(): Flow<Any?>
    fun requestAccountSync(): Flow<Any?>
    fun updateDeviceInformation(token: String?): Flow<Any?>
    fun registerToken(): Flow<Any?>
}
