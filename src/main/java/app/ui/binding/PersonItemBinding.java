/*
 * Binds a profile item and a profile row screen to a row with an avatar, a name and a body text.
 * The item gives the full name, picture URL and click target; the screen gives the text styles,
 * row background colour and fallback avatar. setVariable sets 0x1 for the item and 0x2 for the
 * screen, invalidateAll sets 0x4, and executeBindings consumes the bits and writes only the views
 * whose inputs changed. Whenever the item changes, the body text is hidden and cleared.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.profile.list.ProfileRowScreen;
import app.feed.model.BasicProfile;
import app.grid.profile.ProfileItem;
import app.article.context.ProfileContext2;
import app.ui.AppUtils;
import app.ui.style.LocalImageResource;
import app.ui.style.TextStyle;

import com.renmetix.androidcore.android.CircularImageView;
import com.ortec.sciencrew.R;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class PersonItemBinding extends BasePersonItemBinding {

    // Holds the onClickListener reference
    public PersonClickListener clickHandler;
    /**
     * -1 until the constructor's invalidateAll sets it to the full-rebind bit 4.
     */
    public long dirtyFlags = -1;

    public PersonItemBinding(DataBindingComponent bindingComponent, View rootView) {
        this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 4, null, null));
    }

    private PersonItemBinding(DataBindingComponent bindingComponent, View rootView, Object[] binds) {
        // Four mapped views, root row at 0, avatar at 1, name at 2, body at 3, and zero observable
        // fields.
        super(bindingComponent, rootView, 0, (TextView) binds[3], (CircularImageView) binds[1], (TextView) binds[2], (ConstraintLayout) binds[0]);

        this.bodyText.setTag(null);
        this.avatarImage.setTag(null);
        this.nameText.setTag(null);
        this.rowLayout.setTag(null);
        rootView.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 is the full-rebind bit and is part of every mask in executeBindings (0x7, 0x5,
            // 0x6).
            dirtyFlags = 4L;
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
        // Id 1 stores the item and sets 0x1; id 6 stores the screen and sets 0x2; other ids return
        // false.
        if (1 == variableId) {
            this.model = (ProfileItem) variable;
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(1);

            requestRebind();
        } else if (6 == variableId) {
            this.viewModel = (ProfileRowScreen) variable;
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
        // No observable fields are registered, so there is never a change to handle.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String profileFullName = null;
        ProfileItem model = this.model;
        ProfileRowScreen profileViewModel = this.viewModel;
        PersonClickListener modelClickHandler = null;
        int profileViewModelTextBackgroundColor = 0;
        TextStyle profileNameStyle = null;
        LocalImageResource fallbackImage = null;
        String modelPictureImageUrl = null;
        TextStyle profileBodyStyle = null;

        // Unpack data binding fields
        if ((dirtyFlags & 0x7L) != 0) {
            // Unpack clickHandlerFromPersonItemBinding
            if ((dirtyFlags & 0x5L) != 0 && model != null) {
                // With a null item the name and listener stay null, so the row shows no name and
                // receives a null listener.
                profileFullName = model.profile.getProfile().getFullName();
                modelClickHandler = clickHandler;
                if (modelClickHandler == null) {
                    modelClickHandler = new PersonClickListener();
                    clickHandler = modelClickHandler;
                }
                modelClickHandler._model = model;
            }

            // Observe model.profile.profile.picture
            ProfileContext2 modelProfile = model != null ? model.profile : null;
            fallbackImage = profileViewModel != null ? profileViewModel.getFallbackImage() : null;
            BasicProfile modelProfileProfile = modelProfile != null ? modelProfile.profile : null;
            modelPictureImageUrl = modelProfileProfile != null ? modelProfileProfile.getPicture() : null;

            if ((dirtyFlags & 0x6L) != 0 && profileViewModel != null) {
                // Styles and background colour change only with the screen or a full rebind;
                // without a screen they stay null and 0.
                profileBodyStyle = profileViewModel.buildBodyStyle();
                profileNameStyle = profileViewModel.buildTitleStyle();
                profileViewModelTextBackgroundColor = profileViewModel.getTextBackgroundColor();
            }
        }

        // Update data binding fields
        if ((dirtyFlags & 0x5L) != 0) {
            // Nothing in this binding fills the body text; it is hidden and set to null on each
            // item change.
            AppUtils.setVisible(this.bodyText, false);

            TextViewBindingAdapter.setText(this.bodyText, null);
            TextViewBindingAdapter.setText(this.nameText, profileFullName);
            AppUtils.setOnClickListenerSafe(this.rowLayout, modelClickHandler);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            AppUtils.applyTextStyle(this.bodyText, profileBodyStyle);

            AppUtils.applyTextStyle(this.nameText, profileNameStyle);
            // A new ColorDrawable each pass; colour 0 without a screen gives a transparent
            // background.
            this.rowLayout.setBackground(new ColorDrawable(profileViewModelTextBackgroundColor));
        }
        if ((dirtyFlags & 0x7L) != 0) {
            AppUtils.loadImage(this.avatarImage, modelPictureImageUrl, fallbackImage, null, null, null, false);
        }
    }

    /**
     * Forwards clicks to the item's onItemClick; executeBindings assigns _model before the
     * listener is attached.
     */
    public static class PersonClickListener implements View.OnClickListener {
        public ProfileItem _model;

        @Override
        public void onClick(View arg0) {
            this._model.onItemClick(arg0);
        }
    }
}
