/*
 * Binds one quiz Question into a data-binding view for the adapter QuizAdapterConfigurer sets up:
 * the item, the fragment's QuizViewModel style and the QuizViewModel itself are written into
 * binding variables 1, 6 and 2.
 */
package app.forms.quiz;

import androidx.databinding.ViewDataBinding;

import app.quiz.pages.items.Question;

import com.renmetix.androidcore.content.forms.quiz.QuizFragment;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class QuizItemBinder extends Lambda implements Function3 {
    public final QuizFragment fragment;

    public QuizItemBinder(QuizFragment fragment) {
        super(3);
        this.fragment = fragment;
    }

    public final void bind(final ViewDataBinding binding, final Question question, final Question question2) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(question, "item");
        // The fragment is read below; a null fragment fails here with NullPointerException before
        // any variable is set.
        Objects.requireNonNull(this.fragment);
        binding.setVariable(1, question);
        QuizFragment quizFragment = this.fragment;
        QuizViewModel quizViewModel = quizFragment.viewModel;
        // The fragment's viewModel must be initialised before the first bind; otherwise Kotlin's
        // uninitialised-lateinit error is thrown after the item variable has already been set.
        if (quizViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        } else {
            binding.setVariable(6, quizViewModel.style);
            QuizFragment quizFragment1 = this.fragment;
            QuizViewModel quizViewModel2 = quizFragment1.viewModel;
            if (quizViewModel2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            } else {
                binding.setVariable(2, quizViewModel2);
            }
        }
    }

    @Override
    public Object invoke(Object binding, Object question, Object question2) {
        bind((ViewDataBinding) binding, (Question) question, (Question) question2);
        return Unit.INSTANCE;
    }
}
