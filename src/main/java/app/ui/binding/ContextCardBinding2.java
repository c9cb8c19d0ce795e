/*
 * Binds a card view to a GridChannelThumb view model and a CompactChannelCard view state, and also
 * watches one LiveData holding the avatar image URL. setVariable and onFieldChange only set dirty
 * bits and ask for a rebind. executeBindings then takes and clears those bits under the lock and
 * works out values only for the groups whose bits are set. It pushes those values into the card,
 * image, title, divider, avatar and container views, and finally runs the included context-badge
 * binding. invalidateAll runs at the end of the constructor, so the first pass updates every view.
 */
package app.ui.binding;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.ui.badge.ContextBadgeHolder;
import app.channel.cell.GridChannelThumb;
import app.feed.cards.CompactChannelCard;
import app.ui.style.DimensionKey;
import app.ui.style.SpacingScale;
import app.ui.style.TextStyle;

import com.ortec.sciencrew.R;
import app.ui.AppUtils;

public class ContextCardBinding2 extends CardItemBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(7);
    /**
     * Only one listener instance is kept for the life of this binding; executeBindings points its
     * viewModel at the current view model instead of allocating a new listener.
     */
    public ContextCardClickListener mClickListener;
    // Bit 0: observed background image, 2: viewModel, 4: viewState, 8: full invalidation.
    public long mDirtyFlags = -1L;
    public final ImageView avatar;
    public final ListItemBinding contextBadge;
    public final View divider;
    public final ConstraintLayout container;

    static {
        // The context_badge layout is included inside the view in slot 1 (the container), and its
        // binding is stored in slot 6, which the constructor casts to ListItemBinding.
        sIncludes.setIncludes(1, new String[]{"context_badge"}, new int[]{6}, new int[]{R.layout.context_badge});
    }

    public ContextCardBinding2(DataBindingComponent bindingComponent, View view) {
        // mapBindings walks the inflated view and fills a 7-element array indexed by binding slot;
        // the private constructor below casts each slot to its view type.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 7, sIncludes, null));
    }

    private ContextCardBinding2(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 1 passed here matches the single observed slot, index 0, that executeBindings
        // registers for the background image LiveData.
        super(bindingComponent, view, 1, (CardView) bindings[0], (ImageView) bindings[4], (TextView) bindings[5]);
        // Clears the tag that each mapped view carried so mapBindings could find it.
        this.cardView.setTag(null);
        this.imageView.setTag(null);
        this.container = (ConstraintLayout) bindings[1];
        this.container.setTag(null);
        this.contextBadge = (ListItemBinding) bindings[6];
        setContainedBinding(this.contextBadge);

        this.divider = (View) bindings[2];
        this.divider.setTag(null);
        this.avatar = (ImageView) bindings[3];
        this.avatar.setTag(null);
        this.titleView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // This must run after every field is assigned: it sets bit 8, which every mask in
        // executeBindings includes.
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean handled = true;
        if (1 == variableId) {
            this.viewModel = (GridChannelThumb) value;
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }

            this.notifyPropertyChanged(1);
            this.requestRebind();
        } else if (6 == variableId) {
            this.viewState = (CompactChannelCard) value;
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }

            this.notifyPropertyChanged(6);
            this.requestRebind();
        } else {
            handled = false;
        }

        return handled;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        GridChannelThumb viewModel = this.viewModel;
        CompactChannelCard viewState = this.viewState;
        int selected = 1;
        String backgroundSpec = null;
        String thumbIcon;
        String subtitle;
        boolean backgroundVisible;
        boolean hasBackgroundImage;
        String backgroundImageUrl;
        ContextCardClickListener clickListener;
        ContextBadgeHolder contextBadge;
        if ((0xFL & dirtyFlags) != 0L) {
            if ((dirtyFlags & 0xBL) != 0L) {
                LiveData<String> backgroundImage;
                if (viewModel != null) {
                    backgroundImage = viewModel.getLiveBackgroundImage();
                } else {
                    backgroundImage = null;
                }

                // Observes the new LiveData in slot 0 and drops whatever slot 0 watched before. A
                // later value change then calls onFieldChange and sets bit 1. With a null view
                // model, slot 0 ends up unobserved.
                this.updateLiveDataRegistration(0, backgroundImage);
                if (backgroundImage != null) {
                    backgroundImageUrl = backgroundImage.getValue();
                } else {
                    backgroundImageUrl = null;
                }

                // For example, a LiveData holding a URL gives true, so the avatar is shown and
                // loaded with that URL; a null value hides the avatar.
                hasBackgroundImage = backgroundImageUrl != null;
            } else {
                hasBackgroundImage = false;
                backgroundImageUrl = null;
            }

            // The subtitle comes from the view model but is recomputed whenever the view state
            // changes too, because its mask 0xE includes bit 4.
            if ((dirtyFlags & 0xEL) != 0L && viewModel != null) {
                subtitle = viewModel.getSubtitle();
            } else {
                subtitle = null;
            }

            if ((dirtyFlags & 0xAL) != 0L) {
                if (viewModel != null) {
                    clickListener = this.mClickListener;
                    if (clickListener == null) {
                        clickListener = new ContextCardClickListener();
                        this.mClickListener = clickListener;
                    }

                    clickListener.viewModel = viewModel;
                    contextBadge = viewModel.getContextBadge();
                    // thumbIconLazy yields an Object that is cast to String. A null result sets
                    // backgroundVisible to false, which hides imageView.
                    thumbIcon = (String) viewModel.thumbIconLazy.getValue();
                } else {
                    thumbIcon = null;
                    clickListener = null;
                    contextBadge = null;
                }

                backgroundVisible = thumbIcon != null;
            } else {
                contextBadge = null;
                clickListener = null;
                thumbIcon = null;
                backgroundVisible = false;
            }
        } else {
            backgroundImageUrl = null;
            contextBadge = null;
            clickListener = null;
            thumbIcon = null;
            subtitle = null;
            hasBackgroundImage = false;
            backgroundVisible = false;
        }

        float paddingRight = 0.0F;
        boolean isAccessibilityFocused;
        int elevation;
        boolean isFocused;
        Integer backgroundColor;
        int dividerHeightDp;
        boolean titleVisible;
        int titleStyle;
        float horizontalPadding;
        Integer gradientStartColor;
        TextStyle titleTextStyle;
        float dividerSize;
        if ((dirtyFlags & 0xEL) != 0L) {
            if (viewState != null) {
                isAccessibilityFocused = viewState.isAccessibilityFocused();
                isFocused = viewState.isFocused();
            } else {
                isAccessibilityFocused = false;
                isFocused = false;
            }

            // bitmask12 is 0xC = 4|8, the part of 0xE that means a view-state change or a full
            // invalidation.
            long bitmask12 = dirtyFlags & 0xCL;
            if (bitmask12 != 0L) {
                boolean isSelected;
                SpacingScale spacing;
                if (viewState != null) {
                    gradientStartColor = viewState.getBackgroundGradientEndColor();
                    spacing = viewState.getSpacing();
                    dividerHeightDp = viewState.getDividerHeightDp();
                    backgroundColor = viewState.getBackgroundGradientStartColor();
                    dividerSize = viewState.getDividerSize();
                    titleVisible = viewState.isTitleVisible();
                    backgroundSpec = viewState.getBackgroundSpec();
                    titleStyle = viewState.getBackgroundColor();
                    isSelected = viewState.isSelected();
                    titleTextStyle = viewState.getCardTitleTextStyle();
                } else {
                    spacing = null;
                    gradientStartColor = null;
                    titleTextStyle = null;
                    backgroundColor = null;
                    dividerSize = 0.0F;
                    isSelected = false;
                    dividerHeightDp = 0;
                    titleVisible = false;
                    titleStyle = 0;
                }

                // Without a spacing scale both paddings stay 0, since paddingRight keeps its 0.0F
                // starting value.
                if (spacing != null) {
                    horizontalPadding = spacing.getDimension(DimensionKey.CELL_PADDING_LEFT);
                    paddingRight = spacing.getDimension(DimensionKey.CELL_PADDING_RIGHT);
                } else {
                    horizontalPadding = 0.0F;
                }

                if (!isSelected) {
                    selected = 0;
                }

                // Records which selection branch was taken as bit 32 or bit 16, in the local copy
                // only; mDirtyFlags was already cleared.
                if (bitmask12 != 0L) {
                    dirtyFlags |= selected != 0 ? 32L : 16L;
                }

                // Selected cards are raised.
                elevation = selected != 0 ? 6 : 0;
            } else {
                titleTextStyle = null;
                gradientStartColor = null;
                backgroundSpec = null;
                backgroundColor = null;
                horizontalPadding = 0.0F;
                paddingRight = 0.0F;
                dividerSize = 0.0F;
                dividerHeightDp = 0;
                titleVisible = false;
                elevation = 0;
                titleStyle = 0;
            }
        } else {
            titleTextStyle = null;
            gradientStartColor = null;
            backgroundSpec = null;
            backgroundColor = null;
            horizontalPadding = 0.0F;
            paddingRight = 0.0F;
            dividerSize = 0.0F;
            dividerHeightDp = 0;
            titleVisible = false;
            elevation = 0;
            isFocused = false;
            titleStyle = 0;
            isAccessibilityFocused = false;
        }

        if ((dirtyFlags & 0xCL) != 0L) {
            // All view-state values are applied together whenever bit 4 or 8 is set, even if only
            // one of them changed.
            AppUtils.setCardRadius(this.cardView, dividerHeightDp);
            AppUtils.setPaddingLeft(this.imageView, horizontalPadding);
            AppUtils.setPaddingRight(this.imageView, paddingRight);
            AppUtils.applyBackground(this.container, titleStyle, backgroundColor, gradientStartColor, backgroundSpec);
            AppUtils.setAspectRatio(this.divider, dividerSize);
            AppUtils.setPaddingLeft(this.titleView, horizontalPadding);
            AppUtils.setPaddingRight(this.titleView, paddingRight);
            AppUtils.setVisible(this.titleView, titleVisible);
            AppUtils.applyTextStyle(this.titleView, titleTextStyle);
            // View.setElevation exists only from API 21, so older devices keep their default
            // elevation.
            if (Build.VERSION.SDK_INT >= 21) {
                this.cardView.setElevation(elevation);
            }
        }

        if ((0xAL & dirtyFlags) != 0L) {
            AppUtils.setVisible(this.imageView, backgroundVisible);
            AppUtils.loadImage(this.imageView, thumbIcon, null, null, null, null, false);
            // With a null view model, clickListener is null here, and that null is what the
            // container receives.
            AppUtils.setOnClickListenerSafe(this.container, clickListener);
            this.contextBadge.setBadge(contextBadge);
        }

        if ((0xBL & dirtyFlags) != 0L) {
            AppUtils.setVisible(this.avatar, hasBackgroundImage);
            AppUtils.loadImage(this.avatar, backgroundImageUrl, null, null, null, null, false);
        }

        if ((dirtyFlags & 0xEL) != 0L) {
            // setTextCase gets the subtitle together with both focus flags from the view state, so
            // it runs again on any view-model or view-state change.
            AppUtils.setTextCase(this.titleView, subtitle, isFocused, isAccessibilityFocused);
        }

        // Runs the included badge binding after setBadge above, so it binds the badge it was just
        // given in this same pass.
        executeBindingsOn(this.contextBadge);
    }

    @Override
    public boolean onFieldChange(int fieldIndex, Object object, int variableId) {
        boolean handled = false;
        if (fieldIndex != 0) {
            return false;
        }

        LiveData data = (LiveData) object;
        if (variableId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                handled = true;
            }
        }

        return handled;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Passes the owner to the badge binding as well, so its LiveData observation follows the
        // same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.contextBadge.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        return this.contextBadge.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8L;
        }

        this.contextBadge.invalidateAll();
        this.requestRebind();
    }

    /**
     * Sends clicks to onClick2 of the view model that executeBindings assigned before giving this
     * listener to the container.
     */
    public static class ContextCardClickListener implements View.OnClickListener {
        public GridChannelThumb viewModel;

        @Override
        public void onClick(View view) {
            this.viewModel.onClick2(view);
        }
    }
}
