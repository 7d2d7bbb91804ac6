/*
 * Looks up an AuthService in the component's Koin scope each time it is invoked.
 * SurveyListFragment passes it to lazy, so there the lookup runs once, on first access.
 */
package com.valronex.absurvey.scenes.survey

import android.content.ComponentCallbacks
import app.account.AuthService
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class KoinLazyGetter(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> AuthService {

    override fun invoke(): AuthService =
        callbacks.getKoinScope().get(AuthService::class, qualifier, parameters)
}
