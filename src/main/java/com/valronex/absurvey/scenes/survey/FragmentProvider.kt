/*
 * Wraps one fragment as a no-argument function that returns it.
 */
package com.valronex.absurvey.scenes.survey

import androidx.fragment.app.Fragment

class FragmentProvider(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
