/*
 * Hosts the bank-transfer exchange list under a toolbar. onCreate inflates the toolbar-frame
 * layout, titles it with the Banks label, wires the back arrow to finish, and places one
 * ExchangeFragment in the frame.
 */
package com.valronex.absurvey.scenes.exchange

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.valronex.absurvey.R
import app.databinding.ToolbarFrameBinding
import app.exchange.ExchangeType
import util.KeyboardUtils

class ExchangeBankListActivity : AppCompatActivity() {

    private lateinit var binding: ToolbarFrameBinding

    private fun onBackClick() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ToolbarFrameBinding.inflate(layoutInflater)
        KeyboardUtils.setupHideKeyboard(this, binding.root)
        setContentView(binding.root)

        binding.title.text = ExchangeType.Banks.label
        binding.toolbar.setNavigationIcon(R.drawable.arrow_left)
        binding.toolbar.setNavigationOnClickListener {
            onBackClick()
        }

        // After recreation the fragment manager restores its own fragments, so adding one only
        // when the tag is missing prevents a second copy from stacking on top.
        if(supportFragmentManager.findFragmentByTag(ExchangeFragment::class.java.name) == null){
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_frame, ExchangeFragment.newInstance(true), ExchangeFragment::class.java.name)
                .commit()
        }
    }
}
