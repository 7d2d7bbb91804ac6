/*
 * Declares the survey and gift-code calls, each returning a Flow of untyped values; only the
 * answer call takes arguments, a survey id and a question id.
 */
package app.account

import kotlinx.coroutines.flow.Flow

interface SurveyApi : ResponseHandler {
    fun requestSurveyList(): Flow<Any?>
    fun requestSurveyDetail(): Flow<Any?>
    fun requestSurveyStart(): Flow<Any?>
    fun requestSurveyResult(): Flow<Any?>
    fun requestSurveyAnswer(surveyId: Int, questionId: Int): Flow<Any?>

    // The gift codes of the user's exchanges (List<GiftCodeListResponse>)
    fun requestGiftCodes(): Flow<Any?>
}
