/*
 * Binds a channel thumb model and a card view model onto a card whose root layout holds an
 * included context badge layout. The model supplies the title text, click handling and the badge's
 * view model; the card view model supplies padding, radius, background colour, elevation, title
 * visibility, text style and caps flags. Setters only record dirty bits (0x1 model, 0x2 card view
 * model, 0x4 full rebind) and request a rebind. executeBindings consumes them, then runs the
 * nested badge binding's pending work so both update in the same pass.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.channel.cell.BannerChannelThumb;
import app.feed.cards.ChannelTitleThumbCard;
import app.ui.AppUtils;
import app.ui.badge.ContextBadgeHolder;
import app.ui.style.DimensionKey;
import app.ui.style.SpacingScale;
import app.ui.style.TextStyle;

import com.ortec.sciencrew.R;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

public class CardContextBinding extends BaseCardContextBinding {

    /**
     * Describes the one included layout: inside view index 1, the root constraint layout, the
     * context_badge layout fills binding slot 3.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;

    static {
        // Sized to the four binding slots passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(1, new String[]{"context_badge"}, new int[]{3}, new int[]{R.layout.context_badge});
    }

    public final ConstraintLayout rootLayout;
    /**
     * Nested binding for the included badge; invalidation, pending checks, lifecycle owner and
     * execution are all forwarded to it.
     */
    public final ListItemBinding badgeBinding;
    public final TextView nameView;

    // Holds the onClickListener reference
    public CardClickListener clickHandler;
    /**
     * -1 until the constructor's invalidateAll sets it to the full-rebind bit.
     */
    public long dirtyFlags = -1;

    public CardContextBinding(DataBindingComponent bindingComponent, View rootView) {
        this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 4, sIncludes, null));
    }

    private CardContextBinding(DataBindingComponent bindingComponent, View rootView, Object[] binds) {
        // Zero local observable fields: nothing here is observed, which is why onFieldChange
        // returns false.
        super(bindingComponent, rootView, 0, (CardView) binds[0]);

        this.cardView.setTag(null);
        this.rootLayout = (ConstraintLayout) binds[1];
        this.rootLayout.setTag(null);
        this.badgeBinding = (ListItemBinding) binds[3];
        if (badgeBinding != null) {
            // Registers the included badge binding as contained by this one.
            setContainedBinding(this.badgeBinding);
        }
        this.nameView = (TextView) binds[2];
        this.nameView.setTag(null);
        rootView.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 is the full-rebind bit; every mask in executeBindings (0x7, 0x5, 0x6) includes it.
            dirtyFlags = 4L;
        }
        // The badge is invalidated too, so a full rebind also refreshes its views.
        badgeBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included badge counts as pending here, because this binding's
        // executeBindings is what runs it.
        if (badgeBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 1 stores the model and sets 0x1; id 6 stores the card view model and sets 0x2; other
        // ids return false.
        if (1 == variableId) {
            this.model = (BannerChannelThumb) variable;
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(1);

            requestRebind();
        } else if (6 == variableId) {
            this.viewModel = (ChannelTitleThumbCard) variable;
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(6);

            requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner is passed on so any LiveData in the badge layout follows the same lifecycle.
        this.badgeBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BannerChannelThumb model = this.model;
        ChannelTitleThumbCard cardViewModel = this.viewModel;
        CardClickListener modelClickHandler = null;
        String modelChannelTitle = null;
        ContextBadgeHolder modelContextBadge = null;
        int cardViewModelCardBackgroundColor = 0;
        int cardViewModelCardRadius = 0;
        int cardViewModelElevation = 0;
        SpacingScale cardViewModelCardPadding = null;
        float paddingLeft = 0f;
        float paddingTop = 0f;
        float paddingRight = 0f;
        float paddingBottom = 0f;
        boolean cardViewModelIsCardVisible = false;
        boolean cardViewModelIsLetterCapsLock = false;
        boolean cardViewModelIsWordCapsLock = false;
        TextStyle cardViewModelContextBadgeTitleStyle = null;

        // Unpack data binding fields
        if ((dirtyFlags & 0x7L) != 0) {
            // Read under the combined mask because setTextCase below needs both objects; a
            // card-view-model-only change must still pass the current title, or the text would be
            // set to null.
            modelChannelTitle = model != null ? model.getSubtitle() : null;

            if (cardViewModel != null) {
                // Caps flags are read for any change for the same reason: setTextCase runs on
                // every pass and would otherwise get false for both.
                cardViewModelIsLetterCapsLock = cardViewModel.isLetterCapsLock();
                cardViewModelIsWordCapsLock = cardViewModel.isWordCapsLock();
            }

            // Unpack clickHandlerFromCardContextBinding
            if ((dirtyFlags & 0x5L) != 0 && model != null) {
                modelClickHandler = clickHandler;
                if (modelClickHandler == null) {
                    modelClickHandler = new CardClickListener();
                    clickHandler = modelClickHandler;
                }
                modelClickHandler._model = model;
                modelContextBadge = model.getContentModel();
            }

            if ((dirtyFlags & 0x6L) != 0) {
                boolean isCardElevationEnabled = false;
                if (cardViewModel != null) {
                    cardViewModelCardPadding = cardViewModel.getCardPadding();
                    cardViewModelCardRadius = cardViewModel.getCardRadius();
                    cardViewModelIsCardVisible = cardViewModel.isCardVisible();
                    cardViewModelCardBackgroundColor = cardViewModel.getCardBackgroundColor();
                    isCardElevationEnabled = cardViewModel.isCardElevationEnabled();
                    cardViewModelContextBadgeTitleStyle = cardViewModel.buildTitleStyle();
                }
                // Each padding side stays 0 when the view model or its padding scale is null.
                if (cardViewModelCardPadding != null) {
                    paddingBottom = cardViewModelCardPadding.getSpacing(DimensionKey.CELL_PADDING_BOTTOM);
                    paddingLeft = cardViewModelCardPadding.getSpacing(DimensionKey.CELL_PADDING_LEFT);
                    paddingTop = cardViewModelCardPadding.getSpacing(DimensionKey.CELL_PADDING_TOP);
                    paddingRight = cardViewModelCardPadding.getSpacing(DimensionKey.CELL_PADDING_RIGHT);
                }
                if ((dirtyFlags & 0x6L) != 0) {
                    dirtyFlags |= isCardElevationEnabled ? 0x10L : 0x8L;
                }
                // Elevation is 6 when enabled and 0 otherwise, including when the view model is
                // null.
                cardViewModelElevation = isCardElevationEnabled ? 6 : 0;
            }
        }

        // Update data binding fields
        if ((dirtyFlags & 0x6L) != 0) {
            AppUtils.setCardRadius(this.cardView, cardViewModelCardRadius);

            // A new ColorDrawable is created each pass; with no view model the colour is 0, which
            // is fully transparent.
            this.rootLayout.setBackground(new ColorDrawable(cardViewModelCardBackgroundColor));
            AppUtils.setPaddingDp(this.rootLayout, paddingLeft, paddingTop, paddingRight, paddingBottom);

            AppUtils.setVisible(this.nameView, cardViewModelIsCardVisible);

            AppUtils.applyTextStyle(this.nameView, cardViewModelContextBadgeTitleStyle);
            // api target 21
            if (getBuildSdkInt() >= 21) {
                this.cardView.setElevation(cardViewModelElevation);
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            AppUtils.setOnClickListenerSafe(this.rootLayout, modelClickHandler);
            // The badge receives the model's content model, or null when there is no model.
            this.badgeBinding.setViewModel(modelContextBadge);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            AppUtils.setTextCase(this.nameView, modelChannelTitle, cardViewModelIsWordCapsLock, cardViewModelIsLetterCapsLock);
        }
        // Runs after this binding's own updates so the badge applies the view model set above in
        // the same pass.
        badgeBinding.executePendingBindings();
    }

    /**
     * Forwards clicks to the model's onItemClick; executeBindings assigns _model before attaching
     * the listener.
     */
    public static class CardClickListener implements View.OnClickListener {
        public BannerChannelThumb _model;

        @Override
        public void onClick(View arg0) {
            this._model.onItemClick(arg0);
        }
    }
}
