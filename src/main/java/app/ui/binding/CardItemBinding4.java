/*
 * Binds one card item and its event-calendar card style onto a card layout: thumbnail, title,
 * subtitle, location, click handling and the card's colors, gradients, padding and elevation.
 * setVariable stores the item or card and marks a dirty bit, and a LiveData change on the
 * thumbnail marks another. executeBindings then reads the flags in one pass, computes every value,
 * and applies only the groups of views whose inputs changed. All methods that touch mDirtyFlags
 * lock on the binding, so flags set during a pass are kept for the next one.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.grid.LayoutType;
import app.channel.cell.CardItem;
import app.feed.cards.EventCalendarCard;
import app.ui.style.DimensionKey;
import app.ui.style.Direction;
import app.ui.style.IconType;
import app.ui.style.SpacingScale;
import app.ui.style.StyleKey;
import app.ui.style.TextStyle;
import app.ui.AppUtils;

import com.ortec.sciencrew.R;

import java.util.Objects;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class CardItemBinding4 extends CardBindingBase2 {
    /**
     * Routes clicks on the container to whichever item was bound last; the binding reuses one
     * instance and swaps its item field on each rebind.
     */
    public static class ClickListener implements View.OnClickListener {
        public CardItem item;

        @Override
        public void onClick(View view) {
            this.item.onClick(view);
        }
    }

    /**
     * Created lazily on the first pass that has a non-null item, then kept and reused, so the
     * container keeps the same listener object across rebinds.
     */
    public ClickListener mItemViewHolderPresenterOnClick;
    // Bits: 1 thumb URL data, 2 item, 4 event card style, 8 full rebind
    public long mDirtyFlags;
    public final ConstraintLayout container;
    /**
     * Shows the location text; its visibility, style and letter case are set in executeBindings.
     */
    public final TextView mboundView10;
    /**
     * Gradient overlay view, shown or hidden by the card's showGradient and filled from the
     * overlay colors.
     */
    public final View mboundView5;
    public final LinearLayout spacer;
    public final TextView mediaItemsTitle;

    /**
     * Maps the 11 tagged views of the inflated layout into an array whose indices the private
     * constructor casts into fields.
     */
    public CardItemBinding4(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 11, null, null));
    }

    private CardItemBinding4(DataBindingComponent component, View view, Object[] arr) {
        // The array indices fix which view becomes which field, so they must follow the layout's
        // view order.
        super(component, view, 1, ((CardView) arr[0]), ((ImageView) arr[7]), ((TextView) arr[6]), ((ImageView) arr[3]), ((View) arr[4]), ((View) arr[2]));
        // invalidateAll below replaces this with 8, the full-rebind bit.
        this.mDirtyFlags = -1;
        this.cardView.setTag(null);
        this.cardItemIcon.setTag(null);
        this.cardItemTitle.setTag(null);
        this.container = (ConstraintLayout) arr[1];
        this.container.setTag(null);
        this.mboundView10 = (TextView) arr[10];
        this.mboundView10.setTag(null);
        this.mboundView5 = (View) arr[5];
        this.mboundView5.setTag(null);
        this.spacer = (LinearLayout) arr[8];
        this.spacer.setTag(null);
        this.mediaItemsTitle = (TextView) arr[9];
        this.mediaItemsTitle.setTag(null);
        this.previewImage.setTag(null);
        this.shroud.setTag(null);
        this.mediaItems.setTag(null);
        // Stores this binding on the root view so it can be found from the view again.
        view.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int varId, Object var) {
        boolean ret = true;
        // Id 1 is the card item; bit 2 makes the next pass redo the thumbnail, title, click,
        // aspect ratio and text.
        if (1 == varId) {
            this.item = (CardItem) var;
            synchronized (this) {
                this.mDirtyFlags = this.mDirtyFlags | 2;
            }

            // Property change is announced before the rebind is scheduled, so observers of this
            // binding see the new variable first.
            this.notifyPropertyChanged(1);
            this.requestRebind();
        } else if (6 == varId) {
            this.eventCard = (EventCalendarCard) var;
            synchronized (this) {
                this.mDirtyFlags = this.mDirtyFlags | 4;
            }

            this.notifyPropertyChanged(6);
            this.requestRebind();
        } else {
            // Unknown ids leave the flags untouched and schedule no rebind.
            ret = false;
        }
        return ret;
    }

    @Override
    public void executeBindings() {
        long dirtyFlagsLocal;
        // The flags are copied and cleared under the lock, so a change that arrives while this
        // pass runs sets bits for a new pass instead of being lost.
        synchronized (this) {
            dirtyFlagsLocal = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        CardItem itemLocal = this.item;
        EventCalendarCard eventCardLocal = this.eventCard;
        boolean hasLocation;
        String thumbUrl;
        String location;
        float heightRatio;
        ClickListener clickListener;
        String title;
        boolean hasThumb;
        String subtitle;
        // 15 covers all four input bits; with none set every computed value falls back to its
        // empty default.
        if ((15 & dirtyFlagsLocal) != 0) {
            // Mask 11 (thumb data, item, full) re-reads the thumbnail whenever the item or its
            // LiveData changes.
            if ((dirtyFlagsLocal & 11) != 0) {
                LiveData<String> thumbLiveData = itemLocal != null ? itemLocal.thumbLiveData : null;
                // Re-pointing slot 0 at the current item's LiveData makes onFieldChange index 0
                // follow the new item; a null item clears the observation.
                this.updateLiveDataRegistration(0, thumbLiveData);
                thumbUrl = thumbLiveData != null ? thumbLiveData.getValue() : null;
                hasThumb = thumbUrl != null;
            } else {
                hasThumb = false;
                thumbUrl = null;
            }

            // Mask 10 is the item or full bit; without an item the title, listener and ratio stay
            // null or 0.
            if ((dirtyFlagsLocal & 10) != 0 && itemLocal != null) {
                clickListener = this.mItemViewHolderPresenterOnClick;
                if (clickListener == null) {
                    clickListener = new ClickListener();
                    this.mItemViewHolderPresenterOnClick = clickListener;
                }

                clickListener.item = itemLocal;
                title = itemLocal.getTitle();
                String layoutTypeCode = itemLocal.getStyle().resolveString(StyleKey.GRID_LAYOUT_TYPE);
                // Look up the layout type by its code; unknown codes fall back to ROWS below
                LayoutType layoutType;
                findType:
                {
                    if (layoutTypeCode != null) {
                        LayoutType[] layoutTypes = LayoutType.values();
                        for (int index = 0; index < 7; index++) {
                            layoutType = layoutTypes[index];
                            if (Objects.equals(layoutType.code, layoutTypeCode)) {
                                break findType;
                            }
                        }
                    }
                    layoutType = null;
                }

                // A code that is null or matches no entry counts as ROWS, so only a BAR layout
                // forces a 1:1 ratio; every other type takes the ratio from the item's style.
                if ((layoutType == null ? LayoutType.ROWS : layoutType) == LayoutType.BAR) {
                    heightRatio = 1f;
                } else {
                    heightRatio = ((EventCalendarCard) itemLocal.getStyle()).getHeightRatio();
                }
            } else {
                clickListener = null;
                heightRatio = 0f;
                title = null;
            }

            // Mask 14 includes the card bit, so a new card style also re-reads subtitle and
            // location from the item.
            long itemTextFlags = dirtyFlagsLocal & 14;
            if (itemTextFlags != 0) {
                if (itemLocal != null) {
                    subtitle = itemLocal.getSubtitle();
                    location = itemLocal.getLocation();
                } else {
                    location = null;
                    subtitle = null;
                }

                // An empty or null location both give false; "Hall A" gives length 6, so true.
                hasLocation = (location != null ? location.length() : 0) > 0;

                if (itemTextFlags != 0) {
                    // Bits 0x200 and 0x100 exist only in this local copy and record whether a
                    // location is present for the visibility step below.
                    dirtyFlagsLocal |= hasLocation ? 0x200L : 0x100L;
                }
            } else {
                location = null;
                subtitle = null;
                hasLocation = false;
            }
        } else {
            location = null;
            hasThumb = false;
            clickListener = null;
            heightRatio = 0f;
            title = null;
            subtitle = null;
            hasLocation = false;
            thumbUrl = null;
        }

        int iconColor;
        int backgroundColor;
        Integer gradientStartColor;
        int cornerRadius;
        boolean upperCaseSubtitle;
        TextStyle subtitleStyle;
        boolean upperCaseLocation;
        int shroudColor;
        boolean showGradient;
        boolean lowerCaseLocation;
        float paddingTop;
        boolean showSubtitle;
        String gradientDirection;
        IconType calendarIcon;
        int elevation;
        Integer gradientEndColor;
        TextStyle locationStyle;
        float paddingRight;
        boolean showShroud;
        int overlayStartColor;
        int overlayEndColor;
        TextStyle titleStyle;
        Direction overlayDirection;
        boolean lowerCaseSubtitle;
        // The style block runs on mask 14 because the text-case flags are needed whenever text is
        // reapplied, even when only the item changed.
        if ((dirtyFlagsLocal & 14) != 0) {
            // Mask 12 (card or full) limits reading the card's styling to passes where the card
            // changed.
            long cardStyleFlags = dirtyFlagsLocal & 12;
            if (cardStyleFlags != 0) {
                Integer overlayEndColorValue;
                Integer overlayStartColorValue;
                SpacingScale spacing;
                boolean elevated;
                if (eventCardLocal != null) {
                    showShroud = eventCardLocal.showShroud();
                    iconColor = eventCardLocal.getIconColor();
                    spacing = eventCardLocal.getSpacing();
                    cornerRadius = eventCardLocal.getCornerRadius();
                    gradientStartColor = eventCardLocal.getGradientStartColor();
                    overlayDirection = eventCardLocal.getOverlayDirection();
                    showSubtitle = eventCardLocal.isShowSubtitle();
                    gradientDirection = eventCardLocal.getGradientDirection();
                    backgroundColor = eventCardLocal.getBackgroundColor();
                    elevated = eventCardLocal.isElevated();
                    subtitleStyle = eventCardLocal.getSubtitleStyle();
                    gradientEndColor = eventCardLocal.getGradientEndColor();
                    overlayEndColorValue = eventCardLocal.getOverlayEndColor();
                    locationStyle = eventCardLocal.getLocationStyle();
                    shroudColor = eventCardLocal.getShroudColor();
                    showGradient = eventCardLocal.showGradient();
                    calendarIcon = eventCardLocal.calendarIcon;
                    overlayStartColorValue = eventCardLocal.getOverlayStartColor();
                    titleStyle = eventCardLocal.getTitleStyle();
                } else {
                    spacing = null;
                    elevated = false;
                    calendarIcon = null;
                    overlayStartColorValue = null;
                    showShroud = false;
                    iconColor = 0;
                    overlayDirection = null;
                    cornerRadius = 0;
                    showSubtitle = false;
                    gradientDirection = null;
                    backgroundColor = 0;
                    gradientStartColor = null;
                    subtitleStyle = null;
                    gradientEndColor = null;
                    overlayEndColorValue = null;
                    locationStyle = null;
                    shroudColor = 0;
                    showGradient = false;
                    titleStyle = null;
                }

                if (cardStyleFlags != 0) {
                    if (showShroud) {
                        // Bit 0x20 marks a shown shroud, so useArticleImage is read further down
                        // only in that case.
                        dirtyFlagsLocal |= 0x20;
                    } else {
                        dirtyFlagsLocal |= 0x10;
                    }
                }

                int elevatedFlag;
                // Without spacing both paddings are 0; elevatedFlag starts at 1 either way and
                // only the elevated setting clears it.
                if (spacing != null) {
                    paddingTop = spacing.getSpacing(DimensionKey.CELL_PADDING_TOP);
                    paddingRight = spacing.getSpacing(DimensionKey.CELL_PADDING_RIGHT);
                    elevatedFlag = 1;
                } else {
                    elevatedFlag = 1;
                    paddingTop = 0f;
                    paddingRight = 0f;
                }

                if (!elevated) {
                    elevatedFlag = 0;
                }

                // safeUnbox turns a missing overlay color into 0.
                overlayEndColor = ViewDataBinding.safeUnbox(overlayEndColorValue);
                overlayStartColor = ViewDataBinding.safeUnbox(overlayStartColorValue);
                if ((dirtyFlagsLocal & 12) != 0) {
                    // Bits 0x80 and 0x40 record the elevated state in the local flags only.
                    dirtyFlagsLocal |= elevatedFlag != 0 ? 0x80L : 0x40L;
                }

                // An elevated card gets elevation 6, any other card 0.
                elevation = elevatedFlag != 0 ? 6 : 0;
            } else {
                elevation = 0;
                gradientStartColor = null;
                overlayEndColor = 0;
                overlayStartColor = 0;
                paddingTop = 0f;
                showShroud = false;
                paddingRight = 0f;
                iconColor = 0;
                overlayDirection = null;
                cornerRadius = 0;
                showSubtitle = false;
                gradientDirection = null;
                backgroundColor = 0;
                subtitleStyle = null;
                gradientEndColor = null;
                locationStyle = null;
                shroudColor = 0;
                showGradient = false;
                titleStyle = null;
                calendarIcon = null;
            }

            // Case flags are read whenever mask 14 is set, including item-only passes, because
            // setTextCase below needs them every time text is reapplied.
            if (eventCardLocal != null) {
                lowerCaseSubtitle = eventCardLocal.isLowerCaseSubtitle();
                upperCaseSubtitle = eventCardLocal.isUpperCaseSubtitle();
                upperCaseLocation = eventCardLocal.isUpperCaseLocation();
                lowerCaseLocation = eventCardLocal.isLowerCaseLocation();
            } else {
                lowerCaseSubtitle = false;
                upperCaseSubtitle = false;
                upperCaseLocation = false;
                lowerCaseLocation = false;
            }
        } else {
            cornerRadius = 0;
            gradientEndColor = null;
            gradientStartColor = null;
            overlayStartColor = 0;
            gradientDirection = null;
            showGradient = false;
            locationStyle = null;
            titleStyle = null;
            overlayEndColor = 0;
            overlayDirection = null;
            calendarIcon = null;
            showShroud = false;
            iconColor = 0;
            lowerCaseSubtitle = false;
            elevation = 0;
            backgroundColor = 0;
            subtitleStyle = null;
            showSubtitle = false;
            paddingRight = 0f;
            paddingTop = 0f;
            upperCaseSubtitle = false;
            upperCaseLocation = false;
            shroudColor = 0;
            lowerCaseLocation = false;
        }

        // The card's show-location setting matters only when a location exists, which bit 0x200
        // encodes.
        boolean showLocationSetting = (dirtyFlagsLocal & 0x200L) != 0 && eventCardLocal != null ? eventCardLocal.isShowLocation() : false;
        // The shroud needs the card to use the article image; useArticleImage is consulted only
        // when the card showed a shroud.
        boolean shroudVisible = (dirtyFlagsLocal & 0x20L) != 0 && eventCardLocal != null ? eventCardLocal.useArticleImage() : false;
        long styleFlags = dirtyFlagsLocal & 12;
        // Without a styling pass or with the shroud off, the shroud is hidden regardless of
        // useArticleImage.
        if (styleFlags == 0 || !showShroud) {
            shroudVisible = false;
        }

        long textFlags = dirtyFlagsLocal & 14;
        boolean locationVisible;
        if (textFlags != 0) {
            // Location shows only if it is non-empty and the card allows it; a missing card means
            // hidden.
            locationVisible = hasLocation ? showLocationSetting : false;
        } else {
            locationVisible = false;
        }

        // Styling is applied only on card or full passes, which keeps item-only rebinds from
        // re-creating drawables and gradients.
        if (styleFlags != 0) {
            AppUtils.setCardRadius(this.cardView, cornerRadius);
            AppUtils.loadIcon(this.cardItemIcon, calendarIcon, null, iconColor);
            AppUtils.applyTextStyle(this.cardItemTitle, titleStyle);
            AppUtils.setGradientBackground(this.container, backgroundColor, gradientStartColor, gradientEndColor, gradientDirection);
            AppUtils.applyTextStyle(this.mboundView10, locationStyle);
            AppUtils.setVisible(this.mboundView5, showGradient);
            AppUtils.setGradient(this.mboundView5, overlayStartColor, overlayEndColor, overlayDirection);
            AppUtils.setPaddingTop(this.spacer, paddingTop);
            AppUtils.setPaddingRight(this.spacer, paddingRight);
            AppUtils.setVisible(this.mediaItemsTitle, showSubtitle);
            AppUtils.applyTextStyle(this.mediaItemsTitle, subtitleStyle);
            // A new ColorDrawable is set on each styling pass; shroudColor 0 when no card is
            // bound.
            this.shroud.setBackground(new ColorDrawable(shroudColor));
            AppUtils.setVisible(this.shroud, shroudVisible);
            // View.setElevation only exists from API 21, so older platforms keep the layout's
            // default elevation.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.cardView.setElevation(elevation);
            }
        }

        // Title, click and aspect ratio depend only on the item, so they run on mask 10.
        if ((dirtyFlagsLocal & 10) != 0) {
            TextViewBindingAdapter.setText(this.cardItemTitle, title);
            AppUtils.setOnClickListenerSafe(this.container, clickListener);
            AppUtils.setAspectRatio(this.mediaItems, heightRatio);
        }

        // Text goes through setTextCase with the card's case flags, so location and subtitle are
        // shown already converted.
        if (textFlags != 0) {
            AppUtils.setVisible(this.mboundView10, locationVisible);
            AppUtils.setTextCase(this.mboundView10, location, upperCaseLocation, lowerCaseLocation);
            AppUtils.setTextCase(this.mediaItemsTitle, subtitle, upperCaseSubtitle, lowerCaseSubtitle);
        }

        // previewImage is shown only when the LiveData holds a non-null URL, and the URL is passed
        // to loadImage either way.
        if ((dirtyFlagsLocal & 11) != 0) {
            AppUtils.setVisible(this.previewImage, hasThumb);
            AppUtils.loadImage(this.previewImage, thumbUrl, null, null, null, null, false);
        }
    }

    @Override
    public boolean onFieldChange(int index, Object obj, int fieldId) {
        boolean ret = false;
        if (index != 0) {
            return false;
        }

        LiveData thumbData = (LiveData) obj;
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags = this.mDirtyFlags | 1;
                ret = true;
            }
        }
        return ret;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8;
        }

        this.requestRebind();
    }
}
