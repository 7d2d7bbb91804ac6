/*
 * Returns the fragment it was built with, for use as a ViewModelStoreOwner provider.
 */
package com.valronex.absurvey.scenes.information

import androidx.fragment.app.Fragment

class TabFragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
