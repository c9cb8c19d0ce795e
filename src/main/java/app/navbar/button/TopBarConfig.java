/*
 * Reads the top bar's style properties from JSON and turns them into a NavigationBarConfig. The
 * bar image comes from TOP_BAR_IMAGE or, failing that, from the first image item in the left and
 * then the right item list. Finding such an item also sets the shared imageStyle field.
 * buildConfig$default combines the image, the title rules, welcome-item detection, the parsed
 * buttons and a chosen bar style into one config, and it must call getTopBarImage before reading
 * imageStyle.
 */
package app.navbar.button;

import app.article.context.ScreenContext;
import app.json.JsonMapKt;
import app.media.StringUtilsKt;
import app.ui.style.LocalImageResource;
import app.ui.style.StyleBase;
import app.ui.style.StyleKey;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public class TopBarConfig extends StyleBase {

    public final LocalImageResource getTopBarImage() {
        // A blank or missing TOP_BAR_IMAGE skips straight to the item search below.
        final String fileName = resolveString(StyleKey.TOP_BAR_IMAGE);
        LocalImageResource image = null;
        if (fileName != null && !StringsKt.isBlank(fileName)) {
            // A name unknown to the layout state still yields an image built from the name alone.
            image = context.getLayoutState().findImage(fileName);
            if (image == null) {
                image = new LocalImageResource(fileName, null, 2);
            }
        }
        if (image == null) {
            // The item search runs only when no direct image was found, so a direct image never
            // sets imageStyle.
            final List leftItems = (List) resolveProperty(StyleKey.TOP_BAR_LEFT_ITEMS).cast(
                    List.class,
                    true);
            Map dataItem = null;
            if (leftItems != null) {
                final Iterator iterator = leftItems.iterator();
                // Stops at the first item that passes isImageItem. Non-matching items are skipped,
                // and running out of items ends the loop with dataItem still null.
                while(true) {
                    final Map it;
                    if (iterator.hasNext()) {
                        final Object element = iterator.next();
                        it = (Map) element;
                        if ((!this.isImageItem(it))) {
                            continue;
                        } else {
                            dataItem = (Map) element;
                        }
                    }
                    break;
                }
            }
            if (dataItem == null) {
                // The right-hand list is searched only when the left list gave no image item.
                final List rightItems = (List) resolveProperty(
                        StyleKey.TOP_BAR_RIGHT_ITEMS).cast(
                        List.class,
                        true);
                Map dataItem1 = null;
                if (rightItems != null) {
                    final Iterator iterator = rightItems.iterator();
                    while(iterator.hasNext()) {
                        final Object element = iterator.next();
                        final Map it = (Map) element;
                        if (this.isImageItem(it)) {
                            dataItem1 = (Map) element;
                            break;
                        }
                    }
                }
                if (dataItem1 != null) {
                    dataItem = dataItem1;
                }
            }
            if (dataItem != null) {
                // The item counts only if its params.image path is non-blank; otherwise no image
                // results and imageStyle is left as it was.
                final String imagePath = (String) JsonMapKt.getJsonAt(dataItem, "params.image", false, 2).cast(
                        String.class,
                        false);
                if (imagePath != null && !StringsKt.isBlank(imagePath)) {
                    // imageStyle is assigned only here, so a call that finds no item image leaves
                    // whatever an earlier call stored.
                    imageStyle = new WelcomeBar(
                            context,
                            JsonMapKt.getJsonAt(dataItem, "params.style", false, 2).cast(
                                    Map.class,
                                    false));
                    LocalImageResource resolvedImage = context.getLayoutState().findImage(imagePath);
                    if (resolvedImage == null) {
                        resolvedImage = new LocalImageResource(imagePath, null, 2);
                    }
                    image = resolvedImage;
                }
            }
        }
        return image;
    }

    public List<BarButtonParser> getLeftItems() {
        // Returns null when TOP_BAR_LEFT_ITEMS is absent and a possibly empty list when it is
        // present; each element is cast to a map.
        final List data = (List) resolveProperty(StyleKey.TOP_BAR_LEFT_ITEMS).cast(
                List.class,
                true);
        ArrayList<BarButtonParser> items = null;
        if (data != null) {
            items = new ArrayList<>();
            final Iterator iterator = data.iterator();
            while(iterator.hasNext()) {
                final Object element = iterator.next();
                final Map it = (Map) element;
                final String type = StringUtilsKt.nullIfEmpty(
                        JsonMapKt.getJsonAt(
                                it, "type", false, 2).cast(
                                String.class,
                                true));
                // Items without a type are skipped
                if (type != null) {
                    // The icon goes through the same nullIfEmpty step as the type, and params is
                    // passed as read, possibly null.
                    items.add(new BarButtonParser(
                            type,
                            StringUtilsKt.nullIfEmpty(
                                    JsonMapKt.getJsonAt(
                                            it, "icon", false, 2).cast(
                                            String.class,
                                            true)),
                            JsonMapKt.getJsonAt(it, "params", false, 2).cast(
                                    Map.class,
                                    true)));
                }
            }
        }
        return items;
    }

    public List<BarButtonParser> getRightItems() {
        // Same parsing as getLeftItems, applied to TOP_BAR_RIGHT_ITEMS.
        final List data = (List) resolveProperty(StyleKey.TOP_BAR_RIGHT_ITEMS).cast(
                List.class,
                true);
        ArrayList<BarButtonParser> items = null;
        if (data != null) {
            items = new ArrayList<>();
            final Iterator iterator = data.iterator();
            while(iterator.hasNext()) {
                final Object element = iterator.next();
                final Map it = (Map) element;
                final String type = StringUtilsKt.nullIfEmpty(
                        JsonMapKt.getJsonAt(
                                it, "type", false, 2).cast(
                                String.class,
                                true));
                // Items without a type are skipped
                if (type != null) {
                    items.add(new BarButtonParser(
                            type,
                            StringUtilsKt.nullIfEmpty(
                                    JsonMapKt.getJsonAt(
                                            it, "icon", false, 2).cast(
                                            String.class,
                                            true)),
                            JsonMapKt.getJsonAt(it, "params", false, 2).cast(
                                    Map.class,
                                    true)));
                }
            }
        }
        return items;
    }

    public boolean shouldHideTitle() {
        final boolean hideTitle;
        // Any bar image hides the title. Otherwise HIDE_TITLE decides when it is set. With it
        // unset, the title hides only when SHOW_TITLE is explicitly false, so SHOW_TITLE null or
        // true keeps it shown. Calling getTopBarImage here can also update imageStyle.
        if (getTopBarImage() != null) {
            hideTitle = true;
        } else {
            final Boolean shouldHideTitle = resolveBoolean(StyleKey.HIDE_TITLE);
            hideTitle = shouldHideTitle != null ? shouldHideTitle : Intrinsics.areEqual(
                    resolveBoolean(StyleKey.SHOW_TITLE),
                    Boolean.FALSE);
        }
        return hideTitle;
    }

    public final boolean isImageItem(final Map<String, ?> dataItem) {
        // An item is an image item only if its type is exactly "image" and the settings accept its
        // params.condition value.
        return Intrinsics.areEqual(
                JsonMapKt.getJsonAt(dataItem, "type", false, 2).cast(
                        String.class,
                        false),
                "image") && context.getSettings().matches(JsonMapKt.getJsonAt(
                dataItem,
                "params" + ".condition",
                false,
                2));
    }

    public static NavigationBarConfig buildConfig$default(
            final TopBarConfig topBarConfig,
            final String defaultTitle,
            final boolean showForced,
            final PlaceholderBar customNavBar,
            final DefaultNavigationBar topBar,
            final boolean hideBackButton,
            final int mask,
            final Object object) {
        // Bits 1, 2, 8 and 16 replace defaultTitle, showForced, topBar and hideBackButton with
        // null, false, null and false.
        final String title = (mask & 1) != 0 ? null : defaultTitle;
        final boolean forced = (mask & 2) != 0 ? false : showForced;
        final DefaultNavigationBar topBarOverride = (mask & 8) != 0 ? null : topBar;
        final boolean hideBack = (mask & 16) != 0 ? false : hideBackButton;
        final List leftItems = (List) topBarConfig.resolveProperty(StyleKey.TOP_BAR_LEFT_ITEMS).cast(
                List.class,
                true);
        // A missing item list counts as empty, so the welcome scan below covers both sides.
        final List leftList = leftItems != null ? leftItems : CollectionsKt.emptyList();
        final List rightItems = (List) topBarConfig.resolveProperty(
                StyleKey.TOP_BAR_RIGHT_ITEMS).cast(
                List.class,
                true);
        final List rightList = rightItems != null ? rightItems : CollectionsKt.emptyList();
        final List allItems = CollectionsKt.plus(leftList, rightList);
        boolean hasWelcomeButton = false;
        if (!allItems.isEmpty()) {
            final Iterator jsonItem = allItems.iterator();
            while(jsonItem.hasNext()) {
                final Map it = (Map) jsonItem.next();
                // A welcome item counts only if its type is exactly "welcome" and the settings
                // accept its params.condition; the first such item ends the scan.
                if (Intrinsics.areEqual(
                        JsonMapKt.getJsonAt(it, "type", false, 2).cast(
                                String.class,
                                false),
                        "welcome")
                        && topBarConfig.context.getSettings().matches(
                                JsonMapKt.getJsonAt(it, "params.condition", false, 2))) {
                    hasWelcomeButton = true;
                    break;
                }
            }
        }
        final String configuredTitle = topBarConfig.resolveString(StyleKey.TOP_BAR_TITLE);
        // getTopBarImage runs before imageStyle is read at the end, because that call is what
        // assigns it.
        final LocalImageResource image = topBarConfig.getTopBarImage();
        boolean shouldHideTitle = topBarConfig.shouldHideTitle();
        // A matching welcome item hides the title whatever shouldHideTitle returned.
        if (hasWelcomeButton) {
            shouldHideTitle = true;
        }
        List leftItemParsers = topBarConfig.getLeftItems();
        if (leftItemParsers == null) {
            leftItemParsers = CollectionsKt.emptyList();
        }
        final List rightItemParsers = topBarConfig.getRightItems();
        List barItems = CollectionsKt.plus(
                leftItemParsers,
                rightItemParsers != null ? rightItemParsers : CollectionsKt.emptyList());
        final ArrayList barButtons = new ArrayList();
        final Iterator iterator = ((Iterable) barItems).iterator();
        while(iterator.hasNext()) {
            final Object element = iterator.next();
            final BarButtonParser it = (BarButtonParser) element;
            // Parsers whose createBarButton returns null are dropped, so the button list can be
            // shorter than the item lists.
            final BarButton barButton = it.createBarButton(topBarConfig.context);
            if (barButton != null) {
                barButtons.add(barButton);
            }
        }
        DefaultNavigationBar barStyle;
        // An explicit topBar always wins. Otherwise ForcedStyleNavBar is used only when forcing is
        // requested, no welcome item matched and the title is not hidden. For example, showForced
        // true with no image and HIDE_TITLE false gives ForcedStyleNavBar, while any bar image
        // gives DefaultNavigationBar.
        if (topBarOverride != null) {
            barStyle = topBarOverride;
        } else if (forced && !hasWelcomeButton && !topBarConfig.shouldHideTitle()) {
            barStyle = new ForcedStyleNavBar(topBarConfig.context);
        } else {
            barStyle = new DefaultNavigationBar(topBarConfig.context);
        }
        // Flags 64 forces hideBar to false, customNavBar is always null, and the expanded image is
        // the screen context's subtitle live data.
        return new NavigationBarConfig(
                title,
                configuredTitle,
                image,
                shouldHideTitle,
                barButtons,
                barStyle,
                false,
                topBarConfig.imageStyle,
                topBarConfig.context.getSubtitle(),
                null, hideBack, 64);
    }

    /**
     * Style of the image item last found by getTopBarImage; it stays null until such an item is
     * found.
     */
    public WelcomeBar imageStyle;

    public TopBarConfig(final ScreenContext screenContext, final Map<String, ?> jsonRoot) {
        super(screenContext, jsonRoot, null);
    }
}
