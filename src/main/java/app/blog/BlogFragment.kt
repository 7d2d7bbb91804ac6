/*
 * Shows the article list from ListViewModel in a ListView. Each list the view model's article
 * LiveData emits gets a new ArticleAdapter, and tapping a row marks that article read and opens
 * its URL in WebViewActivity. Articles are reloaded on every resume, and the view binding exists
 * only between onCreateView and onDestroyView.
 */
package app.blog

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.article.ArticleItem
import app.databinding.ImageTextBinding
import app.databinding.ListPanelBinding
import blog.ListViewModel
import com.valronex.absurvey.scenes.common.BaseSceneFragment
import com.valronex.absurvey.scenes.common.WebViewActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The news tab: the media blog's articles, unread ones labelled; opening one marks it read and
 * shows it in the in-app web view.
 */
class BlogFragment : BaseSceneFragment() {

    private var _binding: ListPanelBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, when _binding is null.
     */
    private val binding: ListPanelBinding get() = _binding!!
    private val viewModel by viewModel<ListViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ListPanelBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing on viewLifecycleOwner ties the observer to the view, so showArticles touches
        // the binding only while the binding exists.
        viewModel.getArticlesLiveData().observe(viewLifecycleOwner, ::showArticles)
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, including the return from WebViewActivity, so the list is reloaded
        // after an article has been opened.
        viewModel.loadArticles()
    }

    private fun showArticles(articles: List<ArticleItem>) {
        // The title view shows only when the list is empty.
        binding.title.isVisible = articles.isEmpty()
        binding.list.adapter = ArticleAdapter(articles)
        binding.list.setOnItemClickListener { parent, _, position, _ ->
            val article = parent.getItemAtPosition(position) as ArticleItem
            viewModel.markAsRead(article.id)
            startActivity(Intent(requireContext(), WebViewActivity::class.java).apply {
                putExtra("TITLE", "ニュース")
                putExtra("URL", article.url)
                putExtra("IS_BLOG", true)
            })
        }
    }

    class ArticleAdapter(private val items: List<ArticleItem>) : BaseAdapter() {
        override fun getItem(position: Int) = items[position]
        override fun getItemId(position: Int) = position.toLong()
        override fun getCount() = items.size

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // A recycled row keeps its binding in the root view's tag; a new row is inflated and
            // tagged so that later calls can reuse it.
            val binding = convertView?.tag as? ImageTextBinding
                ?: ImageTextBinding.inflate(LayoutInflater.from(parent.context), parent, false).also { it.root.tag = it }
            val item = getItem(position)
            binding.titleText.text = item.title
            binding.subtitleText.text = item.date
            // The status label is hidden for read articles.
            binding.statusText.isGone = item.isRead
            return binding.root
        }
    }

    companion object {
        fun newInstance(): BlogFragment = BlogFragment()
    }
}
