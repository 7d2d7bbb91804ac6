/*
 * Builds the CountViewModel through Koin's resolveViewModel. It keeps the view model in the store
 * of the owner returned by provider, and takes its Koin scope from the fragment. Creation extras
 * come from the extras lambda when one is given, otherwise from the fragment's defaults. While the
 * store holds an instance, later calls return that same instance.
 */
package com.valronex.absurvey.scenes.information

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import topic.CountViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class CountViewModelInitializer(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val provider: () -> ViewModelStoreOwner,
    private val extras: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : () -> CountViewModel {
    override fun invoke(): CountViewModel {
        // provider is called on every invoke, so the owner can be chosen late, once the fragment
        // is attached.
        val viewModelStore = provider().viewModelStore
        val creationExtras = extras?.invoke() ?: fragment.defaultViewModelCreationExtras
        // The key argument is null, so the entry is found by class and qualifier alone.
        return resolveViewModel(CountViewModel::class, viewModelStore, null, creationExtras, qualifier, fragment.getKoinScope(), parameters)
    }
}
