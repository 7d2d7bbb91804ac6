/*
 * Hosts the topic list screen: it inflates a toolbar layout with insets applied, wires the back
 * arrow to close the activity, and places a TopicListFragment in the container.
 */
package com.valronex.absurvey.scenes.topic

import android.os.Bundle
import android.view.View
import com.valronex.absurvey.R
import com.valronex.absurvey.scenes.common.BaseActivity
import app.databinding.ToolbarContentBinding
import extensions.applyInsets

class TopicListActivity : BaseActivity() {

    private lateinit var binding: ToolbarContentBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ToolbarContentBinding.inflate(layoutInflater)
        applyInsets(binding.root)
        setContentView(binding.root)

        binding.toolbar.setNavigationIcon(R.drawable.navigation_back_light)
        // Back navigation just finishes this activity and returns to whatever launched it.
        binding.toolbar.setNavigationOnClickListener(::onNavigationClick)

        // Runs on the first onCreate only, so after recreation the restored fragment is kept.
        val fragment = TopicListFragment.newInstance()
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
            .commit()
    }

    private fun onNavigationClick(view: View) {
        finish()
    }
}
