/*
 * Supplies the style of the settings screen's header. It reports the SETTINGS_HEADER position and
 * overrides the title and body fonts with typographies created from 18 and 16.
 */
package app.settings.table;

import androidx.annotation.NonNull;

import app.article.context.PlatformContext;
import app.ui.style.ComponentType;
import app.ui.style.StyleBase;
import app.ui.style.StyleKey;
import app.ui.style.Theme;
import app.ui.style.Typography;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * Style for the header of the settings screen,
 * with its own title and body font sizes.
 */
public final class SettingsHeaderTable  extends StyleBase {

 public final @NonNull ComponentType headerType;
 {
  headerType = ComponentType.SETTINGS_HEADER;
 }

 @Override
 public @NonNull ComponentType getPreferredPosition() {
  return headerType;
 }

 @Override
 public @NonNull Map<StyleKey, Typography> getFontSpecOverrides() {
  return MapsKt.mapOf(
    new Pair<StyleKey, Typography>(StyleKey.TITLE_FONT, Typography.Companion.create(18.0F)),
    new Pair<StyleKey, Typography>(StyleKey.BODY_FONT, Typography.Companion.create(16.0F)));
 }

 /**
  * Passes null params and the given theme to the base style.
  */
 public SettingsHeaderTable(@NonNull PlatformContext context, @NonNull Theme theme) {
  super(context, null, theme);
 }
}
