package com.valronex.absurvey.scenes.my_page

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import detail.DetailViewModel

/**
 * Resolves DetailViewModel from the activity's own store; null extras fall back to the activity's
 * default creation extras.
 */
class DetailViewModelInitializer(
    private val activity: ComponentActivity,
    private val qualifier: Pg.a_2?,
    private val extras: (() -> CreationExtras)?,
    private val parameters: (() -> Any?)?
) : () -> DetailViewModel {
    override fun invoke(): DetailViewModel {
        val viewModelStore = activity.viewModelStore
        val creationExtras = extras?.invoke() ?: activity.defaultViewModelCreationExtras
        return Wg.a_2.c(DetailViewModel::class, viewModelStore, null, creationExtras, qualifier, Dg.a_2.a(activity), parameters)
    }
}
