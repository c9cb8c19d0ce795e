/*
 * Binds a profile header layout to two inputs, a social row cell and an author card, which fill an
 * avatar, four text views, a divider and several containers. Setting either input through
 * setVariable marks a dirty bit and requests a rebind. executeBindings later takes and clears
 * those bits under the object lock and updates only the view groups whose bits are set. Text
 * content and the click target come from the social row, while casing, text styles, the separator
 * and the category come from the author card. The bottom layout's visibility needs both inputs.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.ui.AppUtils;
import app.article.context.ArticleBaseContext;
import app.article.context.ArticleContext;
import app.ui.style.LocalImageResource;
import app.ui.style.StyleKey;
import app.ui.style.TextStyle;
import app.feed.cell.SocialRowCell;
import app.feed.cards.AuthorCard;

import com.renmetix.androidcore.android.CircularImageView;
import com.ortec.sciencrew.R;
import androidx.databinding.DataBindingComponent;

public class ProfileHeaderBinding2 extends BaseBinding {
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Gives the two plain layout views slots 8 and 9, next to slots 0 to 7 that the
        // constructor reads, so mapBindings can place them in the same array.
        sViewsWithIds.put(R.id.contentLayout, 8);
        sViewsWithIds.put(R.id.labelsContainer, 9);
    }

    /**
     * Created on the first pass that has a social row and reused afterwards; each such pass points
     * it at the current row.
     */
    public ClickHandler clickHandler;
    // Bit 0: social row, bit 1: author card, bit 2: invalidate all
    public long mDirtyFlags = -1L;
    public final ConstraintLayout avatarLayout;
    public final ConstraintLayout bottomLayout;
    public final TextView nameText;
    public final TextView titleText;
    public final View divider;

    public ProfileHeaderBinding2(DataBindingComponent bindingComponent, View root) {
        // Ten slots hold view indices 0 through 9.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private ProfileHeaderBinding2(DataBindingComponent bindingComponent, View root, Object[] viewsToBind) {
        // Slots 1, 8, 4, 9 and 3 go to the base class fields, and slots 0, 2, 5, 6 and 7 to this
        // class's fields. Each view's tag is cleared once mapBindings has found it.
        super(bindingComponent, root, 0, (CircularImageView) viewsToBind[1],
                (ConstraintLayout) viewsToBind[8], (TextView) viewsToBind[4],
                (LinearLayout) viewsToBind[9],
                (TextView) viewsToBind[3]);
        this.avatarView.setTag(null);
        this.titleView.setTag(null);
        this.avatarLayout = (ConstraintLayout) viewsToBind[0];
        this.avatarLayout.setTag(null);
        this.bottomLayout = (ConstraintLayout) viewsToBind[2];
        this.bottomLayout.setTag(null);
        this.nameText = (TextView) viewsToBind[5];
        this.nameText.setTag(null);
        this.titleText = (TextView) viewsToBind[6];
        this.titleText.setTag(null);
        this.divider = (View) viewsToBind[7];
        this.divider.setTag(null);
        this.categoryView.setTag(null);
        // Storing the binding on the root under R.id.dataBinding lets code that holds only the
        // root view get this binding back.
        root.setTag(R.id.dataBinding, this);
        // Sets bit 2 so the first pass runs every block, then schedules that pass.
        invalidateAll();
    }

    /**
     * Variable id 1 is the social row and id 6 the author card. Any other id returns false and
     * changes nothing. The dirty bit is set under the same lock that executeBindings uses to read
     * and clear it.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            this.socialRow = (SocialRowCell) variable;
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            notifyPropertyChanged(1);
            // Bits from several calls made before the pass runs accumulate by OR, so one pass
            // handles them all.
            requestRebind();
        } else if (6 == variableId) {
            this.authorCard = (AuthorCard) variable;
            synchronized (this) {
                this.mDirtyFlags |= 2L;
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
        long dirtyFlags;
        // Taking and zeroing the bits in one locked step means a setVariable call that lands
        // during this pass leaves its bit for the next pass instead of losing it.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        SocialRowCell socialRow = this.socialRow;
        AuthorCard authorCard = this.authorCard;
        // Bits 0x08 to 0x40 are only added inside this pass. They record derived choices: 0x20 or
        // 0x40 for web split, and 8 or 16 for category shown.
        long allDirty = dirtyFlags & 7L;
        String authorName;
        boolean showCategory;
        int titleGravity;
        boolean lowerCaseTitle;
        boolean upperCaseBody;
        boolean lowerCaseMeta;
        String subtitle;
        boolean upperCaseDate;
        String categoryTitle;
        boolean lowerCaseDate;
        boolean lowerCaseBody;
        boolean upperCaseMeta;
        boolean upperCaseTitle;
        boolean hasDescription;
        boolean hasTitle;
        int separatorColor;
        boolean separatorVisible;
        String title;
        LocalImageResource placeholderResource;
        String imageUrl;
        TextStyle titleStyle;
        TextStyle dateStyle;
        TextStyle bodyStyle;
        ClickHandler clickHandler;
        boolean isWebSplit;
        TextStyle metaStyle;
        if (allDirty != 0L) {
            if (socialRow != null) {
                subtitle = socialRow.getSubtitle();
                ArticleBaseContext context = socialRow.getContext();
                ArticleContext articleContext;
                // Only an article context yields an image URL. Any other context type, or none,
                // leaves the URL null.
                if (context instanceof ArticleContext) {
                    articleContext = (ArticleContext) context;
                } else {
                    articleContext = null;
                }
                if (articleContext == null) {
                    imageUrl = null;
                } else {
                    imageUrl = articleContext.getImageUrl();
                }
                authorName = socialRow.getAuthorName2();
                title = socialRow.getTitle2();
                categoryTitle = socialRow.getCategoryTitle();
                isWebSplit = socialRow.isWebSplit();
            } else {
                imageUrl = null;
                authorName = null;
                title = null;
                subtitle = null;
                categoryTitle = null;
                isWebSplit = false;
            }
            if (allDirty != 0L) {
                // Bit 0x20 marks a row that is not a web split; further down it causes
                // showCategory to be read again for the bottom layout.
                if (isWebSplit) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            if (authorCard != null) {
                lowerCaseTitle = authorCard.isLowerCaseTitle();
                lowerCaseDate = authorCard.isLowerCaseDate();
                lowerCaseBody = authorCard.isLowerCaseBody();
                upperCaseMeta = authorCard.isUpperCaseMeta();
                // Starts from the default avatar resource. If the card's AVATAR_FALL_BACK style
                // names an image found in its local images, a copy made from that image through
                // copy$default, which also receives the default, replaces it.
                placeholderResource = new LocalImageResource("avatar_fallback", null, 2);
                String fallbackName = authorCard.getStyleValue(StyleKey.AVATAR_FALL_BACK);
                LocalImageResource customResource;
                if (fallbackName == null) {
                    customResource = null;
                } else {
                    customResource = authorCard.getLocalImages().findImage(fallbackName);
                }
                if (customResource != null) {
                    placeholderResource = LocalImageResource.copy$default(customResource, null, placeholderResource, 1);
                }
                upperCaseBody = authorCard.isUpperCaseBody();
                lowerCaseMeta = authorCard.isLowerCaseMeta();
                upperCaseDate = authorCard.isUpperCaseDate();
                upperCaseTitle = authorCard.isUpperCaseTitle();
            } else {
                placeholderResource = null;
                lowerCaseTitle = false;
                upperCaseBody = false;
                lowerCaseMeta = false;
                upperCaseDate = false;
                lowerCaseDate = false;
                lowerCaseBody = false;
                upperCaseMeta = false;
                upperCaseTitle = false;
            }
            // Read only when bit 0 or bit 2 is set, matching the mask-5 block that uses these
            // values. With no social row, the handler is null and both flags are false.
            if ((dirtyFlags & 5L) != 0L && socialRow != null) {
                hasDescription = socialRow.hasDescription();
                hasTitle = socialRow.hasTitle();
                clickHandler = this.clickHandler;
                if (clickHandler == null) {
                    clickHandler = new ClickHandler();
                    this.clickHandler = clickHandler;
                }
                clickHandler.viewModel = socialRow;
            } else {
                clickHandler = null;
                hasDescription = false;
                hasTitle = false;
            }
            long authorDirty = dirtyFlags & 6L;
            if (authorDirty != 0L) {
                if (authorCard != null) {
                    separatorColor = authorCard.getSeparatorColor();
                    separatorVisible = authorCard.isSeparatorVisible();
                    showCategory = authorCard.showCategory;
                    metaStyle = authorCard.getMetaStyle();
                    bodyStyle = authorCard.getBodyStyle();
                    dateStyle = authorCard.getDateStyle();
                    titleStyle = authorCard.getTitleStyle();
                } else {
                    showCategory = false;
                    metaStyle = null;
                    separatorColor = 0;
                    separatorVisible = false;
                    bodyStyle = null;
                    dateStyle = null;
                    titleStyle = null;
                }
                int categoryFlag;
                if (showCategory) {
                    categoryFlag = 1;
                } else {
                    categoryFlag = 0;
                }
                if (authorDirty != 0L) {
                    // Example: showCategory true adds bit 16 and gives gravity 5; false adds bit 8
                    // and gives gravity 3.
                    dirtyFlags |= categoryFlag != 0 ? 16L : 8L;
                }
                // Gravity.RIGHT when the category is shown, Gravity.LEFT otherwise
                titleGravity = categoryFlag != 0 ? 5 : 3;
            } else {
                titleGravity = 0;
                showCategory = false;
                titleStyle = null;
                bodyStyle = null;
                metaStyle = null;
                separatorColor = 0;
                separatorVisible = false;
                dateStyle = null;
            }
        } else {
            titleGravity = 0;
            clickHandler = null;
            authorName = null;
            showCategory = false;
            subtitle = null;
            titleStyle = null;
            imageUrl = null;
            categoryTitle = null;
            dateStyle = null;
            title = null;
            bodyStyle = null;
            isWebSplit = false;
            metaStyle = null;
            placeholderResource = null;
            lowerCaseTitle = false;
            upperCaseBody = false;
            lowerCaseMeta = false;
            upperCaseDate = false;
            lowerCaseDate = false;
            lowerCaseBody = false;
            upperCaseMeta = false;
            upperCaseTitle = false;
            hasDescription = false;
            hasTitle = false;
            separatorColor = 0;
            separatorVisible = false;
        }
        // When only the social row changed, the author block left showCategory false. So for a row
        // that is not a web split, it is read again from the card here, because the bottom layout
        // needs it.
        if ((dirtyFlags & 0x20L) != 0L && authorCard != null) {
            showCategory = authorCard.showCategory;
        }
        long bindDirty = dirtyFlags & 7L;
        // Example: a web-split row shows the bottom layout whatever the card says. A plain row
        // shows it only if its card has showCategory true.
        boolean isVisible = bindDirty != 0L ? isWebSplit ? true : showCategory : false;
        if (bindDirty != 0L) {
            AppUtils.setImage(this.avatarView, imageUrl, placeholderResource, null, null, null, false);
            // Each text view takes a different pair of case flags: the title view uses the date
            // flags, nameText the title flags, titleText the body flags and the category view the
            // meta flags.
            AppUtils.setFormattedText(this.titleView, title, upperCaseDate, lowerCaseDate);
            AppUtils.setVisible(this.bottomLayout, isVisible);
            AppUtils.setFormattedText(this.nameText, authorName, upperCaseTitle, lowerCaseTitle);
            AppUtils.setFormattedText(this.titleText, subtitle, upperCaseBody, lowerCaseBody);
            AppUtils.setFormattedText(this.categoryView, categoryTitle, upperCaseMeta, lowerCaseMeta);
        }
        if ((6L & dirtyFlags) != 0L) {
            this.titleView.setGravity(titleGravity);
            AppUtils.setTextStyle(this.titleView, dateStyle);
            // ColorDrawable(0) is fully transparent. The divider's color falls back to 0 when
            // there is no card.
            this.avatarLayout.setBackground(new ColorDrawable(0));
            AppUtils.setTextStyle(this.nameText, titleStyle);
            AppUtils.setTextStyle(this.titleText, bodyStyle);
            this.divider.setBackground(new ColorDrawable(separatorColor));
            AppUtils.setVisible(this.divider, separatorVisible);
            AppUtils.setVisible(this.categoryView, showCategory);
            AppUtils.setTextStyle(this.categoryView, metaStyle);
        }
        if ((dirtyFlags & 5L) != 0L) {
            // The title view is shown only for web-split rows. nameText follows hasDescription and
            // titleText follows hasTitle, and with no row the listener passed is null.
            AppUtils.setVisible(this.titleView, isWebSplit);
            AppUtils.setOnClickListenerSafe(this.avatarLayout, clickHandler);
            AppUtils.setVisible(this.nameText, hasDescription);
            AppUtils.setVisible(this.titleText, hasTitle);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the invalidation bit, counts as pending; there are no
            // included bindings to ask.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because each mask the pass tests (7, 6 and 5) contains bit
            // 2.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, so no field change ever triggers a rebind.
        return false;
    }

    /**
     * Forwards avatar-layout clicks to the row stored by the latest pass. executeBindings sets
     * viewModel before the handler is attached.
     */
    public static class ClickHandler implements View.OnClickListener {
        public SocialRowCell viewModel;

        @Override
        public void onClick(View arg0) {
            this.viewModel.onClick2(arg0);
        }
    }
}
