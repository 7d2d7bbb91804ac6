/*
 * Shows a list of topics from CountViewModel and opens a tapped topic in WebViewActivity. Each
 * onResume asks the view model to find unread topics, and the LiveData observer set in
 * onViewCreated rebuilds the list with a new TopicAdapter whenever the data changes. A tap marks
 * the topic as read through the view model, then starts the web view with that topic's URL.
 */
package com.valronex.absurvey.scenes.topic

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.valronex.absurvey.scenes.common.BaseSceneFragment
import com.valronex.absurvey.scenes.common.WebViewActivity
import app.databinding.ImageTextBinding
import app.databinding.ListPanelBinding
import app.account.SurveyItemState as Topic
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewmodel.CountViewModel

class TopicListFragment : BaseSceneFragment() {

    /**
     * Holds the view binding only between onCreateView and onDestroyView; the binding getter
     * throws if it is read outside that window.
     */
    private var _binding: ListPanelBinding? = null
    private val binding: ListPanelBinding get() = _binding!!
    private val viewModel by viewModel<CountViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ListPanelBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        refreshTopics()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner ties the observer to the view, so updates stop once
        // onDestroyView clears the binding.
        viewModel.getTopicsLiveData().observe(viewLifecycleOwner, ::onTopicsChanged)
    }

    private fun refreshTopics() {
        viewModel.findUnreadTopics()
    }

    private fun onTopicsChanged(topics: List<Topic>) {
        if (topics.isNotEmpty()) {
            // The title is hidden once any topic arrives; an empty list leaves the title as it is.
            binding.title.isVisible = false
        }

        showTopics(topics)
    }

    private fun showTopics(topics: List<Topic>) {
        // Returns without changes when the fragment is no longer attached to a context.
        val context = context ?: return

        // A new adapter is built on every update instead of changing the old adapter's items.
        val adapter = TopicAdapter(context, topics)
        binding.list.adapter = adapter
        binding.list.setOnItemClickListener { parent, view, position, id ->
            onTopicClick(context, parent, view, position, id)
        }
    }

    private fun onTopicClick(
        context: Context,
        parent: AdapterView<*>,
        view: View?,
        position: Int,
        id: Long
    ) {
        // TopicAdapter returns a Topic for each position, so this cast holds for rows it supplies.
        val topic = parent.getItemAtPosition(position) as Topic

        viewModel.markTopicAsRead(topic.id)

        val intent = Intent(context, WebViewActivity::class.java)
        val bundle = Bundle()
        // The screen title is the same for every topic; only the URL changes.
        bundle.putString("TITLE", "重要なお知らせ")
        bundle.putString("URL", topic.url)
        intent.putExtras(bundle)
        context.startActivity(intent)
    }

    class TopicAdapter(
        private val context: Context,
        private val items: List<Topic>
    ) : BaseAdapter() {

        private val inflater: LayoutInflater = LayoutInflater.from(context)

        override fun getItem(position: Int) = items[position]
        override fun getItemId(position: Int) = position.toLong()
        override fun getCount() = items.size
        override fun isEnabled(position: Int) = true

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val item = getItem(position)

            val view: View
            val binding: ImageTextBinding
            if (convertView == null) {
                binding = ImageTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                view = binding.root
                // The binding is kept in the tag so a recycled row can reuse it without inflating
                // again.
                view.tag = binding
            } else {
                view = convertView
                binding = convertView.tag as ImageTextBinding
            }

            binding.titleText.text = item.subject
            binding.subtitleText.text = item.createDate
            // The status label is hidden for read topics and shown for unread ones.
            binding.statusText.isGone = item.isRead

            return view
        }
    }

    companion object {
        fun newInstance(): TopicListFragment {
            return TopicListFragment()
        }
    }
}
