package app.api

import app.account.AccountRepositoryImpl
import app.account.ApiService
import app.account.AuthService
import app.account.AuthServiceImpl
import app.account.GachaRepository
import app.account.InformationApi
import app.account.InformationServiceImpl
import app.account.InquiryApi
import app.account.InquiryServiceImpl
import app.account.LightSurveyRepository
import app.account.PointExchangeApi
import app.account.PointExchangeRepository
import app.account.SurveyApi
import app.account.SurveyService
import org.koin.dsl.module

/**
 * The account services over the API clients of this package. Each takes the user store
 * (app.core.AppUserService), which the app's module provides.
 */
val apiModule = module {
    // Each binding is a single, so every screen shares one instance per interface. get() resolves
    // the user store and fails at first use if no loaded module provides it.
    single<SurveyService> { AccountRepositoryImpl(get()) }
    single<AuthService> { AuthServiceImpl(get()) }
    single<ApiService> { LightSurveyRepository(get()) }
    single<SurveyApi> { PointExchangeRepository(get()) }
    single<PointExchangeApi> { GachaRepository(get()) }
    single<InformationApi> { InformationServiceImpl(get()) }
    single<InquiryApi> { InquiryServiceImpl(get()) }
}
