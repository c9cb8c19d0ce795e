/*
 * Holds the views of a layout that pairs an ArticleWebView with a nested SwitchItemBinding
 * toolbar, plus a nullable ArticleWizardStep model slot. The constructor stores both views once in
 * final fields.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.wizard.step.ArticleWizardStep;

import com.renmetix.androidcore.engine.article.ArticleWebView;

public abstract class ArticleWebBinding extends ViewDataBinding
{
    @NonNull public final ArticleWebView webView;

    @NonNull public final SwitchItemBinding toolbar;

    /**
     * Starts null and stays so until it is assigned from outside.
     */
    @Nullable public ArticleWizardStep viewModel;

    public ArticleWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ArticleWebView webView, SwitchItemBinding toolbar)
    {
        super(_bindingComponent, _root, _localFieldCount);

        this.webView = webView;
        this.toolbar = toolbar;
    }
}
