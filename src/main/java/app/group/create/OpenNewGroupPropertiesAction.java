package app.group.create;

import android.os.Bundle;
import android.view.View;

import app.article.context.CollectionContext;

import com.renmetix.androidcore.android.NavDestinationVariables;

import z.n;
import z.u.b.l;
import z.u.c.j;

public final class OpenNewGroupPropertiesAction extends j implements l<View, n> {
    public final CollectionContext context;

    @Override
    public n i(View view) {
        CollectionContext collectionContext = this.context;
        Bundle bundle = new Bundle();
        // Params are null, so the destination gets only the context; the key string must match
        // what it reads.
        bundle.putParcelable("navDestinationVariables", new NavDestinationVariables(collectionContext.toParcelable(), null));
        // Opens the new-group-properties destination with the bundle built above.
        c.f.a.c.a.Y1(c.f.a.c.a.i1(view), com.ortec.sciencrew.R.id.to_new_group_properties, bundle, null, null, 12);
        return n.a;
    }

    public OpenNewGroupPropertiesAction(CollectionContext collectionContext) {
        super(1);
        this.context = collectionContext;
    }
}
