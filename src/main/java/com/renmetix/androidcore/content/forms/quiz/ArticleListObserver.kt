package com.renmetix.androidcore.content.forms.quiz

import androidx.lifecycle.Observer
import app.feed.cell.ArticleCell
import app.quiz.pages.items.Question

/**
 * Updates the adapter when the questions set changes.
 *
 * @param fragment The fragment containing the adapter.
 */
class ArticleListObserver(
    private val fragment: QuizFragment
) : Observer<List<Question>> {
    /**
     * Updates the adapter when the list changes.
     *
     * @param articles The new content of the list.
     */
    override fun onChanged(articles: List<Question>) {
        // Replaces the pager's whole list with the new questions, in the adapter shared with the
        // fragment.
        fragment.pagerAdapter.submitList(articles)
    }
}
