/*
 * A FormTable for the settings screen that reports SETTINGS as its preferred position and passes
 * context and params straight to FormTable.
 */
package app.settings;

import app.article.context.PlatformContext;
import app.ui.style.ComponentType;
import app.settings.table.FormTable;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

// Form table of the settings page
public final class SettingsPage extends FormTable {

  public final ComponentType pageSection = ComponentType.SETTINGS;

  @Override
  public ComponentType getPreferredPosition() {
    return pageSection;
  }

  public SettingsPage(PlatformContext context, Map<String, ?> params) {
    super(context, params);
    // This null check runs only after the superclass constructor has already received context.
    Intrinsics.checkNotNullParameter(context, "context");
  }
}
