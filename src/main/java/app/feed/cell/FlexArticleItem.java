/*
 * Article cell with tool bars; its style is a ToolBarCell model that lists action types in four
 * slots: left, right, bottom left and bottom right. Each action list is built by dropping null
 * slots, keeping only the types the ArticleContext canPerform, and mapping each through
 * toMenuAction to a CellAction. The top pair comes from the left and right slots, and the footer
 * pair from the bottom left and bottom right slots. The remaining members rename these results for
 * the data bindings of the flex, card and compact layouts. Lists are rebuilt on every call and
 * nothing is cached.
 */
package app.feed.cell;

import android.view.View;

import app.article.block.DimensionedBlock;
import app.article.config.LayoutStyle;
import app.article.context.ArticleContext;
import app.article.context.ScreenContext;
import app.ui.style.IconType;
import app.ui.style.LocalImageResource;
import app.ui.style.StyleBase;
import app.ui.style.StyleKey;
import app.feed.cell.action.ActionType;
import app.feed.cell.action.CellAction;
import app.feed.cell.article.ToolBarCell;
import app.remoteconfig.RemoteConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;

public class FlexArticleItem extends ArticleCell {
    /**
     * Read only by getViewType here, so a subclass that overrides getViewType does not use it.
     */
    public final int layoutId;

    /**
     * Subclasses override this to supply their own tool bar model; createStyle delegates here, so
     * the style and the cell model are one object.
     */
    public ToolBarCell createCellModel() {
        return new ToolBarCell(this.articleContext, getStyleMap(), null);
    }

    @Override
    public StyleBase createStyle() {
        return createCellModel();
    }

    @Override
    public int getViewType() {
        return this.layoutId;
    }

    /**
     * A null actionType fails on ordinal() with a NullPointerException, and an ordinal above 8
     * ends in NoWhenBranchMatchedException.
     */
    public final CellAction toMenuAction(final ActionType actionType) {
        // Cases follow the declaration order of ActionType
        switch (actionType.ordinal()) {
            case 0:
                // Share and comments are bare icon buttons with no label.
                return new CellAction.IconButton(IconType.SHARE.getIcon(), null, actionType);
            case 1:
                return new CellAction.Toggle(IconType.ADD_TO_BOOKMARKS, actionType);
            case 2:
                return new CellAction.IconButton(IconType.COMMENTS.getIcon(), null, actionType);
            case 3:
            case 4:
                // The classic layout keeps the incoming like type; any other layout style reports
                // LIKE_MODERN, so outside the classic layout both ordinals 3 and 4 end as
                // LIKE_MODERN.
                if (this.articleContext.getSettingsManager().getLayoutStyle() == LayoutStyle.CLASSIC)
                    return new CellAction.Toggle(IconType.LIKE, actionType);
                else

                    return new CellAction.Toggle(IconType.LIKE, ActionType.LIKE_MODERN);
            case 5:
                {
                    String authorName = getAuthorName();
                    // A missing author gives an empty label rather than null.
                    return new CellAction.Label(authorName != null ? authorName : "", actionType);
                }
            case 6:

                {
                    ArticleContext context = this.articleContext;
                    // The source icon name comes from the misc style, read through its lazy value.
                    // The layout state's icon resources are tried first, then an IconType of that
                    // name.
                    StyleBase miscContext = (ArticleContext.ArticleMiscContext) context.miscContext.getValue();

                    String resolveString = miscContext.resolveString(StyleKey.SOURCE_ICON);
                    LocalImageResource localImageResource = null;
                    if (resolveString != null) {
                        LocalImageResource errorResource = context.getLayoutState().getIconResource(resolveString);
                        if (errorResource == null) {
                            IconType iconType = IconType.Companion.fromName(resolveString);
                            if (iconType != null) {
                                errorResource = iconType.getIcon();
                            } else {
                                errorResource = null;
                            }
                        }
                        localImageResource = errorResource;
                    }
                    // With an icon, the source shows as an icon button captioned with the category
                    // title; without one, it shows as a plain category label. A null category
                    // becomes empty text in both cases.
                    if (localImageResource != null) {
                        String categoryTitle = getCategoryTitle();
                        if (categoryTitle == null) {
                            categoryTitle = "";
                        }
                        return new CellAction.IconButton(localImageResource, categoryTitle, actionType);
                    }
                    String categoryTitle2 = getCategoryTitle();
                    String str;
                    if (categoryTitle2 != null) {
                        str = categoryTitle2;
                    } else {
                        str = "";
                    }
                    return new CellAction.Label(str, actionType);
                }
            case 7:
                // The date label uses getDateText, which is either relative or style-formatted
                // text.
                return new CellAction.Label(getDateText(), actionType);
            case 8:
                return new CellAction.IconButton(IconType.EDIT.getIcon(), null, actionType);
        }
        throw new NoWhenBranchMatchedException();
    }

    public List<CellAction> getPrimaryMenuActions() {
        // Example: left slots holding ordinal 0, a null and ordinal 2, where the context cannot
        // perform ordinal 2, give a single share icon button. Slot order is kept.
        Iterable iterable = CollectionsKt.filterNotNull(getCellModel().getLeftItems());
        Collection arrayList = new ArrayList();
        for (Object obj : iterable) {
            if (this.articleContext.canPerform((ActionType) obj)) {
                arrayList.add(obj);
            }

        }
        Iterable<ActionType> iterable2 = (List) arrayList;
        Collection arrayList2 = new ArrayList (CollectionsKt.collectionSizeOrDefault(iterable2, 10));
        for (ActionType it : iterable2) {
            arrayList2.add(toMenuAction(it));
        }
        return (List) arrayList2;
    }

    public List<CellAction> getSecondaryMenuActions() {
        // Built from the right slots; together with the left slots this forms the top bar pair in
        // getMenuActions.
        Iterable iterable = CollectionsKt.filterNotNull(getCellModel().getRightItems());
        Collection arrayList6 = new ArrayList();
        for (Object obj6 : iterable) {
            if (this.articleContext.canPerform((ActionType) obj6)) {
                arrayList6.add(obj6);
            }

        }
        Iterable iterable2 = (List) arrayList6;
        Collection arrayList7 = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable2, 10));
        for (Object obj7 : iterable2) {
            arrayList7.add(toMenuAction((ActionType) obj7));
        }
        return (List) arrayList7;
    }

    public final Pair<List<CellAction>, List<CellAction>> getMenuActionPairs() {
        // Same filtering and mapping as the top bar, applied to the bottom left and bottom right
        // slots; the pair puts the left side first.
        Iterable iterable = CollectionsKt.filterNotNull(getCellModel().getBottomLeftItems());
        Collection arrayList = new ArrayList();
        for (Object obj : iterable) {
            if (this.articleContext.canPerform((ActionType) obj)) {
                arrayList.add(obj);
            }

        }
        Iterable iterable2 = (List) arrayList;
        Collection arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable2, 10));
        for (Object obj2 : iterable2) {
            arrayList2.add(toMenuAction((ActionType) obj2));
        }
        Iterable<ActionType> iterable3 = CollectionsKt.filterNotNull(getCellModel().getBottomRightItems());
        Collection arrayList3 = new ArrayList();
        for (ActionType obj3 : iterable3) {
            if (this.articleContext.canPerform((ActionType) obj3)) {
                arrayList3.add(obj3);
            }

        }
        Iterable iterable4 = (List) arrayList3;
        Collection arrayList4 = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable4, 10));
        for (Object obj4 : iterable4) {
            arrayList4.add(toMenuAction((ActionType) obj4));
        }
        return new Pair((List) arrayList2, (List) arrayList4);
    }

    public final boolean hasPrimaryMenu() {
        // Left and right slots are joined, and the loop returns true at the first action the
        // context can perform. With no slots, or none allowed, the top bar is hidden.
        List items = CollectionsKt.plus(getCellModel().getLeftItems(), getCellModel().getRightItems());
        if (!items.isEmpty()) {
            for (Object obj : items) {
                if (this.articleContext.canPerform((ActionType) obj)) {

                    return true;
                }
            }
        }
        return false;
    }

    public final boolean hasSecondaryMenu() {
        // Same check over the bottom slots; it decides whether the footer bar shows.
        List items = CollectionsKt.plus(getCellModel().getBottomLeftItems(), getCellModel().getBottomRightItems());
        if (!items.isEmpty()) {
            for (Object obj : items) {

                if (this.articleContext.canPerform((ActionType) obj)) {

                    return true;
                }

            }
        }
        return false;
    }

    public final Pair<List<CellAction>, List<CellAction>> getMenuActions() {
        // Primary is the top left side and secondary the top right side.
        return new Pair<>(getPrimaryMenuActions(), getSecondaryMenuActions());
    }

    public final ToolBarCell getCellModel() {
        // Relies on createStyle returning a ToolBarCell; if an override of createStyle returns
        // anything else, every menu method fails with ClassCastException.
        return (ToolBarCell) getStyle();
    }

    /*
     * The cell's parts under the names the article cell binding (ArticleItemBinding) reads: the
     * byline bar is the primary (top) menu, the footer bar the secondary (bottom) one; the title
     * is the article title (getSubtitle), the body its intro and description (getDescription).
     */
    public final boolean showByLine() {
        return hasPrimaryMenu();
    }

    public final boolean showFooterToolBar() {
        return hasSecondaryMenu();
    }

    public final Pair<List<CellAction>, List<CellAction>> getByLineActions() {
        // The byline uses the top bar pair and the footer the bottom pair; the tool bar names
        // further down return the same pairs.
        return getMenuActions();
    }

    public final Pair<List<CellAction>, List<CellAction>> getFooterActions() {
        return getMenuActionPairs();
    }

    public final boolean showTitle() {
        return hasSubtitle();
    }

    public final String getTitleText() {
        return getSubtitle();
    }

    public final boolean showBody() {
        return hasDescription();
    }

    public final String getBodyText() {
        return getDescription();
    }

    public final DimensionedBlock getImage() {
        return getMediaItem();
    }

    /** The video icon over the image shows for video media. */
    public final boolean showTypeIcon() {
        return hasVideo();
    }

    /** The remote config, whose locale formats the large date. */
    public final RemoteConfig getLocaleProvider() {
        // getContext returns the article context, whose layout state is typed here as
        // RemoteConfig.
        return getContext().getLayoutState();
    }

    public final void onCellClicked(View view) {
        // Forwards a click from the layout to onItemClick.
        onItemClick(view);
    }

    /*
     * The same under the names the card and compact article bindings (ArticleCardBinding2,
     * ArticleFooterBinding) read: the title is the article title, the subtitle line shows under
     * the date setting (CellItem.hasTitle); the tool bar is the primary menu, the bottom tool bar
     * the secondary one; the logo is the video icon.
     */
    public final String getTitle() {
        return getTitleText();
    }

    public final boolean isTitleVisible() {
        return showTitle();
    }

    public final boolean isSubtitleVisible() {
        return hasTitle();
    }

    public final boolean isToolBarVisible() {
        return hasPrimaryMenu();
    }

    public final Pair<List<CellAction>, List<CellAction>> getToolBarActions() {
        return getMenuActions();
    }

    public final boolean isBottomToolBarVisible() {
        return hasSecondaryMenu();
    }

    public final Pair<List<CellAction>, List<CellAction>> getBottomToolBarActions() {
        return getMenuActionPairs();
    }

    public final boolean isLogoVisible() {
        return showTypeIcon();
    }
    /**
     * The flex layout id is fixed here; subclasses keep their own layout field and return it from
     * getViewType.
     */
    public FlexArticleItem(ArticleContext articleContext, Map<String, ? extends Object> map, Function2<? super View, ? super ScreenContext, Unit> pVar) {
        super(articleContext, map, pVar);
        this.layoutId = com.ortec.sciencrew.R.layout.cell_flex_article;
    }
}
