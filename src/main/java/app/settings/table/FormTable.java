package app.settings.table;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.article.context.PlatformContext;
import app.ui.style.ComponentType;
import app.ui.style.StyleBase;
import app.ui.style.StyleKey;
import app.ui.style.TextStyle;
import app.ui.style.Typography;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * Style for form tables, with a fixed column count and its own font sizes.
 */
public class FormTable extends StyleBase {
 public final int columnCount;

 public final ComponentType formType;
 {
  // Set only after super(...) returns, so formType is null while the StyleBase constructor runs.
  formType =  ComponentType.FORM;
 }

 @Override
 public @NonNull ComponentType getPreferredPosition() {
  return formType;
 }


 @Override
 public @NonNull Map<StyleKey, Typography> getFontSpecOverrides() {
  // Each font gets three sizes: body and title use 10, 14 and 16, and meta is smaller at 8, 10 and
  // 12.
  return MapsKt.mapOf(
    new Pair<StyleKey, Typography>(StyleKey.BODY_FONT, new Typography(10.0F, 14.0F, 16.0F)),
    new Pair<StyleKey, Typography>(StyleKey.META_FONT, new Typography(8.0F, 10.0F, 12.0F)),
    new Pair<StyleKey, Typography>(StyleKey.TITLE_FONT, new Typography(10.0F, 14.0F, 16.0F)));
 }

 public int getColumnCount() {
  return columnCount;
 }

 /** The text style of rows that set none of their own: the body style. */
 public @NonNull TextStyle getDefaultTextStyle() {
  return getBodyStyle();
 }

 public final @NonNull TextStyle getBodyStyle() {
  return this.createTextStyle(StyleKey.BODY_FONT, StyleKey.BODY_TEXT_COLOR);
 }

 public final @NonNull TextStyle getTitleStyle() {
  return createTextStyle(StyleKey.TITLE_FONT, StyleKey.TITLE_TEXT_COLOR);
 }

 /** The tint of the text input's highlight and cursor: the theme colour. */
 public int getTintColor() {
  return getThemeColor();
 }

 /** The style of the text the user types: the body style. */
 public @NonNull TextStyle getInputStyle() {
  return getBodyStyle();
 }

 public FormTable(@NonNull PlatformContext context,
                  @Nullable Map<String, ? extends Object> params) {

  super(context, params, null);

  // Always 2. Set after super(...) returns, so getColumnCount() gives 0 if it is called during the
  // StyleBase constructor.
  this.columnCount = 2;
 }

}
