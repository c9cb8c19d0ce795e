/*
 * Binds one table item to three views: a title text view that shows the item's subtitle, an error
 * spacer, and a text input that two-way syncs with the item's title. setVariable stores the item,
 * and onFieldChange reacts to its four observables; both only set bits in dirtyFlags and request a
 * rebind. executeBindings later snapshots and clears those bits, recomputes only the sections
 * whose masks match, and pushes the values into the views. Table-wide colors and text styles come
 * from the item's table and are applied only when the item changes or everything is invalidated.
 * Text typed into the input flows back to the item's title through inputListener.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.settings.table.FormTable;
import app.settings.table.TableItem;
import app.settings.table.TableItemError;
import app.settings.table.TableViewModel;
import app.table.items.EditKeyValueItem;
import app.ui.style.TextStyle;

import com.ortec.sciencrew.R;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.AppUtils;

public class AnswerInputBinding extends AnswerInputBindingBase {

    /**
     * Bit set of pending updates, read and cleared under the object lock; the all-ones start value
     * is overwritten by invalidateAll at the end of the constructor.
     */
    public long dirtyFlags = -1L;
    public final ConstraintLayout rootLayout;
    public final View spacerView;
    public final TextView titleView;
    public final EditText answerInput;

    public AnswerInputBinding(DataBindingComponent dc, View root) {
        // mapBindings collects the layout's four views into an array in index order 0 to 3, which
        // the private constructor casts into the final fields.
        this(dc, root, ViewDataBinding.mapBindings(dc, root, 4, null, null));
    }

    private AnswerInputBinding(DataBindingComponent dc, View root, Object[] local) {
        super(dc, root, 4);

        rootLayout = (ConstraintLayout) local[0];
        rootLayout.setTag(null);

        spacerView = (View) local[1];
        spacerView.setTag(null);

        titleView = (TextView) local[2];
        titleView.setTag(null);

        answerInput = (EditText) local[3];
        answerInput.setTag(null);

        // Stores this binding on the root view under the dataBinding id so it can be looked up
        // from the view.
        root.setTag(R.id.dataBinding, this);
        // Queues a first full bind so every section runs once, even before any item is set.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 1, the item, is accepted; any other id returns false. The new item sets
        // DIRTY_FLAG_ITEM, which every mask includes, so the next bind refreshes all views and
        // re-registers all four observables.
        boolean isResolved = true;
        if (1 == variableId) {
            mItem = (EditKeyValueItem) variable;
            synchronized (this) {
                dirtyFlags |= DIRTY_FLAG_ITEM;
            }
            notifyPropertyChanged(1);
            requestRebind();
        } else {
            isResolved = false;
        }
        return isResolved;
    }

    @Override
    public void executeBindings() {
        long flags;
        // Snapshot, then zero, under the lock: a change reported while the bind below runs sets
        // fresh bits for the next pass instead of being wiped.
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }

        EditKeyValueItem item = mItem;
        int spacerVisibility = 0;
        int titleVisibility = 0;
        int backgroundColor = 0;
        String title = null;
        int highlightTint = 0;
        int hintColor = 0;
        TextStyle textStyle = null;
        TextStyle titleStyle = null;
        ObservableField<String> subtitle = null;
        String hint = null;
        String subtitleString = null;
        boolean answerInputEnabled = false;

        if ((flags & FLAG_MASK) != 0) {
            // Example: only the subtitle observable changed, so flags is 0x1; it matches
            // SUBTITLE_MASK but not ITEM_MASK, so this block and the subtitle writes below run
            // while table styling is left alone.
            if ((flags & SUBTITLE_MASK) != 0) {
                subtitle = item != null ? item.subtitle : null;
                // Registers the current subtitle observable in slot 0 so its later changes arrive
                // as onFieldChange case 0.
                updateRegistration(0, subtitle);
                subtitleString = (subtitle != null) ? subtitle.get() : null;
                boolean subtitleNotNull = subtitleString != null;
                if ((flags & SUBTITLE_MASK) != 0) {
                    flags |= subtitleNotNull ? DIRTY_FLAG_SUBTITLE_NOT_NULL : DIRTY_FLAG_SUBTITLE_NULL;
                }
                // A null subtitle makes the title view GONE rather than leaving an empty line.
                titleVisibility = subtitleNotNull ? View.VISIBLE : View.GONE;
            }
            if ((flags & ERROR_MASK) != 0) {
                ObservableField<TableItemError> errorState = item != null ? item.error : null;
                updateRegistration(1, errorState);
                TableItemError errItem = errorState != null ? errorState.get() : null;
                boolean errorNotNull = errItem != null;
                if ((flags & ERROR_MASK) != 0) {
                    flags |= errorNotNull ? DIRTY_FLAG_ERROR_NOT_NULL : DIRTY_FLAG_ERROR_NULL;
                }
                // The spacer shows only while the error observable in slot 1 holds a value.
                spacerVisibility = errorNotNull ? View.VISIBLE : View.GONE;
            }
            if ((flags & ITEM_MASK) != 0) {
                hint = item != null ? item.key2 : null;
                TableViewModel tableModel = item != null ? item.table : null;
                // Any null link among item, table model and table leaves the colors at 0, the
                // styles null and the hint color 0.
                FormTable table = tableModel != null ? tableModel.getTable() : null;
                TextStyle bodyStyle = null;
                if (table != null) {
                    bodyStyle = table.getTextStyle();
                    backgroundColor = table.getBackgroundColor();
                    highlightTint = table.getTintColor();
                    titleStyle = table.getTitleStyle();
                    textStyle = table.getInputStyle();
                }
                hintColor = bodyStyle != null ? bodyStyle.style : 0;
            }
            if ((flags & LOADING_MASK) != 0) {
                ObservableBoolean loadingState = item != null ? item.loading : null;
                updateRegistration(2, loadingState);
                // The input is editable only when a loading observable exists and reads false; if
                // the item has none, the input is disabled.
                answerInputEnabled = (loadingState != null) ? !loadingState.get() : false;
            }
            if ((flags & TITLE_MASK) != 0) {
                ObservableField<String> content = item != null ? item.title : null;
                updateRegistration(3, content);
                title = (content != null) ? content.get() : null;
            }
        }

        if ((flags & ITEM_MASK) != 0) {
            // A new ColorDrawable is built on each item bind; backgroundColor 0 gives a fully
            // transparent background.
            rootLayout.setBackground(new ColorDrawable(backgroundColor));
            AppUtils.applyTextStyle(titleView, titleStyle);
            answerInput.setHint(hint);
            AppUtils.applyTextStyle(answerInput, textStyle);
            answerInput.setHintTextColor(hintColor);
            AppUtils.setTint(answerInput, highlightTint);
        }
        if ((flags & ERROR_MASK) != 0) {
            spacerView.setVisibility(spacerVisibility);
        }
        if ((flags & SUBTITLE_MASK) != 0) {
            TextViewBindingAdapter.setText(titleView, subtitleString);
            titleView.setVisibility(titleVisibility);
        }
        if ((flags & TITLE_MASK) != 0) {
            TextViewBindingAdapter.setText(answerInput, title);
        }
        if ((flags & LOADING_MASK) != 0) {
            answerInput.setEnabled(answerInputEnabled);
        }
        if ((flags & DIRTY_FLAG_CALLBACK) != 0) {
            // The text watcher is installed only when DIRTY_FLAG_CALLBACK is set, which happens
            // after invalidateAll, not on each item change; inputListener reads mItem when it
            // fires, so it keeps working across item swaps.
            TextViewBindingAdapter.setTextWatcher(answerInput, null, null, null, inputListener);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings (0 subtitle, 1
        // error, 2 loading, 3 title); only field id 0 sets the matching dirty bit, and returning
        // true asks the caller to rebind.
        switch (localFieldId) {
            case 0: {
                ObservableField<?> state = (ObservableField<?>) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= DIRTY_FLAG_SUBTITLE;
                    }
                    return true;
                }
                return false;
            }
            case 1: {
                ObservableField<?> state = (ObservableField<?>) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= DIRTY_FLAG_ERROR;
                    }
                    return true;
                }
                return false;
            }
            case 2: {
                ObservableBoolean loading = (ObservableBoolean) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= DIRTY_FLAG_LOADING;
                    }
                    return true;
                }
                return false;
            }
            case 3: {
                ObservableField<?> state = (ObservableField<?>) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= DIRTY_FLAG_TITLE;
                    }
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is still set, such as those left by setVariable or invalidateAll
            // before the next bind.
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting only DIRTY_FLAG_CALLBACK forces a full refresh, because ITEM_MASK contains
            // it and every other mask contains ITEM_MASK.
            dirtyFlags = DIRTY_FLAG_CALLBACK;
        }
        requestRebind();
    }

    // Writes the edited text back into the item's title field
    public InverseBindingListener inputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs after the user edits the input; with no item or no title observable, the edit
            // is dropped. Setting the title notifies slot 3, which sets DIRTY_FLAG_TITLE for the
            // next bind.
            String answer = TextViewBindingAdapter.getTextString(answerInput);
            TableItem item = mItem;
            boolean isTableItemNull = item != null;
            if (isTableItemNull) {
                ObservableField<String> sH = item.title;
                boolean isSHNull = sH != null;
                if (isSHNull) {
                    sH.set(answer);
                }
            }
        }
    };

//----------------------------------// Constants + flagsWithMask //-----------------------------------//

    private static final long DIRTY_FLAG_SUBTITLE = 0x1L;
    private static final long DIRTY_FLAG_ERROR = 0x2L;
    private static final long DIRTY_FLAG_LOADING = 0x4L;
    private static final long DIRTY_FLAG_TITLE = 0x8L;
    private static final long DIRTY_FLAG_ITEM = 0x10L;
    private static final long DIRTY_FLAG_CALLBACK = 0x20L;
    /**
     * These bits are set by neither setVariable, onFieldChange nor invalidateAll; executeBindings
     * only ORs them into its local copy to note which side of a null test was taken.
     */
    private static final long DIRTY_FLAG_SUBTITLE_NULL = 0x40L;
    private static final long DIRTY_FLAG_SUBTITLE_NOT_NULL = 0x80L;
    private static final long DIRTY_FLAG_ERROR_NULL = 0x100L;
    private static final long DIRTY_FLAG_ERROR_NOT_NULL = 0x200L;
    /**
     * Each view section runs on its own bit or on ITEM_MASK, so one observable change touches only
     * its own views; for example, a loading change (0x4) matches LOADING_MASK (0x34) and no other
     * section mask.
     */
    private static final long ITEM_MASK = DIRTY_FLAG_ITEM | DIRTY_FLAG_CALLBACK;
    private static final long SUBTITLE_MASK = DIRTY_FLAG_SUBTITLE | ITEM_MASK;
    private static final long ERROR_MASK = DIRTY_FLAG_ERROR | ITEM_MASK;
    private static final long LOADING_MASK = DIRTY_FLAG_LOADING | ITEM_MASK;
    private static final long TITLE_MASK = DIRTY_FLAG_TITLE | ITEM_MASK;
    private static final long FLAG_MASK = DIRTY_FLAG_SUBTITLE | DIRTY_FLAG_ERROR | DIRTY_FLAG_LOADING
            | DIRTY_FLAG_TITLE | ITEM_MASK;

}
