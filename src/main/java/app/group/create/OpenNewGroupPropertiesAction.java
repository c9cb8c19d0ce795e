/*
 * Click handler that navigates to the new-group properties destination and passes along the
 * CollectionContext captured at construction.
 */
package app.group.create;

import android.os.Bundle;
import android.view.View;

import app.article.context.CollectionContext;

import com.renmetix.androidcore.android.NavDestinationVariables;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.ui.AppUtils;

public final class OpenNewGroupPropertiesAction extends Lambda<Unit> implements Function1<View, Unit> {
    public final CollectionContext context;

    @Override
    public Unit invoke(View view) {
        CollectionContext collectionContext = this.context;
        Bundle bundle = new Bundle();
        // The context travels in parcelled form under the navDestinationVariables key, with params
        // set to null, so the receiving side gets no params string.
        bundle.putParcelable("navDestinationVariables", new NavDestinationVariables(collectionContext.toParcelable(), null));
        // navigateSafe is given the controller of the clicked view, the to_new_group_properties id
        // and the bundle. The two trailing arguments are left null.
        AppUtils.navigateSafe(AppUtils.findNavController(view), com.ortec.sciencrew.R.id.to_new_group_properties, bundle, null, null);
        return Unit.INSTANCE;
    }

    public OpenNewGroupPropertiesAction(CollectionContext collectionContext) {
        super(1);
        this.context = collectionContext;
    }
}
