/*
 * Lets the user pick a light, dark or system-following theme from a radio group and applies the
 * choice at once. On creation, the radio button matching the mode read from the inherited
 * settingsStore is checked. A listener then maps the tag of each newly checked button to an
 * AppCompatDelegate night mode, saves it and sets it as the app-wide default. The toolbar back
 * arrow only finishes the activity.
 */
package com.valronex.absurvey.scenes.app_theme_switch

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.RadioButton
import androidx.appcompat.app.AppCompatDelegate
import app.databinding.OptionsBinding
import com.valronex.absurvey.R
import com.valronex.absurvey.scenes.common.BaseActivity
import util.KeyboardUtils

class AppThemeSwitchActivity : BaseActivity() {
    private lateinit var binding: OptionsBinding

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = OptionsBinding.inflate(layoutInflater)
        KeyboardUtils.setupHideKeyboard(this, binding.root)
        setContentView(binding.root)
        Log.d("AppThemeSwitchActivity", "onCreate")

        setupNavigation()

        // Initialize default state
        when(settingsStore.getThemeMode()) {
            AppCompatDelegate.MODE_NIGHT_YES ->
                binding.option1.isChecked = true
            AppCompatDelegate.MODE_NIGHT_NO ->
                binding.option2.isChecked = true
            AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM ->
                binding.option3.isChecked = true
        }

        binding.optionGroup.setOnCheckedChangeListener { _, checkedId ->
            when (findViewById<RadioButton>(checkedId)?.tag) {
                "light" -> {
                    settingsStore.setThemeMode(AppCompatDelegate.MODE_NIGHT_NO)
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                }
                "dark" -> {
                    settingsStore.setThemeMode(AppCompatDelegate.MODE_NIGHT_YES)
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                }
                else -> {
                    // Any tag other than "light" or "dark" falls back to following the system,
                    // including a null tag or a view that findViewById cannot find.
                    settingsStore.setThemeMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                }
            }
        }
    }

    private fun setupNavigation() {
        binding.toolbar.setNavigationIcon(R.drawable.vector_back_chevron)
        binding.toolbar.setNavigationOnClickListener { onNavigationClick(it) }
    }

    private fun onNavigationClick(view: View) {
        finish()
    }

}
