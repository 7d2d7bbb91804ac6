/*
 * Hosts a toolbar screen whose back arrow closes the activity. Its container holds an
 * InformationFragment opened at the tab index from the "TabIndex" extra, which defaults to 0.
 */
package com.valronex.absurvey.scenes.information

import android.os.Bundle
import android.view.View
import app.databinding.ToolbarContentBinding
import app.ui.util.getIntExtraDefault
import util.KeyboardUtils
import com.valronex.absurvey.R
import com.valronex.absurvey.scenes.common.BaseActivity

class InformationActivity : BaseActivity() {
    private lateinit var binding: ToolbarContentBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ToolbarContentBinding.inflate(layoutInflater).also {
            KeyboardUtils.setupHideKeyboard(this, it.root)
            setContentView(it.root)
        }

        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_backward)
        binding.toolbar.setNavigationOnClickListener(::navigateBack)
        val i = intent.getIntExtraDefault("TabIndex", 0)
        val historyFragment = InformationFragment.newInstance(i)
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing one, and replacing it again would throw away that fragment's
        // state.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .replace(R.id.container, historyFragment).commit()
    }

    private fun navigateBack(view: View) {
        finish()
    }
}
