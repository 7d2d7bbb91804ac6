/*
 * Turns a Kotlin lambda into a LiveData Observer whose equality and hash follow the wrapped
 * lambda. Two wrappers of the same lambda therefore count as the same observer in equality-based
 * lookups.
 */
package com.valronex.absurvey.scenes.survey

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/** Adapts a Kotlin lambda to [Observer] via [FunctionAdapter]. */
private class ObserverFunctionWrapper<T>(
    private val function: (T) -> Unit
) : Observer<T>, FunctionAdapter {

    override fun onChanged(value: T) = function(value)

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean =
        other is Observer<*> &&
            other is FunctionAdapter &&
            functionDelegate == other.functionDelegate

    override fun hashCode(): Int = functionDelegate.hashCode()
}
