package com.renmetix.androidcore.content.forms.quiz

import androidx.lifecycle.Observer
import app.core.base.databinding.FragmentQuizBinding

/**
 * Observer for changes in the current index value, which updates the selected page in the pager.
 *
 * @param binding The fragment's [FragmentQuizBinding] object.
 */
class PageIndexObserver(
    private val binding: FragmentQuizBinding
) : Observer<Int> {
    /**
     * Reacts to changes in the [QuizViewModel]'s current index value by updating the page on the
     * pager object.
     *
     * @param index The new page index.
     */
    override fun onChanged(index: Int) {
        // Swiping is disabled on this pager, so this index is what moves it between questions.
        binding.viewPager.currentItem = index
    }
}
