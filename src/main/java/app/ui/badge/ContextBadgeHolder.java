/*
 * Bundles a screen context and badge style with the context_badge layout resource and a subtitle
 * LiveData taken from the context's badge count.
 */
package app.ui.badge;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.article.context.ScreenContext;
import app.ui.style.StyleBase;

import com.ortec.sciencrew.R;

public final class ContextBadgeHolder {
    public final StyleBase badgeStyle;
    public final ScreenContext context;
    public final int layoutRes;
    public LiveData<String> subtitle;

    public ContextBadgeHolder(ScreenContext context, StyleBase badgeStyle) {
        this.context = context;
        this.badgeStyle = badgeStyle;
        LiveData<String> subtitle = context.getBadgeCount();
        // When the context has no badge count, an empty MutableLiveData is used, so subtitle is
        // never null but holds no value.
        this.subtitle = subtitle == null ? new MutableLiveData<>() : subtitle;
        this.layoutRes = R.layout.context_badge;
    }
}
