/*
 * Wraps a Koin lookup of AppPreference in a function, so a lazy delegate resolves it on first read
 * rather than at construction.
 */
package com.valronex.absurvey

import android.content.ComponentCallbacks

import app.core.AppPreference

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Koin.get() を lazy の中に隔離するヘルパークラス
 */
class KoinLazyProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> AppPreference {
    override fun invoke(): AppPreference {
        // Null qualifier and parameters select the unqualified definition.
        return callbacks.getKoin().get(AppPreference::class, qualifier, parameters)
    }
}
