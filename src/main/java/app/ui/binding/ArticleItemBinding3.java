/*
 * Binds a conversation cell item and its style to a list row with title, caption, footer, value
 * text, status image and arrow icon. Four LiveData values on the item are observed as local fields
 * 0 to 3; their changes reach onFieldChange, which sets dirty bits 1, 2, 4 and 8. setVariable sets
 * bit 16 for the item and bit 32 for the style, and invalidateAll sets 64. executeBindings takes a
 * snapshot of the bits and recomputes only the values whose masks overlap it. It then applies only
 * the matching view updates, so one LiveData change touches just the views that depend on it.
 */
package app.ui.binding;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.conversation.cell.ConversationCellItem;
import app.conversation.cell.ConversationStyle;
import app.ui.AppUtils;
import app.ui.style.IconType;
import app.ui.style.LocalImageResource;
import app.ui.style.TextStyle;

import com.ortec.sciencrew.R;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ArticleItemBinding3 extends StatsBinding {
    // The bound item (variable 1) and style (variable 6), as setVariable stores them.
    private ConversationCellItem statA;
    private ConversationStyle statB;

    /**
     * Maps the separator's view id to binding slot 7, so mapBindings returns that view even though
     * no expression binds it. The view is handed to the superclass, and executeBindings does not
     * touch it.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public ArticleItemBinding3.ArticleClickListener clickListener;
    /**
     * Bit layout: 1 status image URL, 2 unread-count text, 4 typing indicator, 8 latest message
     * text, 16 item, 32 style, 64 full invalidation. The constructor's invalidateAll replaces the
     * -1 start with 64.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdMap.put(R.id.separator, 7);
    }

    public ArticleItemBinding3(DataBindingComponent bindingComponent, View root) {
        // Eight views are mapped. Index 7 is the separator, which is found only through viewIdMap.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, (ViewDataBinding.IncludedLayouts)null, viewIdMap));
    }

    private ArticleItemBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4, (TextView)bindings[2], (TextView)bindings[4], (ImageView)bindings[6], (ConstraintLayout)bindings[0], (ImageView)bindings[1], (View)bindings[7], (TextView)bindings[3], (TextView)bindings[5]);
        this.captionView.setTag((Object)null);
        this.footerView.setTag((Object)null);
        this.iconView.setTag((Object)null);
        this.container.setTag("swipeDisabled");
        this.badgeView.setTag((Object)null);
        this.titleView.setTag((Object)null);
        this.valueView.setTag((Object)null);
        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // The item (id 1) sets bit 16 and the style (id 6) sets bit 32. Each notifies observers of
        // that variable and schedules a rebind. Any other id returns false.
        if(1 == variableId) {
            this.statA = (ConversationCellItem)variable;
            synchronized(this) {
                this.dirtyFlags |= 16L;
            }

            this.notifyPropertyChanged(1);
            this.requestRebind();
        } else if(6 == variableId) {
            this.statB = (ConversationStyle)variable;
            synchronized(this) {
                this.dirtyFlags |= 32L;
            }

            this.notifyPropertyChanged(6);
            this.requestRebind();
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared under the lock. Changes that arrive during the bind set
        // fresh bits and trigger a further rebind.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        ConversationCellItem statA = this.statA;
        ConversationStyle statB = this.statB;
        String data_formattedDate;
        String data_latestMessageText;
        boolean captionVisible;
        boolean titleVisible;
        String data_typingIndicator;
        ArticleItemBinding3.ArticleClickListener cellItem_clickListener;
        String data_statusImageUrl;
        boolean footerVisible;
        boolean valueVisible;
        String data_unreadCountText;
        // Mask 127 covers bits 1 through 64. If none of them is set, every derived value keeps its
        // default and no view update below runs.
        if((dirtyFlags & 127L) != 0L) {
            // Mask 113 is 64 + 32 + 16 + 1. The status image URL is re-read when it changes, when
            // the item or the style changes, or on full invalidation. Including the style bit lets
            // the image reload with a new style's fallback, rounding, avatar flag and accent
            // color.
            if((dirtyFlags & 113L) != 0L) {
                LiveData<String> cellItem_statusImageUrl;
                if(statA != null) {
                    cellItem_statusImageUrl = statA.statusImageUrl;
                } else {
                    cellItem_statusImageUrl = null;
                }

                // Registering again on every pass moves the observer to the current item's
                // LiveData, or drops it when the item is null. A replaced item therefore stops
                // reporting into slot 0.
                this.updateLiveDataRegistration(0, cellItem_statusImageUrl);
                if(cellItem_statusImageUrl != null) {
                    data_statusImageUrl = cellItem_statusImageUrl.getValue();
                } else {
                    data_statusImageUrl = null;
                }
            } else {
                data_statusImageUrl = null;
            }

            if((dirtyFlags & 82L) != 0L) {
                LiveData<String> cellItem_unreadCountText;
                if(statA != null) {
                    cellItem_unreadCountText = statA.getUnreadCountText();
                } else {
                    cellItem_unreadCountText = null;
                }

                this.updateLiveDataRegistration(1, cellItem_unreadCountText);
                if(cellItem_unreadCountText != null) {
                    data_unreadCountText = cellItem_unreadCountText.getValue();
                } else {
                    data_unreadCountText = null;
                }

                // The value view is shown only when there is unread-count text. A null LiveData or
                // a null value hides it.
                valueVisible = data_unreadCountText != null;
            } else {
                data_unreadCountText = null;
                valueVisible = false;
            }

            // Mask 80 is 64 + 16. The click listener and the formatted date depend only on the
            // item, so a style change or a LiveData emission leaves them alone.
            if((dirtyFlags & 80L) != 0L) {
                if(statA != null) {
                    cellItem_clickListener = this.clickListener;
                    // One listener instance is kept and only its target is swapped, so the
                    // container reuses the same listener across rebinds.
                    if(cellItem_clickListener == null) {
                        cellItem_clickListener = new ArticleItemBinding3.ArticleClickListener();
                        this.clickListener = cellItem_clickListener;
                    }

                    cellItem_clickListener.viewModel = statA;
                    data_formattedDate = statA.getFormattedDate();
                } else {
                    data_formattedDate = null;
                    cellItem_clickListener = null;
                }

                footerVisible = data_formattedDate != null;
            } else {
                data_formattedDate = null;
                footerVisible = false;
                cellItem_clickListener = null;
            }

            if((dirtyFlags & 116L) != 0L) {
                LiveData<String> cellItem_typingIndicator;
                if(statA != null) {
                    cellItem_typingIndicator = statA.getTypingIndicator();
                } else {
                    cellItem_typingIndicator = null;
                }

                this.updateLiveDataRegistration(2, cellItem_typingIndicator);
                if(cellItem_typingIndicator != null) {
                    data_typingIndicator = cellItem_typingIndicator.getValue();
                } else {
                    data_typingIndicator = null;
                }

                // Visibility is derived only when bit 4, 16 or 64 is set. When the typing text is
                // recomputed for a style change alone, titleVisible is false, but it is not
                // applied, because the visibility update below also requires mask 84.
                titleVisible = (dirtyFlags & 84L) != 0L && data_typingIndicator != null;
            } else {
                data_typingIndicator = null;
                titleVisible = false;
            }

            if((dirtyFlags & 120L) != 0L) {
                LiveData<String> cellItem_latestMessageText;
                if(statA != null) {
                    cellItem_latestMessageText = statA.getLatestMessageText();
                } else {
                    cellItem_latestMessageText = null;
                }

                this.updateLiveDataRegistration(3, cellItem_latestMessageText);
                if(cellItem_latestMessageText != null) {
                    data_latestMessageText = cellItem_latestMessageText.getValue();
                } else {
                    data_latestMessageText = null;
                }

                // Same pattern as the title. Mask 88 leaves out the style bit, so a style-only
                // change recomputes the caption text for re-casing but leaves its visibility
                // untouched.
                if((dirtyFlags & 88L) != 0L) {
                    captionVisible = data_latestMessageText != null;
                } else {
                    captionVisible = false;
                }
            } else {
                data_latestMessageText = null;
                captionVisible = false;
            }
        } else {
            data_latestMessageText = null;
            cellItem_clickListener = null;
            data_statusImageUrl = null;
            captionVisible = false;
            valueVisible = false;
            data_unreadCountText = null;
            data_formattedDate = null;
            footerVisible = false;
            data_typingIndicator = null;
            titleVisible = false;
        }

        LocalImageResource statusImageFallback;
        int accentColor;
        TextStyle titleStyle;
        boolean captionLowerCase;
        boolean captionUpperCase;
        TextStyle captionStyle;
        boolean titleLowerCase;
        boolean titleUpperCase;
        boolean showAvatar;
        int backgroundColor;
        TextStyle metaStyle;
        TextStyle valueStyle;
        IconType arrowIcon;
        int statusImageRounding;
        int elevation;
        // Mask 125 is 127 without bit 2. The unread count needs no style values, so a change to it
        // alone skips this block.
        if((dirtyFlags & 125L) != 0L) {
            // accentColor is read under mask 113, which contains the style bit and the
            // full-invalidation bit of mask 96. The tint update under mask 96 therefore always
            // gets a freshly resolved color.
            if((dirtyFlags & 113L) != 0L && statB != null) {
                statusImageFallback = statB.getStatusImageFallback();
                showAvatar = statB.showAvatar;
                statusImageRounding = statB.statusImageRounding;
                accentColor = statB.getAccentColor();
            } else {
                showAvatar = false;
                statusImageRounding = 0;
                statusImageFallback = null;
                accentColor = 0;
            }

            if((dirtyFlags & 116L) != 0L && statB != null) {
                titleLowerCase = statB.isTitleLowerCase();
                titleUpperCase = statB.isTitleUpperCase();
            } else {
                titleLowerCase = false;
                titleUpperCase = false;
            }

            if((dirtyFlags & 120L) != 0L && statB != null) {
                captionLowerCase = statB.isCaptionLowerCase();
                captionUpperCase = statB.isCaptionUpperCase();
            } else {
                captionLowerCase = false;
                captionUpperCase = false;
            }

            // Mask 96 is 64 + 32. Text styles, background, arrow icon and shadow come only from
            // the style, so item or LiveData changes do not re-apply them.
            long styleFlags = dirtyFlags & 96L;
            if(styleFlags != 0L) {
                boolean shadowEnabled;
                if(statB != null) {
                    backgroundColor = statB.getTextBackgroundColor();
                    metaStyle = statB.buildMetaStyle();
                    captionStyle = statB.getCaptionStyle();
                    valueStyle = statB.getValueStyle();
                    // The arrow icon is fixed whenever a style is present and null otherwise, so
                    // clearing the style also clears the icon.
                    arrowIcon = IconType.DROP_RIGHT_ARROW;
                    shadowEnabled = statB.isShadowEnabled();
                    titleStyle = statB.getTitleStyle();
                } else {
                    titleStyle = null;
                    backgroundColor = 0;
                    metaStyle = null;
                    captionStyle = null;
                    valueStyle = null;
                    arrowIcon = null;
                    shadowEnabled = false;
                }

                if(styleFlags != 0L) {
                    dirtyFlags |= shadowEnabled ? 256L : 128L;
                }

                // Shadow on gives an elevation of 6 pixels and shadow off gives 0. With a null
                // style, the elevation is 0 and every style value is cleared.
                elevation = shadowEnabled ? 6 : 0;
            } else {
                elevation = 0;
                titleStyle = null;
                arrowIcon = null;
                valueStyle = null;
                captionStyle = null;
                backgroundColor = 0;
                metaStyle = null;
            }
        } else {
            backgroundColor = 0;
            elevation = 0;
            titleStyle = null;
            arrowIcon = null;
            valueStyle = null;
            captionLowerCase = false;
            captionUpperCase = false;
            metaStyle = null;
            captionStyle = null;
            statusImageRounding = 0;
            statusImageFallback = null;
            accentColor = 0;
            showAvatar = false;
            titleLowerCase = false;
            titleUpperCase = false;
        }

        // Each block below runs only when its mask overlaps the snapshot, and it uses values
        // computed above under that same mask.
        if((dirtyFlags & 88L) != 0L) {
            AppUtils.setVisible(this.captionView, captionVisible);
        }

        if((dirtyFlags & 96L) != 0L) {
            AppUtils.applyTextStyle(this.captionView, captionStyle);
            AppUtils.applyTextStyle(this.footerView, metaStyle);
            AppUtils.loadIcon(this.iconView, arrowIcon, (String)null, (Integer)null);
            this.container.setBackground(new ColorDrawable(backgroundColor));
            AppUtils.applyTextStyle(this.titleView, titleStyle);
            AppUtils.applyTextStyle(this.valueView, valueStyle);
            // View elevation and background tint lists exist only from API 21, so older platforms
            // keep their default elevation and tint.
            if(getBuildSdkInt() >= 21) {
                this.container.setElevation(elevation);
                this.valueView.setBackgroundTintList(ColorStateList.valueOf(accentColor));
            }
        }

        if((dirtyFlags & 120L) != 0L) {
            AppUtils.setTextCase(this.captionView, data_latestMessageText, captionUpperCase, captionLowerCase);
        }

        if((dirtyFlags & 80L) != 0L) {
            TextViewBindingAdapter.setText(this.footerView, data_formattedDate);
            AppUtils.setVisible(this.footerView, footerVisible);
            AppUtils.setOnClickListenerSafe(this.container, cellItem_clickListener);
        }

        if((dirtyFlags & 113L) != 0L) {
            // The URL is passed together with the style-derived fallback, rounding, avatar flag
            // and accent color. All of these are defaults when no style is bound.
            AppUtils.loadImage(this.badgeView, data_statusImageUrl, statusImageFallback, statusImageRounding, showAvatar, accentColor, false);
        }

        if((dirtyFlags & 84L) != 0L) {
            AppUtils.setVisible(this.titleView, titleVisible);
        }

        if((dirtyFlags & 116L) != 0L) {
            AppUtils.setTextCase(this.titleView, data_typingIndicator, titleUpperCase, titleLowerCase);
        }

        if((dirtyFlags & 82L) != 0L) {
            TextViewBindingAdapter.setText(this.valueView, data_unreadCountText);
            AppUtils.setVisible(this.valueView, valueVisible);
        }

    }

    /**
     * Maps LiveData slots to dirty bits: slot 0 to 1, 1 to 2, 2 to 4 and 3 to 8. This happens only
     * for field id 0, the id that LiveData changes are reported with. Returning true lets the base
     * binding schedule a rebind. For example, when the unread count emits, bit 2 is set. Only
     * masks 127 and 82 then match, so just the value text and its visibility are refreshed.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean variableSet = true;
        LiveData statA_getTitle;
        switch(localFieldId) {
            case 0:
                statA_getTitle = (LiveData)object;
                if(fieldId == 0) {
                    synchronized(this) {
                        this.dirtyFlags |= 1L;
                    }
                    break;
                }

                return false;
            case 1:
                statA_getTitle = (LiveData)object;
                if(fieldId == 0) {
                    synchronized(this) {
                        this.dirtyFlags |= 2L;
                    }
                    break;
                }

                return false;
            case 2:
                statA_getTitle = (LiveData)object;
                if(fieldId == 0) {
                    synchronized(this) {
                        this.dirtyFlags |= 4L;
                    }
                    break;
                }

                return false;
            case 3:
                statA_getTitle = (LiveData)object;
                if(fieldId == 0) {
                    synchronized(this) {
                        this.dirtyFlags |= 8L;
                    }
                    break;
                }

                return false;
            default:
                variableSet = false;
        }

        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 64 is part of every mask in executeBindings, so a full invalidation recomputes
            // and re-applies every view. Assigning instead of ORing drops other pending bits,
            // which would add nothing.
            this.dirtyFlags = 64L;
        }

        this.requestRebind();
    }

    /**
     * Forwards container clicks to the item that the last executeBindings assigned.
     */
    public static class ArticleClickListener implements View.OnClickListener {
        public ConversationCellItem viewModel;

        @Override
        public void onClick(View view) {
            this.viewModel.onClick(view);
        }
    }
}
