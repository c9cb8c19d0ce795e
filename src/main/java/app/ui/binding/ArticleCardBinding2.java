/*
 * Fills an article card from two models: a card model (variable 1, dirty bit 1) supplies text,
 * image, toolbar actions and visibility, and a summary model (variable 6, bit 2) supplies case
 * flags, styles, colour and logo. invalidateAll sets bit 4. executeBindings reads both models and
 * applies each group of views only when one of the bits it depends on is set. A click on the card
 * goes through a ClickListener created with this binding as its callback and ends in onItemClick,
 * which forwards to the card model.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renmetix.androidcore.grid.article.toolbar.ArticleToolBarView;
import com.ortec.sciencrew.R;

import java.util.List;

import app.article.context.ArticleContext;
import app.cards.article.ArticleCard;
import app.cards.article.ArticleCardFactory;
import app.feed.cell.action.CellAction;
import app.grid.CellItem;
import app.article.block.DimensionedBlock;
import app.ui.AppUtils;
import app.ui.listener.ClickListener;
import app.ui.style.IconType;
import app.ui.style.TextStyle;
import kotlin.Pair;

public class ArticleCardBinding2 extends ArticleCardBinding implements ClickListener.Callback {
    /**
     * Lists views found by id rather than by binding tag; the media item container lands at index
     * 6 of the mapped array.
     */
    public static final SparseIntArray viewIdsMap;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdsMap = sparseIntArray;
        sparseIntArray.put(R.id.mediaItemContainer, 6);
    }

    /**
     * -1 until the constructor's invalidateAll sets it to 4.
     */
    public long dirtyFlags = -1L;
    public final TextView titleView2;
    /**
     * Created once with id 1 and this binding as callback; it is attached only on a pass that has
     * bit 4 set.
     */
    public final View.OnClickListener mClickListener;

    public ArticleCardBinding2(DataBindingComponent bindingComponent, View view) {
        // Seven views are collected: indices 0 to 5 by binding tag and index 6 through viewIdsMap.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, null, viewIdsMap));
    }

    private ArticleCardBinding2(DataBindingComponent bindingComponent, View view, Object[] objs) {
        // The 0 means no LiveData is observed, which is why onFieldChange always returns false.
        super(bindingComponent, view, 0, (CardView) objs[0], (TextView) objs[5], (ArticleToolBarView) objs[4], (ConstraintLayout) objs[6], (ImageView) objs[1], (ImageView) objs[2]);
        // Only the tagged views have their tags cleared; the id-mapped container at index 6 keeps
        // its tag.
        this.cardView.setTag(null);
        this.titleView.setTag(null);
        this.toolBar.setTag(null);
        TextView textView = (TextView) objs[3];
        this.titleView2 = textView;
        textView.setTag(null);
        this.photoView.setTag(null);
        this.logoView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        this.mClickListener = new ClickListener(this, 1);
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
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Each branch stores its model, sets its bit under the lock, notifies observers of that
        // property and schedules a rebind; any other id returns false to mark the variable as
        // unused here.
        if (1 == variableId) {
            this.cardModel = (ArticleCardFactory) variable;
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            notifyPropertyChanged(1);
            requestRebind();
        } else if (6 == variableId) {
            this.summaryModel = (ArticleCard) variable;
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            notifyPropertyChanged(6);
            requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags2;
        // Snapshot and clear under the lock so changes arriving mid-pass are kept for the next
        // pass.
        synchronized (this) {
            dirtyFlags2 = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ArticleCardFactory cardModelValue1 = this.cardModel;
        ArticleCard summaryModelValue = this.summaryModel;
        // 7 means any change reads both models; 5 (card or full) gates visibility and 6 (summary
        // or full) gates styling. Example: after the first bind, setVariable(6, s) leaves
        // dirtyFlags at 2, so styling, text, toolbar and image all run. The visibility values stay
        // false and are never applied, because 2&5 is 0.
        long bindFlags = dirtyFlags2 & 7;
        int imageModeValue;
        IconType iconTypeValue;
        TextStyle subtitleStyleValue;
        boolean visLogo;
        ArticleContext articleContext;
        String titleValue;
        String subtitleValue;
        DimensionedBlock imageValue;
        Pair<List<CellAction>, List<CellAction>> toolBarActions;
        int colorValue;
        boolean subtitleCapitalized;
        boolean titleCapitalized;
        boolean titleUppercase;
        boolean subtitleUppercase;
        boolean visSubTitle;
        boolean visPhoto;
        boolean visTitle;
        boolean visToolbar;
        TextStyle titleStyleValue;
        if (bindFlags != 0) {
            if (cardModelValue1 != null) {
                titleValue = cardModelValue1.getTitle();
                subtitleValue = cardModelValue1.getSubtitle();
                imageValue = cardModelValue1.getImage();
                toolBarActions = cardModelValue1.getToolBarActions();
                articleContext = cardModelValue1.articleContext;
            } else {
                articleContext = null;
                titleValue = null;
                subtitleValue = null;
                imageValue = null;
                toolBarActions = null;
            }
            if (summaryModelValue != null) {
                subtitleCapitalized = summaryModelValue.isSubtitleCapitalized();
                titleCapitalized = summaryModelValue.isTitleCapitalized();
                imageModeValue = summaryModelValue.getImageMode();
                titleUppercase = summaryModelValue.isTitleUppercase();
                subtitleUppercase = summaryModelValue.isSubtitleUppercase();
            } else {
                subtitleCapitalized = false;
                titleCapitalized = false;
                imageModeValue = 0;
                titleUppercase = false;
                subtitleUppercase = false;
            }
            long cardFlags = dirtyFlags2 & 5;
            // The photo is visible exactly when the card model has an image.
            if (cardFlags != 0 && imageValue != null) {
                visPhoto = true;
            } else {
                visPhoto = false;
            }
            if (cardFlags != 0 && cardModelValue1 != null) {
                visSubTitle = cardModelValue1.isSubtitleVisible();
                visTitle = cardModelValue1.isTitleVisible();
                visToolbar = cardModelValue1.isToolBarVisible();
                visLogo = cardModelValue1.isLogoVisible();
            } else {
                visLogo = false;
                visSubTitle = false;
                visTitle = false;
                visToolbar = false;
            }
            // Colour, styles and logo come only from the summary model; without one they fall back
            // to 0 and null.
            if ((dirtyFlags2 & 6) != 0 && summaryModelValue != null) {
                colorValue = summaryModelValue.getBackgroundColor();
                titleStyleValue = summaryModelValue.getTitleStyle();
                iconTypeValue = summaryModelValue.logoIcon;
                subtitleStyleValue = summaryModelValue.getSubtitleStyle();
            } else {
                iconTypeValue = null;
                subtitleStyleValue = null;
                titleStyleValue = null;
                colorValue = 0;
            }
        } else {
            visTitle = false;
            iconTypeValue = null;
            subtitleStyleValue = null;
            titleStyleValue = null;
            colorValue = 0;
            visToolbar = false;
            visSubTitle = false;
            imageModeValue = 0;
            visPhoto = false;
            visLogo = false;
            titleUppercase = false;
            titleCapitalized = false;
            articleContext = null;
            subtitleUppercase = false;
            subtitleCapitalized = false;
            titleValue = null;
            subtitleValue = null;
            imageValue = null;
            toolBarActions = null;
        }
        if ((dirtyFlags2 & 6) != 0) {
            // Colour 0 gives a transparent ColorDrawable.
            this.cardView.setBackground(new ColorDrawable(colorValue));
            AppUtils.applyTextStyle(this.titleView, titleStyleValue);
            AppUtils.applyTextStyle(this.titleView2, subtitleStyleValue);
            AppUtils.loadIcon(this.logoView, iconTypeValue, null, null);
        }
        // Bit 4 is set only by invalidateAll, so the click listener is attached on full
        // invalidates, not on every model change.
        if ((4 & dirtyFlags2) != 0) {
            AppUtils.setOnClickListenerSafe(this.cardView, this.mClickListener);
        }
        if ((dirtyFlags2 & 5) != 0) {
            AppUtils.setVisible(this.titleView, visTitle);
            AppUtils.setVisible(this.toolBar, visToolbar);
            AppUtils.setVisible(this.titleView2, visSubTitle);
            AppUtils.setVisible(this.photoView, visPhoto);
            AppUtils.setVisible(this.logoView, visLogo);
        }
        // These steps run on any change because they mix both models: the card supplies the text,
        // actions and image, and the summary supplies the case flags, image mode and the toolbar's
        // extra argument.
        if (bindFlags != 0) {
            AppUtils.setTextCase(this.titleView, titleValue, titleUppercase, titleCapitalized);
            AppUtils.bindToolBar(this.toolBar, articleContext, toolBarActions, summaryModelValue);
            AppUtils.setTextCase(this.titleView2, subtitleValue, subtitleUppercase, subtitleCapitalized);
            AppUtils.setMediaIcon(this.photoView, imageValue, imageModeValue, null, Boolean.FALSE);
        }
    }

    @Override
    public final void onItemClick(int callbackArg_0, View callbackArg_1) {
        // The callback id is ignored; with no card model, a click does nothing.
        CellItem cellItemValue = cardModel;
        if (cellItemValue != null) {
            cellItemValue.onClick2(callbackArg_1);
        }
    }
}
