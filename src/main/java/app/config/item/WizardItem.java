/*
 * Style element for a wizard component that always reports ComponentType.WIZARD as its preferred
 * position. It passes null for both of the base class's other constructor arguments.
 */
package app.config.item;

import app.article.context.ScreenContext;
import app.ui.style.ComponentType;
import app.ui.style.StyleBase;

import kotlin.jvm.internal.Intrinsics;

public final class WizardItem extends StyleBase {
    public final ComponentType type;

    public WizardItem(ScreenContext screenContext) {
        super(screenContext, null, null);
        Intrinsics.checkNotNullParameter(screenContext, "context");
        this.type = ComponentType.WIZARD;
    }

    @Override
    public ComponentType getPreferredPosition() {
        return this.type;
    }
}
