/*
 * Binds a feed article cell from a FlexArticleItem and a ToolBarCell style model: section
 * visibility, title and body text, large-date day and month strings, the image, the byline and
 * footer toolbars, padding, colours and elevation, and the order of the title, media, body and
 * byline sections. setVariable marks 0x10 for the item and 0x20 for the toolbar model, and
 * invalidateAll marks 0x40. Four LiveData values from the item's ArticleContext (liked, comments
 * count, bookmarked, likes count) mark 0x1 to 0x8 through onFieldChange. executeBindings snapshots
 * and clears these bits under the lock, recomputes only the values whose inputs are dirty,
 * re-registers the LiveData it reads, and pushes each group of values to its views under the
 * matching mask.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import app.article.block.DimensionedBlock;
import app.article.context.ArticleContext;
import app.article.config.BookmarksConfiguration;
import app.article.webview.MetaItem;
import app.feed.cell.FlexArticleItem;
import app.feed.cell.action.CellAction;
import app.feed.cell.article.CellSection;
import app.feed.cell.article.ToolBarCell;
import app.ui.AppUtils;
import app.ui.style.DimensionKey;
import app.ui.style.IconType;
import app.ui.style.SpacingScale;
import app.ui.style.StyleBase;
import app.ui.style.StyleKey;
import app.ui.style.TextStyle;
import com.renmetix.androidcore.grid.article.toolbar.ArticleToolBarView;
import kotlin.Pair;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ArticleItemBinding extends ArticleBaseBinding {

    /**
     * Views that carry no binding expressions but must still be placed in the bindings array:
     * mediaItemContainer goes to slot 14 and titleContainer to slot 15, as the static block fills
     * in.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Created on the first item bind and then reused; each item bind only changes its item, so
     * cellContainer keeps the same listener object.
     */
    public ArticleItemBinding.ArticleClickHandler mHandler;
    /**
     * Pending work bits: 0x1 liked, 0x2 comments count, 0x4 bookmarked and 0x8 likes count
     * (LiveData slots 0 to 3), 0x10 item, 0x20 toolbar model, 0x40 full refresh. executeBindings
     * also adds 0x80 to 0x400 to its local copy only. The constructor's invalidateAll replaces the
     * initial all-ones value with 0x40.
     */
    public long dirtyFlags = -1L;
    // views
    public final View mboundView2;
    public final LinearLayout mboundView3;
    public final TextView mboundView6;
    public final TextView mboundView7;
    public final View mboundView8;
    public final TextView mboundView1;

    static {
        sViewsWithIds.put(com.ortec.sciencrew.R.id.mediaItemContainer, 14);
        sViewsWithIds.put(com.ortec.sciencrew.R.id.titleContainer, 15);
    }

    public ArticleItemBinding(DataBindingComponent bindingComponent, View root) {
        // Sixteen slots cover indexes 0 to 15; the last two hold the id-only views listed in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
    }

    private ArticleItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 4 gives the base class the four observation slots that
        // updateLiveDataRegistration and onFieldChange use.
        super(bindingComponent, root, 4
            , (LinearLayout) bindings[0], (LinearLayout) bindings[1], (TextView) bindings[11]
            , (ArticleToolBarView) bindings[2], (ArticleToolBarView) bindings[13], (ConstraintLayout) bindings[14]
            , (ImageView) bindings[3], (LinearLayout) bindings[10], (LinearLayout) bindings[15]
            , (ImageView) bindings[4]);
        this.cellContainer.setTag(null);
        this.componentsContainer.setTag(null);
        this.bodyLabel.setTag(null);
        this.byLine.setTag(null);
        this.footerToolBar.setTag(null);
        // Views that have no field in the base class are kept here. mboundView2 (slot 12) is shown
        // only when a divider is configured and the footer toolbar is visible.
        this.mboundView2 = (View) bindings[12];
        this.mboundView2.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[5];
        this.mboundView3.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (View) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView1 = (TextView) bindings[9];
        this.mboundView1.setTag(null);
        this.mediaView.setTag(null);
        this.metaFieldsContainer.setTag(null);
        this.typeIcon.setTag(null);
        root.setTag(com.ortec.sciencrew.R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * Sets the variable value.
     * Returns true if a binding was set, false if the variable identifier is invalid.
     *
     * @param variableId variable BR identifier
     * @param value      variable value.  This value may be null.
     * @return true if the value was set and a binding request was made; false otherwise.
     */
    @Override
    public boolean setVariable(final int variableId, final Object value) {
        boolean result = true;
        // Id 1 is the FlexArticleItem (bit 0x10) and id 6 the ToolBarCell (bit 0x20); any other id
        // returns false without marking anything. A non-null value of another type fails the cast.
        if (1 == variableId) {
            this.mItem = (FlexArticleItem) value;
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        } else if (6 == variableId) {
            this.mToolbarModel = (ToolBarCell) value;
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            notifyPropertyChanged(6);
            requestRebind();
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 liked, 1 comments
        // count, 2 bookmarked, 3 likes count. Only fieldId 0, the LiveData value itself, sets a
        // bit and returns true so that a rebind follows; any other field id or slot returns false.
        switch (localFieldId) {
            case 0: {
                LiveData liked = (LiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            }
            case 1: {
                LiveData commentsCount = (LiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 0x2L;
                    }
                    return true;
                }
                return false;
            }
            case 2: {
                LiveData bookmarked = (LiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 0x4L;
                    }
                    return true;
                }
                return false;
            }
            case 3: {
                LiveData likesCount = (LiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 0x8L;
                    }
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Snapshot-and-clear under the lock; the bits added later in this method go only to the
        // local copy and are never stored back.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        FlexArticleItem item = mItem;
        ToolBarCell toolbarModel = mToolbarModel;
        Boolean bookmarked;
        DimensionedBlock image;
        boolean liked;
        String titleText;
        boolean footerToolBarShown;
        int commentsCount;
        int likesCount;
        Pair<List<CellAction>, List<CellAction>> footerActions;
        Pair<List<CellAction>, List<CellAction>> byLineActions;
        boolean showByLine;
        boolean showTitle;
        boolean showImage;
        boolean showBody;
        String monthText;
        String dayText;
        String bodyText;
        boolean showTypeIcon;
        ArticleClickHandler handler;
        ArticleContext articleContext;

        // 0x7f is any bit set by setVariable, onFieldChange or invalidateAll. When none is set,
        // every value takes the default in the last branch and no later mask matches, so no view
        // is touched.
        if ((dirtyFlags & 0x7fL) != 0L) {
            // 0x50 means the item bit or a full refresh. It gates the values read straight from
            // the item and the view group bound under the same mask; a null item leaves all of
            // them null or false.
            long itemFlags = dirtyFlags & 0x50L;
            if (itemFlags != 0L && item != null) {
                handler = mHandler;
                if (handler == null) {
                    handler = new ArticleClickHandler();
                    mHandler = handler;
                }
                handler.item = item;
                // The item must have a cell model; requireNonNull throws NullPointerException and
                // aborts the whole bind when it does not.
                StyleBase dayCellModel = item.getCellModel();
                Objects.requireNonNull(dayCellModel);
                String dayFormat = dayCellModel.getString(StyleKey.LARGE_DATE_DAY_FORMAT);
                // Without a LARGE_DATE_DAY_FORMAT style the pattern falls back to "dd", a
                // two-digit day of month; the month below falls back to "MMM", the abbreviated
                // month name. Both are formatted from the article's cdate in the item's locale.
                String dayPattern = dayFormat == null ? "dd" : dayFormat;
                Locale dayLocale = item.getLocaleProvider().getLocale();
                dayText = new SimpleDateFormat(dayPattern, dayLocale).format(item.getArticle().getCdate());
                showByLine = item.showByLine();
                footerToolBarShown = item.showFooterToolBar();
                showTypeIcon = item.showTypeIcon();
                StyleBase monthCellModel = item.getCellModel();
                Objects.requireNonNull(monthCellModel);
                String monthFormat = monthCellModel.getString(StyleKey.LARGE_DATE_MONTH_FORMAT);
                String monthPattern = monthFormat == null ? "MMM" : monthFormat;
                Locale monthLocale = item.getLocaleProvider().getLocale();
                monthText = new SimpleDateFormat(monthPattern, monthLocale).format(item.getArticle().getCdate());
                showTitle = item.showTitle();
                showBody = item.showBody();
            } else {
                monthText = null;
                showTitle = false;
                showBody = false;
                handler = null;
                dayText = null;
                showByLine = false;
                footerToolBarShown = false;
                showTypeIcon = false;
            }
            // 0x70 adds the toolbar bit. Text, image and action lists are re-read when either
            // variable changes, because the views bound under that mask combine them with the
            // toolbar model's case flags and corner radius.
            if ((dirtyFlags & 0x70L) != 0L) {
                if (item != null) {
                    bodyText = item.getBodyText();
                    titleText = item.getTitleText();
                    image = item.getImage();
                    footerActions = item.getFooterActions();
                    byLineActions = item.getByLineActions();
                } else {
                    bodyText = null;
                    titleText = null;
                    image = null;
                    footerActions = null;
                    byLineActions = null;
                }
                // The image counts as visible only when the item bit or a full refresh is present
                // and the item has an image. With only the toolbar bit this is false, but it is
                // applied only under 0x50, where it was computed from the item.
                showImage = itemFlags != 0L && image != null;
            } else {
                showImage = false;
                bodyText = null;
                titleText = null;
                image = null;
                footerActions = null;
                byLineActions = null;
            }
            // Read on any change, because the four LiveData lookups below all depend on it.
            if (item != null) {
                articleContext = item.articleContext;
            } else {
                articleContext = null;
            }
            // 0x54 means the bookmarked slot, the item or a full refresh. A new item can carry a
            // different ArticleContext, so its LiveData is looked up again and swapped into slot
            // 2; a null lookup stops observing the previous one.
            if ((dirtyFlags & 0x54L) != 0L) {
                BookmarksConfiguration likeManager;
                if (articleContext != null) {
                    likeManager = articleContext.getLikeManager();
                } else {
                    likeManager = null;
                }
                LiveData<Boolean> bookmarkedData;
                if (likeManager != null) {
                    bookmarkedData = likeManager.bookmarked;
                } else {
                    bookmarkedData = null;
                }
                updateLiveDataRegistration(2, bookmarkedData);
                if (bookmarkedData != null) {
                    // Kept as a Boolean, so it stays null when there is no context, no manager or
                    // no value, and is passed as such to setBookmarked.
                    bookmarked = bookmarkedData.getValue();
                } else {
                    bookmarked = null;
                }
            } else {
                bookmarked = null;
            }
            if ((dirtyFlags & 0x51L) != 0L) {
                LiveData likedData;
                if (articleContext != null) {
                    likedData = articleContext.getLiked();
                } else {
                    likedData = null;
                }
                // The slot number must match case 0 in onFieldChange, so that a change of liked
                // marks 0x1 and brings the bind back into this block.
                updateLiveDataRegistration(0, likedData);
                // safeUnbox turns a missing LiveData or a null value into false; the two counts
                // below become 0 in the same way.
                liked = safeUnbox(likedData != null ? (Boolean) likedData.getValue() : null);
            } else {
                liked = false;
            }
            if ((dirtyFlags & 0x52L) != 0L) {
                LiveData<Integer> commentsCountData;
                if (articleContext != null) {
                    commentsCountData = articleContext.commentsCount;
                } else {
                    commentsCountData = null;
                }
                updateLiveDataRegistration(1, commentsCountData);
                commentsCount = safeUnbox(commentsCountData != null ? commentsCountData.getValue() : null);
            } else {
                commentsCount = 0;
            }
            if ((dirtyFlags & 0x58L) != 0L) {
                LiveData likesCountData;
                if (articleContext != null) {
                    likesCountData = articleContext.getLikesCount();
                } else {
                    likesCountData = null;
                }
                updateLiveDataRegistration(3, likesCountData);
                likesCount = safeUnbox(likesCountData != null ? (Integer) likesCountData.getValue() : null);
            } else {
                likesCount = 0;
            }
        } else {
            monthText = null;
            byLineActions = null;
            showByLine = false;
            showTypeIcon = false;
            showTitle = false;
            showImage = false;
            showBody = false;
            bodyText = null;
            handler = null;
            dayText = null;
            articleContext = null;
            bookmarked = null;
            commentsCount = 0;
            footerToolBarShown = false;
            liked = false;
            likesCount = 0;
            titleText = null;
            footerActions = null;
            image = null;
        }

        // The same 0x70 mask as the item block above, here gating values taken from the toolbar
        // model.
        long toolbarFlags = dirtyFlags & 0x70L;
        // Starts at zero because the null-scale branch below leaves it as it is.
        float paddingBottom = 0.0F;
        boolean showLargeDate;
        boolean titleLowercase;
        boolean bodyLowercase;
        boolean titleUppercase;
        boolean bodyUppercase;
        List<String> componentsOrder;
        TextStyle dayStyle;
        float paddingTop;
        TextStyle titleStyle;
        int backgroundColor;
        IconType icon;
        float paddingLeft;
        boolean hasDivider;
        int cornerRadius;
        List<MetaItem> metaFields;
        int elevation;
        TextStyle bodyStyle;
        float paddingRight;
        List<String> defaultOrder;
        TextStyle monthStyle;
        // Labeled block: a full style read ends with break and skips the resets at the end. Every
        // other path falls through and resets all style values to zero or null: either no relevant
        // bit is set, or only the item bit is set without the toolbar bit or a full refresh. The
        // view group that uses those values runs only under 0x60, so it never sees the resets.
        toolbarStyle: {
            if (toolbarFlags != 0L) {
                if (toolbarModel != null) {
                    // Case flags, divider and corner radius are read on item changes too, since
                    // the item texts and image bound with them under 0x70 may have changed; a null
                    // model gives false and 0.
                    titleLowercase = toolbarModel.isVerticalLowercaseTypography();
                    bodyLowercase = toolbarModel.isLowerCaseHorizontalTypography();
                    hasDivider = toolbarModel.hasFooterDivider();
                    cornerRadius = toolbarModel.getCornerRadius();
                    titleUppercase = toolbarModel.isUppercaseVerticalTypography();
                    bodyUppercase = toolbarModel.isUppercaseHorizontalTypography();
                } else {
                    titleLowercase = false;
                    bodyLowercase = false;
                    hasDivider = false;
                    cornerRadius = 0;
                    titleUppercase = false;
                    bodyUppercase = false;
                }
                if (toolbarFlags != 0L) {
                    if (hasDivider) {
                        // Records in the local copy which divider branch was taken; 0x400 is read
                        // below to decide where footer toolbar visibility comes from.
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
                // 0x60 means the toolbar model or a full refresh, the mask of the style view
                // group.
                long styleFlags = dirtyFlags & 0x60L;
                if (styleFlags != 0L) {
                    boolean hasElevation;
                    SpacingScale paddingScale;
                    if (toolbarModel != null) {
                        StyleKey dateFont = StyleKey.DATE_FONT;
                        StyleKey dateTextColor = StyleKey.DATE_TEXT_COLOR;
                        monthStyle = toolbarModel.getTextStyle(dateFont, dateTextColor);
                        dayStyle = toolbarModel.getTextStyle(StyleKey.TITLE_FONT, dateTextColor);
                        metaFields = toolbarModel.getMetaFields();
                        paddingScale = toolbarModel.getPaddingScale();
                        List<String> configuredOrder = toolbarModel.getStringList(StyleKey.ORDER);
                        // An ORDER list in the style overrides the model's sectionCodes.
                        // defaultOrder keeps sectionCodes so the reorder step can tell whether the
                        // order differs.
                        componentsOrder = configuredOrder == null ? toolbarModel.sectionCodes : configuredOrder;
                        icon = toolbarModel.icon;
                        hasElevation = toolbarModel.hasElevation();
                        titleStyle = toolbarModel.getTitleStyle();
                        backgroundColor = toolbarModel.getBackgroundColor();
                        defaultOrder = toolbarModel.sectionCodes;
                        bodyStyle = toolbarModel.getBodyStyle();
                        // A missing SHOW_LARGE_DATE value counts as false, which hides both
                        // large-date views.
                        Boolean largeDate = toolbarModel.getBoolean(StyleKey.SHOW_LARGE_DATE);
                        if (largeDate == null) {
                            showLargeDate = false;
                        } else {
                            showLargeDate = largeDate;
                        }
                    } else {
                        showLargeDate = false;
                        paddingScale = null;
                        monthStyle = null;
                        metaFields = null;
                        dayStyle = null;
                        componentsOrder = null;
                        hasElevation = false;
                        titleStyle = null;
                        backgroundColor = 0;
                        icon = null;
                        bodyStyle = null;
                        defaultOrder = null;
                    }
                    if (styleFlags != 0L) {
                        dirtyFlags |= hasElevation ? 256L : 128L;
                    }
                    // Elevation is either 6 or 0; it is handed to View.setElevation, which takes
                    // pixels.
                    elevation = hasElevation ? 6 : 0;
                    if (paddingScale != null) {
                        paddingLeft = paddingScale.getSpacing(DimensionKey.CELL_PADDING_LEFT);
                        paddingTop = paddingScale.getSpacing(DimensionKey.CELL_PADDING_TOP);
                        paddingRight = paddingScale.getSpacing(DimensionKey.CELL_PADDING_RIGHT);
                        paddingBottom = paddingScale.getSpacing(DimensionKey.CELL_PADDING_BOTTOM);
                    } else {
                        paddingLeft = 0.0F;
                        paddingRight = 0.0F;
                        paddingTop = 0.0F;
                    }
                    break toolbarStyle;
                }
            } else {
                titleLowercase = false;
                bodyLowercase = false;
                hasDivider = false;
                cornerRadius = 0;
                titleUppercase = false;
                bodyUppercase = false;
            }
            paddingTop = 0.0F;
            paddingBottom = 0.0F;
            showLargeDate = false;
            defaultOrder = null;
            componentsOrder = null;
            elevation = 0;
            icon = null;
            metaFields = null;
            paddingRight = 0.0F;
            paddingLeft = 0.0F;
            backgroundColor = 0;
            titleStyle = null;
            dayStyle = null;
            bodyStyle = null;
            monthStyle = null;
        }
        // With the 0x400 divider bit and an item, visibility is asked of the item again. Otherwise
        // the value from the item block is used, which is false when that block did not run.
        // Example: a divider is configured but the item reports no footer toolbar, so this is
        // false and showDivider below is false too.
        boolean footerToolBarVisible = (dirtyFlags & 0x400L) != 0L && item != null ? item.showFooterToolBar() : footerToolBarShown;
        long bindFlags = dirtyFlags & 0x70L;
        // The divider shows only when the item, the toolbar model or a full refresh is dirty, a
        // divider is configured and the footer toolbar is visible; in every other case it is
        // false.
        boolean showDivider = bindFlags != 0L ? hasDivider ? footerToolBarVisible : false : false;

        if ((dirtyFlags & 0x60L) != 0L) {
            // A new ColorDrawable is set on each style pass; a background colour of 0 gives a
            // fully transparent background.
            this.cellContainer.setBackground(new ColorDrawable(backgroundColor));
            AppUtils.setPaddingDp(this.cellContainer, paddingLeft, paddingTop, paddingRight, paddingBottom);
            // Reorder the children of the components container to follow the configured order
            LinearLayout layout = this.componentsContainer;
            // Reordering runs only for a non-empty order that differs from sectionCodes, or when
            // sectionCodes is null. A null or empty order, or one equal to the default, leaves the
            // children as the layout placed them.
            if ((defaultOrder == null || !Objects.equals(componentsOrder, defaultOrder)) && componentsOrder != null && !componentsOrder.isEmpty()) {
                ArrayList<View> orderedViews = new ArrayList<>();
                Iterator<String> iterator = componentsOrder.iterator();
                int index = 0;
                while (iterator.hasNext()) {
                    Object next = iterator.next();
                    int nextIndex = index + 1;
                    String code = (String) next;
                    // Each code is matched to the first CellSection whose getKey equals it, then
                    // mapped to one of four view ids. Unknown codes, sections other than BYLINE,
                    // TITLE, MEDIA and BODY, and ids with no matching view inside the container
                    // are skipped.
                    CellSection[] sections = CellSection.values();
                    int sectionIndex = 0;
                    CellSection section;
                    while (true) {
                        if (sectionIndex >= sections.length) {
                            section = null;
                            break;
                        }
                        section = sections[sectionIndex];
                        if (Objects.equals(section.getKey(), code)) {
                            break;
                        }
                        sectionIndex++;
                    }
                    Integer viewId;
                    if (section == null) {
                        viewId = null;
                    } else {
                        switch (section) {
                            case BYLINE:
                                viewId = com.ortec.sciencrew.R.id.byLine;
                                break;
                            case TITLE:
                                viewId = com.ortec.sciencrew.R.id.titleContainer;
                                break;
                            case MEDIA:
                                viewId = com.ortec.sciencrew.R.id.mediaItemContainer;
                                break;
                            case BODY:
                                viewId = com.ortec.sciencrew.R.id.bodyLabel;
                                break;
                            default:
                                viewId = null;
                                break;
                        }
                    }
                    if (viewId != null) {
                        View child = layout.findViewById(viewId.intValue());
                        if (child != null) {
                            orderedViews.add(child);
                        }
                    }
                    index = nextIndex;
                }
                // Every child is removed and only the collected views are added back, in order, so
                // any child not named in the order drops out of the container. Example: an order
                // with the TITLE code followed by the BODY code leaves titleContainer first and
                // bodyLabel second, and nothing else.
                layout.removeAllViews();
                int position = 0;
                for (View child : orderedViews) {
                    int nextPosition = position + 1;
                    layout.addView(child, position);
                    position = nextPosition;
                }
            }
            AppUtils.extApplyTextStyleToTextView(this.bodyLabel, bodyStyle);
            AppUtils.setVisible(this.mboundView3, showLargeDate);
            AppUtils.extApplyTextStyleToTextView(this.mboundView6, monthStyle);
            AppUtils.extApplyTextStyleToTextView(this.mboundView7, dayStyle);
            AppUtils.setVisible(this.mboundView8, showLargeDate);
            AppUtils.extApplyTextStyleToTextView(this.mboundView1, titleStyle);
            // The toolbar model is passed through as well; it is null when a full refresh runs
            // before one has been set.
            AppUtils.bindMetaFields(this.metaFieldsContainer, metaFields, toolbarModel);
            AppUtils.loadIcon(this.typeIcon, icon, null, null);
            // setElevation exists only from API 21, so older devices get no elevation.
            if (getBuildSdkInt() >= 21) {
                this.cellContainer.setElevation(elevation);
            }
        }
        // Item-driven views: the click handler, the visibility of each section and the large-date
        // texts. A null item sets a null handler, null texts and false for every visibility.
        if ((dirtyFlags & 0x50L) != 0L) {
            AppUtils.setOnClick(this.cellContainer, handler);
            AppUtils.setVisible(this.bodyLabel, showBody);
            AppUtils.setVisible(this.byLine, showByLine);
            AppUtils.setVisible(this.footerToolBar, footerToolBarVisible);
            TextViewBindingAdapter.setText(this.mboundView6, monthText);
            TextViewBindingAdapter.setText(this.mboundView7, dayText);
            AppUtils.setVisible(this.mboundView1, showTitle);
            AppUtils.setVisible(this.mediaView, showImage);
            AppUtils.setVisible(this.typeIcon, showTypeIcon);
        }
        // Item texts, images and action lists combined with the toolbar's case flags and corner
        // radius; the byline and footer toolbars both get the same ArticleContext and toolbar
        // model.
        if (bindFlags != 0L) {
            AppUtils.bindTextTransformationFlags(this.bodyLabel, bodyText, bodyUppercase, bodyLowercase);
            AppUtils.bindToolBarActions(this.byLine, articleContext, byLineActions, toolbarModel);
            AppUtils.bindToolBarActions(this.footerToolBar, articleContext, footerActions, toolbarModel);
            AppUtils.setVisible(this.mboundView2, showDivider);
            AppUtils.bindTextTransformationFlags(this.mboundView1, titleText, titleUppercase, titleLowercase);
            AppUtils.loadImage(this.mediaView, image, cornerRadius, null, null);
        }
        // Each footer toolbar state is pushed only when its own LiveData slot, the item or a full
        // refresh is dirty. A likes-count change alone (0x8) reaches only setNumberOfLikes.
        if ((dirtyFlags & 0x58L) != 0L) {
            this.footerToolBar.setNumberOfLikes(likesCount);
        }
        if ((dirtyFlags & 0x51L) != 0L) {
            this.footerToolBar.setLiked(liked);
        }
        if ((dirtyFlags & 0x52L) != 0L) {
            this.footerToolBar.setNumberOfComments(commentsCount);
        }
        if ((dirtyFlags & 0x54L) != 0L) {
            this.footerToolBar.setBookmarked(bookmarked);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 is part of every mask executeBindings tests (0x7f, 0x50, 0x51, 0x52, 0x54,
            // 0x58, 0x60, 0x70), so assigning it alone forces a complete rebind and drops any
            // pending narrower bits.
            dirtyFlags = 64L;
        }
        requestRebind();
    }

    /**
     * Cell click target; item is set on each item bind before the handler is installed, so clicks
     * always reach the item bound last.
     */
    public static class ArticleClickHandler implements View.OnClickListener {
        public FlexArticleItem item;

        @Override
        public void onClick(View view) {
            item.onCellClicked(view);
        }
    }
}
