/*
 * Screen context with no data of its own: it serializes as a component entry holding only its
 * parent chain and hideTabBar flag.
 */
package app.article.context;

import com.renmetix.androidcore.engine.context.parcelable.ContextParcelable;

/**
 * Represents a component context.
 */
public class ComponentContext extends ScreenContext {
    public ComponentContext(ScreenContext parent) {
        super(parent);
    }

    @Override
    public ContextParcelable toParcelable() {
        return new ContextParcelable(ContextType.COMPONENT,
                null, this.parent == null ? null : this.parent.toParcelable(), this.hideTabBar);
    }
}
