/*
 * Resolves the aliased DetailViewModel through Koin, scoped to one activity. That activity
 * supplies the ViewModelStore, the Koin scope and, unless an extras lambda is given, the default
 * creation extras. Because the store belongs to the activity, the instance persists until the
 * activity is finished.
 */
package com.valronex.absurvey.scenes.my_page

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import app.points.OneTimeTokenViewModel as DetailViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class DetailViewModelInitializer(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extras: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : () -> DetailViewModel {
    override fun invoke(): DetailViewModel {
        val viewModelStore = activity.viewModelStore
        val creationExtras = extras?.invoke() ?: activity.defaultViewModelCreationExtras
        // The key argument is null, so the entry is found by class and qualifier alone.
        return resolveViewModel(DetailViewModel::class, viewModelStore, null, creationExtras, qualifier, activity.getKoinScope(), parameters)
    }
}
