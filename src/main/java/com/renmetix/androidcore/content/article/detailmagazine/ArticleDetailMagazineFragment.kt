/*
 * Pages horizontally through the articles of a channel. onCreateView starts a view-lifecycle
 * coroutine that reads NavDestinationVariables, waits for the latest navigation content and builds
 * ArticleViewModel. If the article context's parent is a ChannelContext, it also builds a paged
 * LiveData of articles that feeds the adapter's async differ. onStop writes the pager's current
 * article into the view model. When onCreateView runs again, paging starts from that saved article
 * instead of the original one. Every lateinit field is set only inside the coroutine, so each
 * lifecycle method checks isInitialized before it uses one.
 */
package com.renmetix.androidcore.content.article.detailmagazine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.paging.Config
import androidx.paging.toLiveData
import androidx.viewpager2.widget.ViewPager2
import androidx.recyclerview.widget.DiffUtil
import app.article.ArticleDetailAdapter
import app.article.context.ArticleContext
import app.article.ArticleDiffCallback
import app.article.ArticleViewModel
import app.article.ArticleViewModelFactory
import app.article.detail.datasource.ArticlePagingFactory
import app.article.context.ChannelContext
import app.ui.binding.FragmentArticleDetailMagazineBinding as ArticleDetailMagazineBinding
import app.ui.AppUtils
import com.renmetix.androidcore.android.NavDestinationVariables
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

/**
 * [Fragment] that pages through articles in a [ViewPager2].
 */
class ArticleDetailMagazineFragment : Fragment() {

    /**
     * Assigned asynchronously, so onStart checks isInitialized before calling buildToolbar.
     */
    lateinit var viewModel: ArticleViewModel
    lateinit var pageAdapter: ArticleDetailAdapter

    /**
     * Weak references to the pager and its adapter, both cleared in onDestroyView.
     */
    lateinit var viewPagerRef: WeakReference<ViewPager2>
    lateinit var viewPagerAdapter: WeakReference<ArticleDetailAdapter>


    /** @see Fragment.onCreateView */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {

        val binding: ArticleDetailMagazineBinding = ArticleDetailMagazineBinding.inflate(
                inflater, container, false)
        // Binding observers follow the view lifecycle, not the fragment's.
        binding.lifecycleOwner = viewLifecycleOwner

        // Setup the viewModel, delaying until platform context is fully populated.
        viewLifecycleOwner.lifecycleScope.launch {
            // Unlike the single-article fragment, this one reads only the fragment's own
            // arguments, and it throws IllegalStateException inside the coroutine when the key is
            // missing.
            val navDestinationVariables = this@ArticleDetailMagazineFragment.arguments
                    ?.getParcelable<NavDestinationVariables>("navDestinationVariables")
                    ?: error("Required value was null.")
            val platformContext = this@ArticleDetailMagazineFragment.context?.applicationContext?.let(AppUtils::getComponents)
                    ?.coreNavigation?.awaitLatestContent()
                    ?: error("Required value was null.")
            // Detachment during the wait skips all setup, and the view is left without an adapter.
            if (isAdded) {
                val viewModelFactory = ArticleViewModelFactory(navDestinationVariables, platformContext)
                this@ArticleDetailMagazineFragment.viewModel = ViewModelProvider(viewModelStore, viewModelFactory)
                        .get(ArticleViewModel::class.java)

                // Register the [ViewModel] for data binding.
                binding.setArticleViewModel(viewModel)

                // Articles are only paged when the content belongs to a channel.
                viewModel.articleContext
                        .let { articleOrContextChild ->
                            (articleOrContextChild.parent as? ChannelContext)?.let { channel ->
                                val articleOrContextParent = viewModel.currentArticle
                                        ?: articleOrContextChild
                                // The start is the article saved by onStop if there is one,
                                // otherwise the article context itself; content without a channel
                                // parent gets no paging here.
                                val pagingFactory = ArticlePagingFactory(
                                        articleOrContextParent,
                                        channel,
                                        this@ArticleDetailMagazineFragment.viewModel.viewModelScope
                                )
                                viewModel.pagingSourceFactory = pagingFactory
                                // The list loads pages of 5 and fetches more when the pager is
                                // within 2 items of a loaded edge. It holds at most 25 items, and
                                // with placeholders off its size counts only loaded articles.
                                viewModel.articles = pagingFactory.toLiveData(
                                        config = Config(
                                                pageSize = 5,
                                                prefetchDistance = 2,
                                                enablePlaceholders = false,
                                                maxSize = 25
                                        )
                                )
                            }
                        }

                viewPagerRef = WeakReference(binding.viewPager)
                // The adapter receives this fragment, an article diff callback cast to the
                // differ's item type, and null as its third argument.
                pageAdapter = ArticleDetailAdapter(this@ArticleDetailMagazineFragment, ArticleDiffCallback() as DiffUtil.ItemCallback<ArticleContext>, null)
                binding.viewPager.adapter = pageAdapter

                viewPagerAdapter = WeakReference(pageAdapter)

                // If articles was never set, for example when there is no channel parent, this
                // observer is never added and the adapter receives no list.
                viewModel.articles?.observe(viewLifecycleOwner) { pagedList ->
                    val wasEmpty = pageAdapter.asyncListDiffer.currentList.isNullOrEmpty()
                    pageAdapter.asyncListDiffer.submitList(pagedList)
                    if (wasEmpty) {
                        pageAdapter.onRetry?.invoke()
                    }
                }
            }
        }

        return binding.root
    }

    /** @see Fragment.onDestroyView */
    override fun onDestroyView() {
        super.onDestroyView()
        // Both references are lateinit and stay unset if setup was skipped, hence the checks.
        if (::viewPagerRef.isInitialized) {
            viewPagerRef.clear()
        }
        if (::viewPagerAdapter.isInitialized) {
            viewPagerAdapter.clear()
        }
    }

    /** @see Fragment.onStart */
    override fun onStart() {
        super.onStart()
        if (::viewModel.isInitialized) {
            // Rebuilt on every start once the view model exists.
            viewModel.buildToolbar()
        }
    }

    /** @see Fragment.onStop */
    override fun onStop() {
        super.onStop()
        // Remember the article currently shown by the pager in the [viewModel].
        if (::viewPagerRef.isInitialized) {
            // Saved only when the index is in range. With currentItem 3, a list of 5 stores the
            // article at index 3, while a list of 2 stores nothing and keeps the previous value.
            viewPagerRef.get()?.currentItem?.let { currentItem ->
                viewPagerAdapter.get()?.asyncListDiffer?.currentList?.takeIf { currentList ->
                    currentItem < currentList.size
                }?.let { pagedArticles ->
                    viewModel.currentArticle = pagedArticles[currentItem]
                }
            }
        }
    }
}
