/*
 * Exposes two repository calls as LiveData: loadApp sends the device id into the one appLiveData
 * that getAppLiveData returns, while getSurveyList fetches the config.
 */
package app.survey

import app.account.ApiService
import app.account.AuthService
import app.exchange.FlowViewModel
import androidx.lifecycle.MutableLiveData

class AppInfoViewModel(private val appRepository: AuthService, private val surveyRepository: ApiService) : FlowViewModel(){

    private val appLiveData = MutableLiveData<Any?>()

    fun loadApp(deviceId: String?) {
        collectToLiveData(appRepository.updateDeviceInformation(deviceId),appLiveData)
    }

    fun getSurveyList(): MutableLiveData<Any?> {
        // Each call makes a new LiveData and a new collection, so observers must keep the instance
        // that is returned.
        val result = MutableLiveData<Any?>()
        collectToLiveData(surveyRepository.fetchConfig(),result)
        return result
    }

    fun getAppLiveData() = appLiveData
}
