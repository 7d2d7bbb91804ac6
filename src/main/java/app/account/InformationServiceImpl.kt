/*
 * Fetches information when the flow is collected. It builds an InformationConfig from the stored
 * user, sends a request holding the type and version, and passes the response to emitResult.
 */
package app.account

import app.api.InformationConfig
import app.core.AppUserService
import com.valronex.absurvey.dto.request.InformationRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class InformationServiceImpl(
    private val appUserService: AppUserService
) : InformationApi {

    private fun getInformationContext(): InformationConfig {
        val user = appUserService.load()
        val appId = user?.appId ?: 0
        val appTokenResolved = user?.appToken ?: ""
        return InformationConfig(
            appId = appId,
            appToken = appTokenResolved
        )
    }

    override fun requestInformation(type: String, version: String): Flow<Any?> = flow {
        // This request carries no app token of its own; the app id and token reach the call only
        // through the config.
        val request = InformationRequest(
            type = type,
            version = version
        )
        val response = getInformationContext().fetchInformation(request)
        emitResult(response, this, appUserService)
    }
}
