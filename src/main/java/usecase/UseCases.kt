package usecase

import app.core.AppPreference
import data.CacheService
import data.ConfigService
import data.SurveyRepository

// Smallest class that the Koin module in MyApplication constructs; nothing else in the app uses it yet.
interface AuthUseCase
/**
 * The interfaces declare no members, and each Impl only holds its constructor dependency.
 */
class AuthUseCaseImpl(private val repository: SurveyRepository) : AuthUseCase

interface SurveyUseCase
class SurveyUseCaseImpl(private val repository: SurveyRepository) : SurveyUseCase

interface SettingsUseCase
class SettingsUseCaseImpl(private val preferences: AppPreference) : SettingsUseCase

interface StorageUseCase
class StorageUseCaseImpl(private val cache: CacheService) : StorageUseCase

interface NetworkUseCase
class NetworkUseCaseImpl(private val config: ConfigService) : NetworkUseCase

interface LocalStoreUseCase
/**
 * This is the only Impl with no constructor argument, so its binding needs no other definition.
 */
class LocalStoreUseCaseImpl : LocalStoreUseCase

interface SyncUseCase
class SyncUseCaseImpl(private val repository: SurveyRepository) : SyncUseCase

interface DraftUseCase
class DraftUseCaseImpl(private val cache: CacheService) : DraftUseCase

interface PanelUseCase
class PanelUseCaseImpl(private val repository: SurveyRepository) : PanelUseCase
