/*
 * Binds a rating item to a RatingBar in both directions: the item drives the star count, tint,
 * current rating and an error-details view, and user changes flow back into the item through an
 * InverseBindingListener. The item and its error ObservableField are observed as local fields 0
 * and 1, so their change callbacks set dirty bits that executeBindings consumes. Bits: 0x1 item
 * replaced or changed as a whole, 0x2 error value, 0x4 item field 3, which refreshes only the
 * rating, 0x8 full rebind.
 */
package app.ui.binding;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.RatingBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.settings.table.TableViewModel;
import app.table.items.RatingItem;
import app.ui.style.StyleBase;

import com.ortec.sciencrew.R;
import androidx.databinding.adapters.RatingBarBindingAdapter;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.InverseBindingListener;

public class RatingBarBinding extends BaseRatingBarBinding {

    public final ConstraintLayout rootLayout;
    public final View detailsView;
    /**
     * Built in the constructor and attached to the bar only on a full rebind.
     */
    public InverseBindingListener ratingListener;
    public long dirtyFlags = -1;

    public RatingBarBinding(DataBindingComponent bindingComponent, View rootView) {
        this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 3, null, null));
    }

    private RatingBarBinding(DataBindingComponent bindingComponent, View rootView, Object[] binds) {
        // Two local observable fields: the item in slot 0 and its error field in slot 1.
        super(bindingComponent, rootView, 2, (RatingBar) binds[2]);

        // Copies the bar's rating into the item. The inequality check skips values the item
        // already holds. changed is true only when the new value differs from initialRating.
        // Example: initialRating 3, user picks 4, changed becomes true; picking 3 again sets it
        // back to false. With no item the change is ignored.
        this.ratingListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                float value = RatingBarBinding.this.ratingBar.getRating();
                RatingItem ref = RatingBarBinding.this.model;
                if (ref != null && value != ref.rating) {
                    ref.rating = value;
                    ref.changed = value != ref.initialRating;
                }
            }
        };

        this.rootLayout = (ConstraintLayout) binds[0];
        this.rootLayout.setTag(null);
        this.detailsView = (View) binds[1];
        this.detailsView.setTag(null);
        this.ratingBar.setTag(null);
        rootView.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 8 is the full-rebind bit and is included in every mask used in executeBindings.
            dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            // Registering slot 0 makes property changes on the new item reach onChangeModel; a
            // null item ends observation.
            updateRegistration(0, (RatingItem) variable);
            this.model = (RatingItem) variable;
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(1);

            requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeModel((RatingItem) object, fieldId);
            case 1:
                return onChangeErrorStateError((ObservableField) object, fieldId);
        }
        return false;
    }

    private boolean onChangeModel(RatingItem model, int fieldId) {
        // Field id 0 means the whole item changed and sets 0x1, which refreshes everything
        // item-dependent; field 3 sets 0x4, which only the rating mask 0xd includes.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 3) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeErrorStateError(ObservableField errorStateError, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        RatingItem model = this.model;
        int colorFromForm = 0;
        int maxRatingModel = 0;
        int visibilityErrorState = 0;
        float ratingModel = 0f;

        // Unpack data binding fields
        if ((dirtyFlags & 0xfL) != 0) {
            // Read model values
            if ((dirtyFlags & 0x9L) != 0) {
                if (model != null) {
                    // Max rating stays 0 without an item, so the bar then gets zero stars.
                    maxRatingModel = model.maxRating;
                }

                // Unpack color from table
                TableViewModel table = model != null ? model.table : null;
                StyleBase form = table != null ? table.getFormTable() : null;
                if (form != null) {
                    colorFromForm = form.getThemeColor();
                }
            }

            // Read errorState and toggle visibility errorState
            if ((dirtyFlags & 0xbL) != 0) {
                ObservableField errorState = model != null ? model.error : null;
                // Re-registered on each pass so observation follows the current item's error
                // field; changes to its value then set 0x2.
                updateRegistration(1, errorState);

                // Example: error.get() returns a message, so the details view gets 0
                // (View.VISIBLE); a null field or null value gives 8 (View.GONE).
                boolean isVisible = errorState != null && errorState.get() != null;
                if ((dirtyFlags & 0xbL) != 0) {
                    dirtyFlags |= isVisible ? 0x20L : 0x10L;
                }
                visibilityErrorState = isVisible ? 0 : 8;
            }

            if ((dirtyFlags & 0xdL) != 0) {
                // Read model.rating
                ratingModel = model != null ? model.rating : 0f;
            }
        }

        // Update data binding fields
        if ((dirtyFlags & 0xbL) != 0) {
            this.detailsView.setVisibility(visibilityErrorState);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // Max and star count both take maxRating.
            ratingBar.setMax(maxRatingModel);
            ratingBar.setNumStars(maxRatingModel);

            // api target 21
            if (getBuildSdkInt() >= 21) {
                ratingBar.setProgressTintList(ColorStateList.valueOf(colorFromForm));
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Writes only when the value differs, so a rating that came from the user is not set
            // again on the bar.
            if (ratingBar.getRating() != ratingModel) {
                ratingBar.setRating(ratingModel);
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The two-way listener is attached only on a full rebind; setListeners with a null
            // first argument installs a bar listener that just calls ratingListener.
            if (ratingListener == null) {
                ratingBar.setOnRatingBarChangeListener(null);
            } else {
                RatingBarBindingAdapter.setListeners(ratingBar, null, ratingListener);
            }
        }
    }
}
