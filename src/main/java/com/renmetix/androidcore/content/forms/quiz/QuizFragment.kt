/*
 * Shows a quiz's questions as pages of a pager that the view model moves, since swiping is turned
 * off. onCreateView returns the inflated binding at once. A coroutine tied to the view's lifecycle
 * then reads the navigation arguments, waits for the latest navigation content and rebuilds the
 * QuizInsert from its parcel. Next it creates the view model and attaches two observers: one
 * submits the question list to pagerAdapter, the other sets the pager's page to the current index.
 * viewModel is assigned only inside that coroutine, so onResume and onPause check it is
 * initialized before using it.
 */
package com.renmetix.androidcore.content.forms.quiz

import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.forms.quiz.QuizAdapterConfigurer
import app.forms.quiz.QuizViewModel
import app.forms.quiz.QuizViewModelFactory
import app.core.base.databinding.FragmentQuizBinding
import app.cell.insert.Insert
import app.cell.insert.ParcelableInsert
import app.engine.inserts.forms.QuizInsert
import app.ui.AppUtils.buildBindingAdapter
import app.ui.getComponents
import com.renmetix.androidcore.android.NavDestinationVariables
import kotlinx.coroutines.launch

/**
 * Fragment showing the Quiz Question cells for a Quiz.
 */
class QuizFragment : Fragment() {
    lateinit var viewModel: QuizViewModel

    /**
     * Lazy, so the adapter is built on first access in the coroutine; ArticleListObserver reaches
     * it through this internal property.
     */
    internal val pagerAdapter by lazy { buildBindingAdapter(QuizAdapterConfigurer(this)) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding: FragmentQuizBinding = FragmentQuizBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner

        // The coroutine suspends in awaitLatestContent, so the view is returned before the view
        // model exists, and the coroutine is cancelled if the view is destroyed first.
        viewLifecycleOwner.lifecycleScope.launch {
            // checkNotNull throws IllegalStateException inside the coroutine when the argument is
            // missing; the same holds for the root context and the quiz parcel below.
            val destinationVariables = checkNotNull(
                arguments?.getParcelable<NavDestinationVariables>("navDestinationVariables")
            )
            val rootContext = checkNotNull(
                context?.applicationContext?.getComponents()?.navigation?.awaitLatestContent()
            )
            val quizParcelable =
                checkNotNull(arguments?.getParcelable<Parcelable>("QUIZ_PARCELABLE"))
            // quizForm becomes null if the parcel is not a ParcelableInsert or rebuilds into
            // something other than a QuizInsert; the pager then gets no adapter. isAdded is
            // checked because the fragment may have been detached while the coroutine was
            // suspended.
            val quizForm: QuizInsert? = (quizParcelable as? ParcelableInsert)?.let {
                Insert.fromParcelable(it, rootContext.getRootContext())
            } as? QuizInsert?

            if (isAdded && quizForm != null) {
                viewModel = ViewModelProvider(
                    this@QuizFragment,
                    QuizViewModelFactory(destinationVariables, rootContext, quizForm)
                ).get(QuizViewModel::class.java)

                binding.viewModel = viewModel

                try {
                    binding.viewPager.let {
                        it.adapter = pagerAdapter
                        // Page changes come only from currentIndexLive through PageIndexObserver.
                        it.isUserInputEnabled = false
                    }

                    viewModel.questionsLive.observe(
                        viewLifecycleOwner,
                        ArticleListObserver(this@QuizFragment)
                    )
                    viewModel.currentIndexLive.observe(
                        viewLifecycleOwner,
                        PageIndexObserver(binding)
                    )
                } catch (t: Throwable) {
                    // Errors while attaching the adapter or observers are logged and not rethrown,
                    // leaving a partly wired view.
                    Log.e("QuizFragment", "onCreateView", t)
                }
            }
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // A resume that happens before the coroutine has created the view model skips
        // becameVisible.
        if (this::viewModel.isInitialized) {
            viewModel.becameVisible()
        }
    }

    override fun onPause() {
        super.onPause()
        if (this::viewModel.isInitialized) {
            viewModel.loading = false
        }
    }

    companion object {
        const val ZERO_VALUE = 0
    }
}
