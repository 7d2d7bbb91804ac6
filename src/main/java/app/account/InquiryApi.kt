/*
 * Declares the submission of a user inquiry, with contact, category and device details, as a Flow.
 */
package app.account

import kotlinx.coroutines.flow.Flow

interface InquiryApi : ResponseHandler {
    fun requestInquiry(
        name: String,
        mail: String,
        category: Int,
        inquiryBody: String,
        model: String,
        appVersion: String
    ): Flow<Any?>
}
