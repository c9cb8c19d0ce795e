/*
 * Fills a compact article list cell from two models. The item model (variable 1) supplies content,
 * visibility and an ArticleContext; the data model (variable 6) supplies styling, spacing and
 * flags. Four LiveData objects reached through that context (liked, comments count, bookmarked,
 * likes count) are observed as slots 0 to 3 and feed the bottom toolbar. Dirty bits: 1 liked, 2
 * comments, 4 bookmarked, 8 likes, 16 item, 32 data, 64 invalidateAll. executeBindings applies
 * only the groups whose masks contain a set bit, so one LiveData change reaches only its own
 * toolbar setter.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.renmetix.androidcore.grid.article.toolbar.ArticleToolBarView;
import com.ortec.sciencrew.R;

import java.util.List;

import app.article.config.BookmarksConfiguration;
import app.article.context.ArticleContext;
import app.article.webview.MetaItem;
import app.feed.cell.CompactArticleItem;
import app.feed.cell.action.CellAction;
import app.feed.cell.article.CompactArticleCell;
import app.article.block.DimensionedBlock;
import app.ui.AppUtils;
import app.ui.style.DimensionKey;
import app.ui.style.SpacingScale;
import app.ui.style.TextStyle;
import kotlin.Pair;

public class ArticleFooterBinding extends ArticleListItemBinding {
    /**
     * Created when a non-null item is first bound and then reused; only its value is repointed.
     */
    public ClickHandler clickListener;
    /**
     * -1 until the constructor's invalidateAll sets it to 64.
     */
    public long dirtyFlags = -1L;
    /**
     * The separator and a second toolbar belong to this class alone. The second toolbar shows the
     * item's main actions, while the inherited toolBar shows the bottom actions and the live
     * counts.
     */
    public final View separator;
    public final ArticleToolBarView toolbar;

    public ArticleFooterBinding(DataBindingComponent bindingComponent, View view) {
        // Eight views are mapped from the layout's binding tags.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, null, null));
    }

    private ArticleFooterBinding(DataBindingComponent bindingComponent, View view, Object[] objs) {
        // The 4 reserves observation slots for the four LiveData fields dispatched in
        // onFieldChange.
        super(bindingComponent, view, 4, (LinearLayout) objs[0], (TextView) objs[5], (ArticleToolBarView) objs[7], (ImageView) objs[4], (LinearLayout) objs[3], (TextView) objs[2]);
        this.footerLayout.setTag(null);
        this.footerText.setTag(null);
        this.imageView.setTag(null);
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        this.toolBar.setTag(null);
        ArticleToolBarView articleToolBarView = (ArticleToolBarView) objs[1];
        this.toolbar = articleToolBarView;
        articleToolBarView.setTag(null);
        View view2 = (View) objs[6];
        this.separator = view2;
        view2.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 64;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot ids match the updateLiveDataRegistration calls in executeBindings; returning true
        // asks the library to rebind.
        switch (localFieldId) {
            case 0:
                return onChangeLiked((LiveData) object, fieldId);
            case 1:
                return onChangeCommentsCount((LiveData) object, fieldId);
            case 2:
                return onChangeBookmarked((LiveData) object, fieldId);
            case 3:
                return onChangeLikesCount((LiveData) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeLiked(LiveData<Boolean> liveData, int fieldId) {
        // Only field id 0, meaning the LiveData's value itself changed, is handled; the three
        // handlers below differ only in the bit they set.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeCommentsCount(LiveData<Integer> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeBookmarked(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeLikesCount(LiveData<Integer> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags2;
        synchronized (this) {
            dirtyFlags2 = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CompactArticleItem itemModelValue = this.itemModel;
        CompactArticleCell dataModelValue = this.dataModel;
        ClickHandler androidViewViewOnClickListenerClickHandler;
        boolean bottomToolBarVisible;
        Boolean itemModelBookmarked;
        int integerValueComments;
        boolean boolValueLiked;
        DimensionedBlock imageValue;
        String subtitleValue;
        int integerValueLikesCount;
        Pair<List<CellAction>, List<CellAction>> bottomToolBarActions;
        String titleValue;
        boolean subtitleVisible;
        boolean imageVisible;
        boolean toolBarVisible;
        Pair<List<CellAction>, List<CellAction>> toolBarActions;
        boolean titleVisible;
        ArticleContext articleContext;
        // 127 covers every source. Each LiveData mask below adds the item and full bits (16|64) to
        // its own bit, because a new item brings a new ArticleContext whose LiveData must be
        // registered again. Example: the liked LiveData emits and dirtyFlags is 1, so only mask 81
        // matches; liked is re-read and only toolBar.setLiked runs.
        if ((dirtyFlags2 & 127) != 0) {
            long itemFlags = dirtyFlags2 & 80;
            if (itemFlags != 0 && itemModelValue != null) {
                // The handler is only prepared when the item or full bit is set and an item
                // exists; otherwise null is passed to setOnClickListenerSafe under mask 80.
                androidViewViewOnClickListenerClickHandler = this.clickListener;
                if (androidViewViewOnClickListenerClickHandler == null) {
                    androidViewViewOnClickListenerClickHandler = new ClickHandler();
                    this.clickListener = androidViewViewOnClickListenerClickHandler;
                }
                androidViewViewOnClickListenerClickHandler.value = itemModelValue;
                toolBarVisible = itemModelValue.isToolBarVisible();
                bottomToolBarVisible = itemModelValue.isBottomToolBarVisible();
                subtitleVisible = itemModelValue.isSubtitleVisible();
                titleVisible = itemModelValue.isTitleVisible();
            } else {
                toolBarVisible = false;
                bottomToolBarVisible = false;
                subtitleVisible = false;
                titleVisible = false;
                androidViewViewOnClickListenerClickHandler = null;
            }
            // 112 = item, data or full: content is re-read when either model changes, since the
            // content steps below also need data-model flags.
            if ((dirtyFlags2 & 112) != 0) {
                if (itemModelValue != null) {
                    titleValue = itemModelValue.getTitle();
                    subtitleValue = itemModelValue.getSubtitle();
                    imageValue = itemModelValue.getImage();
                    bottomToolBarActions = itemModelValue.getBottomToolBarActions();
                    toolBarActions = itemModelValue.getToolBarActions();
                } else {
                    titleValue = null;
                    subtitleValue = null;
                    imageValue = null;
                    bottomToolBarActions = null;
                    toolBarActions = null;
                }
                // On a data-only pass this stays false, but it is not applied, because the
                // visibility block needs mask 80.
                if (itemFlags != 0 && imageValue != null) {
                    imageVisible = true;
                } else {
                    imageVisible = false;
                }
            } else {
                imageVisible = false;
                titleValue = null;
                subtitleValue = null;
                imageValue = null;
                bottomToolBarActions = null;
                toolBarActions = null;
            }
            // The context is read on every pass so each LiveData branch can register against the
            // current item.
            if (itemModelValue != null) {
                articleContext = itemModelValue.articleContext;
            } else {
                articleContext = null;
            }
            // 84 = bookmarked, item or full.
            if ((dirtyFlags2 & 84) != 0) {
                BookmarksConfiguration bookmarksValue;
                // The bookmarked LiveData sits on the context's like manager; a missing context or
                // manager yields null, which unregisters slot 2.
                if (articleContext != null) {
                    bookmarksValue = articleContext.getLikeManager();
                } else {
                    bookmarksValue = null;
                }
                LiveData<Boolean> bookmarkedLiveData;
                if (bookmarksValue != null) {
                    bookmarkedLiveData = bookmarksValue.bookmarked;
                } else {
                    bookmarkedLiveData = null;
                }
                updateLiveDataRegistration(2, bookmarkedLiveData);
                if (bookmarkedLiveData != null) {
                    // Bookmarked stays a nullable Boolean and goes to setBookmarked as is. The
                    // liked flag and the counts are instead turned into false or 0 by safeUnbox.
                    itemModelBookmarked = bookmarkedLiveData.getValue();
                } else {
                    itemModelBookmarked = null;
                }
            } else {
                itemModelBookmarked = null;
            }
            // 81 = liked, item or full; the branches for masks 82 and 88 follow the same steps for
            // comments and likes.
            if ((dirtyFlags2 & 81) != 0) {
                LiveData likedLiveData;
                if (articleContext != null) {
                    likedLiveData = articleContext.getLiked2();
                } else {
                    likedLiveData = null;
                }
                updateLiveDataRegistration(0, likedLiveData);
                boolValueLiked = ViewDataBinding.safeUnbox(likedLiveData != null ? (Boolean) likedLiveData.getValue() : null);
            } else {
                boolValueLiked = false;
            }
            if ((dirtyFlags2 & 82) != 0) {
                LiveData<Integer> commentsCountLiveData;
                if (articleContext != null) {
                    commentsCountLiveData = articleContext.commentsCount;
                } else {
                    commentsCountLiveData = null;
                }
                updateLiveDataRegistration(1, commentsCountLiveData);
                integerValueComments = ViewDataBinding.safeUnbox(commentsCountLiveData != null ? commentsCountLiveData.getValue() : null);
            } else {
                integerValueComments = 0;
            }
            if ((dirtyFlags2 & 88) != 0) {
                LiveData likesCountLiveData;
                if (articleContext != null) {
                    likesCountLiveData = articleContext.getLikesCount();
                } else {
                    likesCountLiveData = null;
                }
                updateLiveDataRegistration(3, likesCountLiveData);
                integerValueLikesCount = ViewDataBinding.safeUnbox(likesCountLiveData != null ? (Integer) likesCountLiveData.getValue() : null);
            } else {
                integerValueLikesCount = 0;
            }
        } else {
            imageVisible = false;
            androidViewViewOnClickListenerClickHandler = null;
            titleVisible = false;
            articleContext = null;
            titleValue = null;
            toolBarActions = null;
            toolBarVisible = false;
            subtitleVisible = false;
            bottomToolBarActions = null;
            itemModelBookmarked = null;
            bottomToolBarVisible = false;
            integerValueComments = 0;
            boolValueLiked = false;
            integerValueLikesCount = 0;
            subtitleValue = null;
            imageValue = null;
        }
        // Styling is read from the data model under the same 112 mask, so it is also re-read when
        // only the item changes.
        long dataFlags = dirtyFlags2 & 112;
        boolean separatorEnabled;
        int imageModeValue;
        boolean titleUppercase;
        int elevation;
        float paddingLeft;
        boolean subtitleCapitalized;
        boolean subtitleUppercase;
        boolean titleCapitalized;
        float paddingBottom;
        float paddingRight;
        List<MetaItem> metaFields;
        TextStyle subtitleStyleValue;
        int colorValue;
        TextStyle titleStyleValue;
        float paddingTop;
        if (dataFlags != 0) {
            if (dataModelValue != null) {
                subtitleCapitalized = dataModelValue.isSubtitleCapitalized();
                titleCapitalized = dataModelValue.isTitleCapitalized();
                separatorEnabled = dataModelValue.isSeparatorEnabled();
                imageModeValue = dataModelValue.getImageMode();
                subtitleUppercase = dataModelValue.isSubtitleUppercase();
                titleUppercase = dataModelValue.isTitleUppercase();
            } else {
                subtitleCapitalized = false;
                titleCapitalized = false;
                separatorEnabled = false;
                imageModeValue = 0;
                subtitleUppercase = false;
                titleUppercase = false;
            }
            // Records the separator choice as bit 1024 (enabled) or 512 (disabled) in the local
            // flags; bit 1024 decides below how bottomToolBarShown is computed.
            if (dataFlags != 0) {
                if (separatorEnabled) {
                    dirtyFlags2 |= 1024;
                } else {
                    dirtyFlags2 |= 512;
                }
            }
            // 96 = data or full: layout styling ignores item and LiveData changes.
            long styleFlags = dirtyFlags2 & 96;
            if (styleFlags != 0) {
                SpacingScale dimensions;
                boolean elevated;
                if (dataModelValue != null) {
                    metaFields = dataModelValue.getMetaFields();
                    dimensions = dataModelValue.getSpacing();
                    elevated = dataModelValue.isShadowEnabled();
                    subtitleStyleValue = dataModelValue.getSubtitleStyle();
                    colorValue = dataModelValue.getBackgroundColor();
                    titleStyleValue = dataModelValue.getTitleStyle();
                } else {
                    dimensions = null;
                    elevated = false;
                    metaFields = null;
                    subtitleStyleValue = null;
                    colorValue = 0;
                    titleStyleValue = null;
                }
                if (styleFlags != 0) {
                    // Records the shadow choice as bit 256 or 128 in the local flags; the view
                    // gets an elevation of 6 with a shadow and 0 without.
                    dirtyFlags2 |= elevated ? 256 : 128;
                }
                elevation = elevated ? 6 : 0;
                // Without a spacing config, every padding is 0.
                if (dimensions != null) {
                    paddingLeft = dimensions.getDimension(DimensionKey.CELL_PADDING_LEFT);
                    paddingTop = dimensions.getDimension(DimensionKey.CELL_PADDING_TOP);
                    paddingRight = dimensions.getDimension(DimensionKey.CELL_PADDING_RIGHT);
                    paddingBottom = dimensions.getDimension(DimensionKey.CELL_PADDING_BOTTOM);
                } else {
                    paddingLeft = 0.0f;
                    paddingTop = 0.0f;
                    paddingBottom = 0.0f;
                    paddingRight = 0.0f;
                }
            } else {
                paddingLeft = 0.0f;
                paddingTop = 0.0f;
                elevation = 0;
                colorValue = 0;
                titleStyleValue = null;
                subtitleStyleValue = null;
                paddingBottom = 0.0f;
                metaFields = null;
                paddingRight = 0.0f;
            }
        } else {
            paddingLeft = 0.0f;
            paddingTop = 0.0f;
            paddingBottom = 0.0f;
            elevation = 0;
            colorValue = 0;
            metaFields = null;
            titleStyleValue = null;
            subtitleStyleValue = null;
            separatorEnabled = false;
            imageModeValue = 0;
            titleCapitalized = false;
            titleUppercase = false;
            subtitleCapitalized = false;
            subtitleUppercase = false;
            paddingRight = 0.0f;
        }
        // With the separator enabled and an item present, the item is asked again whether its
        // bottom toolbar is visible. Otherwise the value read under mask 80 is used, which is
        // false on passes where that mask did not match.
        boolean bottomToolBarShown = (dirtyFlags2 & 1024) != 0 && itemModelValue != null ? itemModelValue.isBottomToolBarVisible() : bottomToolBarVisible;
        long bindFlags = dirtyFlags2 & 112;
        // The separator shows only when it is enabled and the bottom toolbar is shown. Example:
        // separator enabled and the item reports a visible bottom toolbar, so bit 1024 is set,
        // bottomToolBarShown is true and the separator shows; with the separator disabled it hides
        // whatever the toolbar does.
        boolean separatorVisible = bindFlags != 0 ? separatorEnabled ? bottomToolBarShown : false : false;
        if ((dirtyFlags2 & 96) != 0) {
            this.rootLayout.setBackground(new ColorDrawable(colorValue));
            AppUtils.setPaddingDp(this.rootLayout, paddingLeft, paddingTop, paddingRight, paddingBottom);
            AppUtils.applyTextStyle(this.titleView, titleStyleValue);
            AppUtils.bindMetaFields(this.footerLayout, metaFields, dataModelValue);
            AppUtils.applyTextStyle(this.footerText, subtitleStyleValue);
            // setElevation exists only from API 21.
            if (getBuildSdkInt() >= 21) {
                this.rootLayout.setElevation(elevation);
            }
        }
        // The click listener and visibilities follow the item; the inherited toolBar uses
        // bottomToolBarShown and the second toolbar uses toolBarVisible.
        if ((dirtyFlags2 & 80) != 0) {
            AppUtils.setOnClickListenerSafe(this.rootLayout, androidViewViewOnClickListenerClickHandler);
            AppUtils.setVisible(this.titleView, titleVisible);
            AppUtils.setVisible(this.toolBar, bottomToolBarShown);
            AppUtils.setVisible(this.toolbar, toolBarVisible);
            AppUtils.setVisible(this.imageView, imageVisible);
            AppUtils.setVisible(this.footerText, subtitleVisible);
        }
        // Content and the separator are refreshed when either model changes, and the data model is
        // passed to both toolbar bindings.
        if (bindFlags != 0) {
            AppUtils.setTextCase(this.titleView, titleValue, titleUppercase, titleCapitalized);
            AppUtils.bindToolBar(this.toolBar, articleContext, bottomToolBarActions, dataModelValue);
            AppUtils.bindToolBar(this.toolbar, articleContext, toolBarActions, dataModelValue);
            AppUtils.setVisible(this.separator, separatorVisible);
            AppUtils.setMediaIcon(this.imageView, imageValue, imageModeValue, null, null);
            AppUtils.setTextCase(this.footerText, subtitleValue, subtitleUppercase, subtitleCapitalized);
        }
        // Each live-state setter runs when its own LiveData bit, the item bit or the full bit is
        // set, so binding a new item pushes all four values at once.
        if ((dirtyFlags2 & 88) != 0) {
            this.toolBar.setNumberOfLikes(integerValueLikesCount);
        }
        if ((dirtyFlags2 & 81) != 0) {
            this.toolBar.setLiked(boolValueLiked);
        }
        if ((dirtyFlags2 & 82) != 0) {
            this.toolBar.setNumberOfComments(integerValueComments);
        }
        if ((dirtyFlags2 & 84) != 0) {
            this.toolBar.setBookmarked(itemModelBookmarked);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // The item sets bit 16 and the data model bit 32; each notifies observers of its property
        // and schedules a rebind, and any other id returns false.
        if (1 == variableId) {
            this.itemModel = (CompactArticleItem) variable;
            synchronized (this) {
                this.dirtyFlags |= 16;
            }
            notifyPropertyChanged(1);
            requestRebind();
        } else if (6 == variableId) {
            this.dataModel = (CompactArticleCell) variable;
            synchronized (this) {
                this.dirtyFlags |= 32;
            }
            notifyPropertyChanged(6);
            requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Forwards clicks on the root layout to the bound item; it is attached only after value has
     * been set to a non-null item.
     */
    public static class ClickHandler implements View.OnClickListener {
        public CompactArticleItem value;

        @Override
        public void onClick(View arg0) {
            this.value.onClick2(arg0);
        }
    }
}
