/*
 * Looks up an AppUserService in the component's Koin scope on every invoke, passing the stored
 * qualifier and parameters. Nothing is cached here, so any caching is up to the caller.
 */
package com.valronex.absurvey.scenes.survey

import android.content.ComponentCallbacks
import app.core.AppUserService
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class KoinGetInvoker(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> AppUserService {

    override fun invoke(): AppUserService =
        callbacks.getKoinScope().get(AppUserService::class, qualifier, parameters)
}
