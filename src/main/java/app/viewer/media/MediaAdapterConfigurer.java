/*
 * Configures the media viewer's DiffCallbacks builder. Binding goes through a MediaBindingBinder
 * tied to the fragment, item ids come from each page's layout id, and item and content sameness
 * use the byKey and byContent predicates.
 */
package app.viewer.media;

import app.media.DiffCallbacks;

import com.renmetix.androidcore.content.mediaviewer.MediaViewerFragment;

import unnamed.ItemKeyDiffPredicate;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class MediaAdapterConfigurer extends Lambda implements Function1 {

    public final MediaViewerFragment fragment;

    @Override
    public Object invoke(Object value) {
        DiffCallbacks builder = (DiffCallbacks) value;
        // A new binder is made per configuration, but it reads the fragment's view model only when
        // a page binds.
        builder.setBindAction(new MediaBindingBinder(this.fragment));
        builder.setItemIdProvider(LayoutIdSelector.INSTANCE);
        builder.setItemsSameCheck(ItemKeyDiffPredicate.byKey);
        builder.setContentsSameCheck(ItemKeyDiffPredicate.byContent);
        return Unit.INSTANCE;
    }

    public MediaAdapterConfigurer(MediaViewerFragment parent) {
        super(1);
        this.fragment = parent;
    }

}
