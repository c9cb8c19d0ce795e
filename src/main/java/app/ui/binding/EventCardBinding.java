/*
 * Binds a notification group row to its views, using the row's item, its LiveData (rotation,
 * label, image, expanded state, author image, selected notification, cells) and its form styles
 * and colours. Setting the item and LiveData callbacks OR bits into dirtyFlags and request a
 * rebind. executeBindings takes and clears those bits under the lock, reads only the values whose
 * bits are set, and applies only the matching view updates. Expansion adds a derived bit that
 * decides whether the cell list is read at all. A shared click listener either toggles expansion
 * for groups with cells or forwards selection to the chosen notification.
 */
package app.ui.binding;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Spannable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.renmetix.androidcore.android.CircularImageView;
import com.ortec.sciencrew.R;

import app.notification.cell.NotificationCellItem;
import app.table.items.NotificationGroupTableItem;
import app.settings.table.TableViewModel;
import app.ui.style.IconType;
import app.ui.style.LocalImageResource;
import app.ui.style.StyleBase;
import app.ui.style.TextStyle;
import app.article2.Notification2;

import java.util.Collection;
import java.util.List;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.AppUtils;

public class EventCardBinding extends ProfileBinding {
  /**
   * Created on the first bind with a non-null item and reused afterwards; each rebind with an item
   * swaps only its value.
   */
  public EventCardClickListener clickHandler;

  // Bits 0-6: observed live data, 0x80: profile, 0x100: invalidate all,
  // 0x200 / 0x400: expanded state is false / true
  public long dirtyFlags = -1L;

  /**
   * Kept here rather than in the superclass; it is mapped view 3 and receives the local image
   * resource with its tint.
   */
  public final ImageView imageView;

  public EventCardBinding(DataBindingComponent bindingComponent, View view) {
    // Maps the nine views under the root into an array whose indexes 0-8 the private constructor
    // casts to their view types.
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 9, null, null));
  }

  private EventCardBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
    // The 7 matches the LiveData slots 0-6 that onFieldChange turns into dirty bits.
    super(bindingComponent, view, 7, (CircularImageView) bindings[4], (TextView) bindings[6],
        (ImageView) bindings[7], (View) bindings[2], (ConstraintLayout) bindings[0],
        (View) bindings[8], (TextView) bindings[5], (View) bindings[1]);
    // Each mapped view's tag is cleared once the view has been located through it.
    this.avatarView.setTag(null);
    this.nameView.setTag(null);
    this.badgeView.setTag(null);
    this.dividerTop.setTag(null);
    this.imageView = (ImageView) bindings[3];
    this.imageView.setTag(null);
    this.container.setTag(null);
    this.dividerBottom.setTag(null);
    this.subtitleView.setTag(null);
    this.dividerEnd.setTag(null);
    // Storing the binding under R.id.dataBinding lets it be recovered from the root view.
    view.setTag(R.id.dataBinding, this);
    // Sets only bit 0x100, which every read mask except the derived 0x400 includes, so the first
    // pass reads and applies everything.
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    long flags;
    synchronized (this) {
      // Taking and clearing the bits in one locked step means a change arriving mid-pass sets
      // fresh bits for a later pass instead of being wiped by this one.
      flags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    final NotificationGroupTableItem viewModel = this.profile;

    float imageResourceAngle = 0.0F;
    EventCardClickListener clickListener = null;
    IconType indicatorType = null;

    // Styles
    TextStyle metaStyle = null;
    TextStyle bodyStyle = null;
    int onThemeColor = 0;
    int backgroundColor = 0;
    int separatorColor = 0;

    boolean hasAuthorImage = false;
    String dateText = null;
    String avatarUrl = null;
    LocalImageResource imageResource = null;
    int imageTint = 0;
    Spannable subtitleLabel = null;
    boolean expandedData = false;

    // Any of bits 0-8; when none is set all reads are skipped and every local keeps its default.
    if ((flags & 0x1ffL) != 0L) {
      // The item or a full invalidation re-resolves the listener, indicator icon, styles and
      // colours; with a null item or form the colours stay 0 and the styles null.
      if ((flags & 0x180L) != 0L) {
        TableViewModel viewModelTable = null;
        if (viewModel != null) {
          clickListener = this.clickHandler;
          if (clickListener == null) {
            clickListener = new EventCardClickListener();
            this.clickHandler = clickListener;
          }
          clickListener.value = viewModel;
          indicatorType = viewModel.getIndicatorType();
          viewModelTable = viewModel.table;
        }
        StyleBase form = null;
        if (viewModelTable != null) {
          form = viewModelTable.getFormTable();
        }
        if (form != null) {
          metaStyle = form.buildMetaStyle();
          bodyStyle = form.buildBodyStyle();
          onThemeColor = form.getOnThemeColor();
          backgroundColor = form.getBackgroundColor();
          separatorColor = form.getSeparatorColor();
        }
      }
      if ((flags & 0x182L) != 0L) {
        LiveData<Float> rotation = null;
        if (viewModel != null) {
          rotation = viewModel.getRotation();
        }
        // Re-registers slot 1 on the current item's LiveData so a later change ORs bit 0x2; a
        // missing or null value unboxes to 0.0.
        updateLiveDataRegistration(1, rotation);
        imageResourceAngle = ViewDataBinding.safeUnbox(rotation != null ? rotation.getValue() : null);
      }
      if ((flags & 0x184L) != 0L) {
        LiveData<Spannable> label = null;
        if (viewModel != null) {
          label = viewModel.getLabel();
        }
        updateLiveDataRegistration(2, label);
        if (label != null) {
          subtitleLabel = label.getValue();
        }
      }
      if ((flags & 0x190L) != 0L) {
        LiveData<LocalImageResource> imageResourceData = null;
        if (viewModel != null) {
          imageTint = viewModel.imageTint;
          imageResourceData = viewModel.getImageResource();
        }
        updateLiveDataRegistration(4, imageResourceData);
        if (imageResourceData != null) {
          imageResource = imageResourceData.getValue();
        }
      }
      // Mask 0x189 includes bit 0 because the divider that depends on the cells also needs the
      // expanded value. For example, the cell list emits, bit 0x1 is set, this block reads
      // expanded=true and adds 0x400, and the cell block below recomputes hasCells.
      if ((flags & 0x189L) != 0L) {
        LiveData<Boolean> expandedState = null;
        if (viewModel != null) {
          expandedState = viewModel.getExpandedState();
        }
        updateLiveDataRegistration(3, expandedState);
        // A missing or null value unboxes to false, which picks 0x200 and skips the cell read.
        expandedData = ViewDataBinding.safeUnbox(expandedState != null ? expandedState.getValue() : null);
        if (expandedData) {
          flags |= 0x400L;
        } else {
          flags |= 0x200L;
        }
      }
      if ((flags & 0x1a0L) != 0L) {
        LiveData<String> authorImage = null;
        if (viewModel != null) {
          authorImage = viewModel.getAuthorImage();
        }
        updateLiveDataRegistration(5, authorImage);
        if (authorImage != null) {
          avatarUrl = authorImage.getValue();
        }
        // The avatar is shown only when the author image LiveData holds a non-null url.
        hasAuthorImage = avatarUrl != null;
      }
      if ((flags & 0x1c0L) != 0L) {
        LiveData<Notification2> selectedItem = null;
        if (viewModel != null) {
          selectedItem = viewModel.getSelectedItem();
        }
        updateLiveDataRegistration(6, selectedItem);
        Notification2 item = null;
        if (selectedItem != null) {
          item = selectedItem.getValue();
        }
        // With nothing selected, dateText stays null for the name view.
        if (item != null) {
          dateText = item.getFormattedDate();
        }
      }
    }
    boolean visible2 = false;
    boolean hasCells = false;
    // The cells are only observed while the group is expanded
    if ((flags & 0x400L) != 0L) {
      LiveData<List<NotificationCellItem>> cells = null;
      if (viewModel != null) {
        cells = viewModel.getCells();
      }
      updateLiveDataRegistration(0, cells);
      List<NotificationCellItem> cellList = null;
      if (cells != null) {
        cellList = cells.getValue();
      }
      // A null list counts as size 0, so hasCells is false for both null and empty lists.
      hasCells = (cellList != null ? cellList.size() : 0) > 0;
    }
    if ((flags & 0x189L) != 0L) {
      // The bottom divider is visible only when the group is expanded and has at least one cell.
      visible2 = expandedData ? hasCells : false;
    }
    if ((flags & 0x1a0L) != 0L) {
      AppUtils.setVisible(avatarView, hasAuthorImage);
      AppUtils.loadImage(avatarView, avatarUrl, null, null, null, null, false);
    }
    if ((flags & 0x1c0L) != 0L) {
      TextViewBindingAdapter.setText(nameView, dateText);
    }
    if ((flags & 0x180L) != 0L) {
      AppUtils.applyTextStyle(nameView, metaStyle);
      AppUtils.loadIcon(badgeView, indicatorType, null, null);
      // Each item or full rebind builds new ColorDrawables; without a form the colour is 0, a
      // transparent fill.
      container.setBackground(new ColorDrawable(backgroundColor));
      // With a null item the local listener stays null and is passed as null, although the field
      // still holds the earlier listener.
      AppUtils.setOnClickListenerSafe(container, clickListener);
      dividerBottom.setBackground(new ColorDrawable(separatorColor));
      AppUtils.applyTextStyle(subtitleView, bodyStyle);
      dividerEnd.setBackground(new ColorDrawable(onThemeColor));
      // Background tint lists exist only from API 21, so older devices get no tint on the top
      // divider.
      if (Build.VERSION.SDK_INT >= 21) {
        dividerTop.setBackgroundTintList(ColorStateList.valueOf(onThemeColor));
      }
    }
    if ((flags & 0x182L) != 0L) {
      // The rotation goes to the badge icon, not to imageView.
      AppUtils.setRotation(badgeView, imageResourceAngle);
    }
    if ((flags & 0x190L) != 0L) {
      AppUtils.loadLocalImage(imageView, imageResource, imageTint);
    }
    if ((flags & 0x189L) != 0L) {
      AppUtils.setVisible(dividerBottom, visible2);
    }
    if ((flags & 0x184L) != 0L) {
      TextViewBindingAdapter.setText(subtitleView, subtitleLabel);
    }
    if ((flags & 0x188L) != 0L) {
      // The end divider follows the expanded flag alone, while the bottom divider also needs
      // cells.
      AppUtils.setVisible(dividerEnd, expandedData);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags != 0L) {
        return true;
      }
      return false;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 256L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateLiveDataRegistration, and slot n maps to bit 1<<n;
    // for example, slot 4 (image resource) maps to 0x10. Only fieldId 0, a whole-value change,
    // marks the slot dirty, and returning true asks for a rebind.
    switch (localFieldId) {
      case 0:
        if (fieldId == 0) {
          synchronized (this) {
            this.dirtyFlags |= 1L;
          }
          return true;
        }
        return false;
      case 1:
        if (fieldId == 0) {
          synchronized (this) {
            this.dirtyFlags |= 2L;
          }
          return true;
        }
        return false;
      case 2:
        if (fieldId == 0) {
          synchronized (this) {
            this.dirtyFlags |= 4L;
          }
          return true;
        }
        return false;
      case 3:
        if (fieldId == 0) {
          synchronized (this) {
            this.dirtyFlags |= 8L;
          }
          return true;
        }
        return false;
      case 4:
        if (fieldId == 0) {
          synchronized (this) {
            this.dirtyFlags |= 0x10L;
          }
          return true;
        }
        return false;
      case 5:
        if (fieldId == 0) {
          synchronized (this) {
            this.dirtyFlags |= 0x20L;
          }
          return true;
        }
        return false;
      case 6:
        if (fieldId == 0) {
          synchronized (this) {
            this.dirtyFlags |= 0x40L;
          }
          return true;
        }
        return false;
      default:
        return false;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Variable id 1 is the only one this binding accepts; any other id returns false.
    if (1 == variableId) {
      setProfile((NotificationGroupTableItem) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setProfile(NotificationGroupTableItem profile) {
    this.profile = profile;
    synchronized (this) {
      // Bit 0x80 makes the next pass redo every read block and re-register all LiveData on the new
      // item.
      this.dirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(1);
    requestRebind();
  }

  /**
   * Holds the item from the last bind; onClick dereferences value without a check, so a bind must
   * come before the first click.
   */
  public static class EventCardClickListener implements View.OnClickListener {
    public NotificationGroupTableItem value;

    @Override
    public void onClick(View view) {
      NotificationGroupTableItem item = this.value;
      // Whether a group counts as expandable is decided from its current cell list; a null or
      // empty list falls through to selection.
      Collection<NotificationCellItem> cells = item.getCells().getValue();
      if (cells != null && !cells.isEmpty()) {
        // A group with cells toggles its expanded state
        Boolean expanded = item.getExpanded().getValue();
        // A null expanded value makes the click do nothing.
        if (expanded != null) {
          boolean expand = !expanded;
          // Expanding sets the arrow to -90 degrees and collapsing sets it to 90; the rotation is
          // posted before the expanded value.
          AppUtils.postOrSetValue(item.arrowRotation, expand ? -90.0F : 90.0F);
          AppUtils.postOrSetValue(item.getExpanded(), expand);
        }
      } else {
        Notification2 selected = item.getSelectedItem().getValue();
        if (selected != null) {
          // Without cells, the click forwards to the selected notification together with the
          // table's host and the item's source; with no selection nothing happens.
          selected.handleSelect(view, item.table.host, item.source);
        }
      }
    }
  }
}
