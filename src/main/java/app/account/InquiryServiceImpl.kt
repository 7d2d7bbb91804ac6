/*
 * Submits an inquiry when the flow is collected. It reads the stored user into an InquiryConfig,
 * builds an InquiryRequest from the arguments and the app token, sends it, and passes the response
 * to emitResult.
 */
package app.account

import app.api.InquiryConfig
import app.core.AppUserService
import com.valronex.absurvey.dto.request.InquiryRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class InquiryServiceImpl(
    private val appUserService: AppUserService
) : InquiryApi {

    /**
     * With no stored user, appId becomes 0 and appToken becomes empty, and the request is still
     * built and sent.
     */
    private fun getInquiryContext(): InquiryConfig {
        val user = appUserService.load()
        val appId = user?.appId ?: 0
        val appTokenResolved = user?.appToken ?: ""
        return InquiryConfig(
            appId = appId,
            appToken = appTokenResolved
        )
    }

    override fun requestInquiry(
        name: String,
        mail: String,
        category: Int,
        inquiryBody: String,
        model: String,
        appVersion: String
    ): Flow<Any?> = flow {
        // The category argument is sent as the request's inquiryType field.
        val request = InquiryRequest(
            appToken = getInquiryContext().appToken,
            name = name,
            mail = mail,
            inquiryType = category,
            inquiryBody = inquiryBody,
            model = model,
            appVersion = appVersion
        )
        val response = getInquiryContext().submitInquiry(request)
        emitResult(response, this, appUserService)
    }
}
