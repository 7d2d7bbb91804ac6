package com.valronex.absurvey.scenes.information

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import blog.ListViewModel

/**
 * Resolves ListViewModel from the store of the owner returned by provider; passing null extras
 * uses the fragment's default creation extras.
 */
class ListViewModelInitializer(
    private val fragment: Fragment,
    private val qualifier: Pg.a_2?,
    private val provider: () -> ViewModelStoreOwner,
    private val extras: (() -> CreationExtras)?,
    private val parameters: (() -> Any?)?
) : () -> ListViewModel {
    override fun invoke(): ListViewModel {
        val viewModelStore = provider().viewModelStore
        // Explicit extras take priority over the fragment defaults.
        val creationExtras = extras?.invoke() ?: fragment.defaultViewModelCreationExtras
        return Wg.a_2.c(ListViewModel::class, viewModelStore, null, creationExtras, qualifier, Dg.a_2.a(fragment), parameters)
    }
}
