/*
 * Keeps the login screen in step with an AuthViewModel. setAuthModel sets bit 0x2 and a change of
 * its loginState sets bit 0x1, each asking for a rebind, and executeBindings applies only what
 * those bits cover. The button's label and click handler depend only on the view model, while the
 * visibility of the button and the progress bar also follows the login state. One
 * LoginClickHandler is kept for the binding's life and pointed at whichever view model was bound
 * last.
 */
package app.core.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ortec.sciencrew.R;

import app.i18n.StringKey;
import app.login.AuthViewModel;
import app.ui.AppUtils;

/**
 * Binds the login screen (fragment_login) to the AuthViewModel: the login button, labelled from
 * the login translations, starts the login; while a login runs (loginState) the button gives way
 * to the progress indicator. Dirty bits: 0x1 login state, 0x2 view model, 0x4 invalidate all.
 */
public class FragmentLoginBinding extends ViewDataBinding {
    /**
     * All bits are set until the constructor's invalidateAll leaves only 0x4, which both masks in
     * executeBindings include.
     */
    public long dirtyFlags = -1L;
    public final LinearLayout rootLayout;
    public final Button loginButton;
    public final ProgressBar progressBar;
    @Bindable
    @Nullable
    protected AuthViewModel authModel;
    public LoginClickHandler loginHandler;

    public FragmentLoginBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private FragmentLoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: the login state.
        super(bindingComponent, root, 1);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.loginButton = (Button) bindings[1];
        this.loginButton.setTag(null);
        this.progressBar = (ProgressBar) bindings[2];
        this.progressBar.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    public static FragmentLoginBinding inflate(LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_login, root, attachToRoot);
    }

    @Nullable
    public AuthViewModel getAuthModel() {
        return authModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Variable id 2 is the view model; other ids are refused with false.
        if (2 == variableId) {
            setAuthModel((AuthViewModel) variable);
            return true;
        }
        return false;
    }

    public void setAuthModel(@Nullable AuthViewModel authModel) {
        this.authModel = authModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only the login state (local field 0) is observed, and only whole-value changes with
        // field id 0 mark it dirty.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and clearing the flags under the lock lets a state change during the pass
        // schedule another pass rather than be dropped.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        AuthViewModel authModel = this.authModel;
        boolean loggingIn = false;
        String buttonText = null;
        LoginClickHandler handler = null;

        if ((dirtyFlags & 0x7L) != 0L) {
            ObservableBoolean loginState = authModel != null ? authModel.loginState : null;
            // Re-registering slot 0 on each pass that reads the state moves the observer from an
            // earlier view model's loginState to the current one.
            updateRegistration(0, loginState);
            loggingIn = loginState != null && loginState.get();
        }
        // 0x6 is view model or invalidate all, so a login-state change alone (0x1) neither
        // re-translates the label nor touches the click listener.
        if ((dirtyFlags & 0x6L) != 0L && authModel != null) {
            buttonText = authModel.getLoginConfig().translateKey(StringKey.LOGIN_DEFAULT_LOGIN_BUTTON_TEXT);
            handler = loginHandler;
            // The handler is created once and reused; only its authModel field changes, so the
            // button keeps the same listener object across rebinds.
            if (handler == null) {
                handler = new LoginClickHandler();
                loginHandler = handler;
            }
            handler.authModel = authModel;
        }

        if ((dirtyFlags & 0x6L) != 0L) {
            TextViewBindingAdapter.setText(loginButton, buttonText);
            AppUtils.setOnClickListenerSafe(loginButton, handler);
        }
        if ((dirtyFlags & 0x7L) != 0L) {
            // Without a view model there is nothing to log in with, so the button stays hidden.
            AppUtils.setVisible(loginButton, authModel != null && !loggingIn);
            // For example, with a view model bound and loginState true, the button hides and the
            // progress bar shows. When loginState turns false (bit 0x1), this block alone reruns
            // and swaps them back.
            AppUtils.setVisible(progressBar, loggingIn);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /** Starts the login of the view model bound last. */
    public static class LoginClickHandler implements View.OnClickListener {
        public AuthViewModel authModel;

        @Override
        public void onClick(View view) {
            // Uses the view model that the last binding pass assigned; the handler is only created
            // during a pass that has a non-null view model.
            authModel.startLogin();
        }
    }
}
