/*
 * Keeps an avatar row in step with two models: the user model supplies the name and image URL as
 * LiveData, and the profile model supplies avatar visibility, name style and the fallback avatar
 * image. Setters and LiveData callbacks only OR bits into dirtyFlags under the object lock and
 * request a rebind. executeBindings later takes and clears those bits in one step and pushes only
 * the affected values to the views. One click listener is cached and re-pointed at the current
 * user model, and it starts a coroutine only for personal conversations.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.navbar.button.BarButton.ConversationBar;
import app.navbar.button.ConversationClickCoroutine;
import app.navbar.button.PersonalNavBar;
import app.article2.ConversationType;
import app.ui.AppUtils;
import app.ui.style.LocalImageResource;
import app.ui.style.StyleKey;
import app.ui.style.TextStyle;

import com.renmetix.androidcore.android.CircularImageView;
import com.ortec.sciencrew.R;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.GlobalScope;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Binds a ConversationBar (user model) and a PersonalNavBar (profile model) to the avatar image, name
 * text and root click. Dirty bits: 0x1 image URL LiveData, 0x2 title LiveData, 0x4 user model
 * replaced, 0x8 profile model replaced, 0x10 full rebind.
 */
public class AvatarBinding extends BaseAvatarBinding2 {

    /**
     * Taken from slot 0 of the mapped views; it is the view that receives the click listener.
     */
    public final ConstraintLayout rootLayout;
    // Holds the onClickListener reference
    public AvatarClickListener clickHandler;
    /**
     * Starts at -1, so every bit is set until the constructor's invalidateAll replaces it with the
     * full-rebind bit; each later read-modify-write happens inside synchronized(this).
     */
    public long dirtyFlags = -1;

    /**
     * Maps three views from the inflated layout: root at slot 0, avatar image at 1, name text at
     * 2.
     */
    public AvatarBinding(DataBindingComponent bindingComponent, View rootView) {
        this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 3, null, null));
    }

    private AvatarBinding(DataBindingComponent bindingComponent, View rootView, Object[] binds) {
        // The 2 is the count of local observable fields, matching the two LiveData slots
        // registered in executeBindings and the two cases in onFieldChange.
        super(bindingComponent, rootView, 2, (CircularImageView) binds[1], (TextView) binds[2]);

        // Layout tags are cleared from the bound views, and the root instead stores this binding
        // under R.id.dataBinding so the binding can be found from the view.
        this.avatarImage.setTag(null);
        this.rootLayout = (ConstraintLayout) binds[0];
        this.rootLayout.setTag(null);
        this.nameText.setTag(null);
        rootView.setTag(R.id.dataBinding, this);
        // Schedules the first full bind; hasPendingBindings reports true until it runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment, not OR: any pending bits are replaced by 0x10, and every mask in
            // executeBindings includes 0x10, so every view is refreshed.
            dirtyFlags = 0x10L;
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
        // Id 1 selects the user model and id 6 the profile model; any other id returns false so
        // the caller knows this layout has no such variable.
        if (1 == variableId) {
            setUserModel((ConversationBar) variable);
        } else if (6 == variableId) {
            setProfileModel((PersonalNavBar) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setUserModel(ConversationBar userModel) {
        // The field is written before the dirty bit is set, so a rebind that sees 0x4 also reads
        // the new model.
        this.userModel = userModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);

        requestRebind();
    }

    @Override
    public void setProfileModel(PersonalNavBar profileModel) {
        this.profileModel = profileModel;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);

        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the image URL LiveData and 1 the title LiveData, the same slots passed
        // to updateLiveDataRegistration; other ids report no change.
        switch (localFieldId) {
            case 0:
                return onChangeUserModelContextBadgeImageUrl((LiveData<String>) object, fieldId);
            case 1:
                return onChangeUserModelContextBadgeTitle((LiveData<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeUserModelContextBadgeImageUrl(LiveData<String> UserModelContextBadgeImageUrl, int fieldId) {
        // Only field id 0, the LiveData value itself, marks the image dirty; returning true tells
        // the caller a rebind is needed.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeUserModelContextBadgeTitle(LiveData<String> UserModelContextBadgeTitle, int fieldId) {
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
        // Copy and clear happen in one locked step, so a change that arrives during this pass sets
        // fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ConversationBar userModel = this.userModel;
        PersonalNavBar model = this.profileModel;
        AvatarClickListener userModelAvatarClickHandler = null;
        boolean modelIsPersonalView = false;
        LocalImageResource modelAvatarImage = null;
        TextStyle modelNameStyle = null;

        String userModelContextBadgeImageUrlGet = null;
        String userModelContextBadgeTitleGet = null;
        LiveData<String> userModelContextBadgeImageUrl = null;
        LiveData<String> userModelContextBadgeTitle = null;

        // Unpack data binding fields
        if ((dirtyFlags & 0x1fL) != 0) {
            // The URL is read under the same mask as the loadImage call below; without that, a
            // profile-model-only change would reload the image with a null URL.
            if ((dirtyFlags & 0x1dL) != 0) {
                // Observe user model
                userModelContextBadgeImageUrl = userModel != null ? userModel.getSubtitle() : null;
                // Re-registering slot 0 moves observation to this LiveData, or drops it when null,
                // so later value changes reach onFieldChange case 0.
                updateLiveDataRegistration(0, userModelContextBadgeImageUrl);

                userModelContextBadgeImageUrlGet = userModelContextBadgeImageUrl != null ? userModelContextBadgeImageUrl.getValue() : null;
            }
            // Runs for a title change, a new user model or a full rebind, the same mask as the
            // setText call below.
            if ((dirtyFlags & 0x16L) != 0) {
                // Observe user model
                userModelContextBadgeTitle = userModel != null ? userModel.getTitle() : null;
                updateLiveDataRegistration(1, userModelContextBadgeTitle);

                userModelContextBadgeTitleGet = userModelContextBadgeTitle != null ? userModelContextBadgeTitle.getValue() : null;
            }
            // The listener is wired only when a user model exists; with a null model the handler
            // stays null and null is passed to setOnClickListenerSafe.
            if ((dirtyFlags & 0x14L) != 0 && userModel != null) {
                // Instantiate delegate class
                userModelAvatarClickHandler = clickHandler;
                if (userModelAvatarClickHandler == null) {
                    userModelAvatarClickHandler = new AvatarClickListener();
                    clickHandler = userModelAvatarClickHandler;
                }
                userModelAvatarClickHandler._model = userModel;
            }
        }

        if ((dirtyFlags & 0x1dL) != 0) {
            // Observe model status
            if ((dirtyFlags & 0x18L) != 0 && model != null) {
                modelIsPersonalView = model.isPersonal;
                modelNameStyle = model.getNameStyle();
            }
            if (model != null) {
                // Styled avatar image, falling back to the bundled one
                LocalImageResource defaultAvatar = new LocalImageResource("avatar_fallback", null, 2);
                String avatarName = model.getStyleValue(StyleKey.AVATAR_FALL_BACK);
                LocalImageResource styledAvatar;
                if (avatarName == null) {
                    styledAvatar = null;
                } else {
                    styledAvatar = model.getImageStore().findImage(avatarName);
                }
                modelAvatarImage = styledAvatar == null ? defaultAvatar : LocalImageResource.copyDefault(styledAvatar, null, defaultAvatar, 1);
            }
        }

        // Update data binding fields
        if ((dirtyFlags & 0x18L) != 0) {
            // Avatar visibility follows the profile model's isPersonal flag.
            AppUtils.setVisible(this.avatarImage, modelIsPersonalView);

            AppUtils.applyTextStyle(this.nameText, modelNameStyle);
        }
        if ((dirtyFlags & 0x1dL) != 0) {
            // Loads the URL image with modelAvatarImage as fallback; each is null when its model
            // is absent.
            AppUtils.loadImage(this.avatarImage, userModelContextBadgeImageUrlGet, modelAvatarImage, null, null, null, false);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            AppUtils.setOnClickListenerSafe(this.rootLayout, userModelAvatarClickHandler);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, userModelContextBadgeTitleGet);
        }
    }

    /**
     * Static, so it holds no reference to the binding; executeBindings assigns _model before
     * attaching it.
     */
    public static class AvatarClickListener implements View.OnClickListener {
        public ConversationBar _model;

        @Override
        public void onClick(View arg0) {
            ConversationBar model = this._model;
            // Only personal conversations react to a click
            if (model.getContext().getConversation().getType() == ConversationType.PERSONAL) {
                // Launched in GlobalScope with the empty context and default start; launch returns
                // at once, and the coroutine receives the model and the clicked view.
                BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ConversationClickCoroutine(model, arg0, null));
            }
        }
    }
}
