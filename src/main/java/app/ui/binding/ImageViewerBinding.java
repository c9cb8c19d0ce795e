/*
 * Binds one page of a media viewer from three variables: a MediaViewerViewModel, a MediaPageItem
 * and a StyleBase. Each variable marks its own dirty bit, and executeBindings turns them into the
 * image, its caption text and style, the caption's visibility and two listeners. The caption is
 * shown unless the view model's state LiveData reports a hidden bar. The click listener flips the
 * view model's initialized flag and publishes an updated bar config. The touch listener decides
 * whether the image or its parent handles a gesture. Both listeners are created at most once per
 * binding; later passes only update their model field.
 */
package app.ui.binding;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.ortiz.touchview.TouchImageView;

import java.util.Objects;

import app.article.block.ImageBlock;
import app.navbar.button.NavigationBarConfig;
import app.ui.AppUtils;
import app.ui.style.StyleBase;
import app.ui.style.TextStyle;
import app.viewer.media.MediaPageItem;
import app.viewer.media.MediaViewerViewModel;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ImageViewerBinding extends ImageViewerBindingBase {

    /**
     * Created lazily in executeBindings and reused across passes; only its model field changes.
     */
    public ScrollGuardTouchListener touchListener;
    public ToggleClickListener clickListener;

    /**
     * Every bit set until the constructor's invalidateAll replaces this with 0x10.
     */
    public long dirtyFlags = -1;

    public ImageViewerBinding(DataBindingComponent bindingComponent, View root) {
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    private ImageViewerBinding(
            DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: the state LiveData, registered as id 0.
        super(bindingComponent, root, 1,
                (ConstraintLayout) bindings[0],
                (TouchImageView) bindings[1],
                (TextView) bindings[2]);
        this.rootLayout.setTag(null);
        this.imageView.setTag(null);
        this.labelView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Bits are 0x2 for viewModel (id 2), 0x4 for mediaPageItem (id 1) and 0x8 for style (id
        // 6). Bit 0x1 marks a state change and 0x10 marks invalidateAll. Unknown ids return false
        // with no rebind.
        boolean variableSet;
        if (2 == variableId) {
            viewModel = (MediaViewerViewModel) variable;
            synchronized (this) {
                dirtyFlags |= 0x2;
            }
            notifyPropertyChanged(2);
            requestRebind();
            variableSet = true;
        } else if (1 == variableId) {
            mediaPageItem = (MediaPageItem) variable;
            synchronized (this) {
                dirtyFlags |= 0x4;
            }
            notifyPropertyChanged(1);
            requestRebind();
            variableSet = true;
        } else if (6 == variableId) {
            style = (StyleBase) variable;
            synchronized (this) {
                dirtyFlags |= 0x8;
            }
            notifyPropertyChanged(6);
            requestRebind();
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0;
        }
        boolean toolbarVisible = false;
        MediaViewerViewModel page = viewModel;
        MediaPageItem model = mediaPageItem;
        StyleBase styleModel = style;
        String imageTag = null;
        ImageBlock imgData = null;
        ScrollGuardTouchListener modelTouchListener = null;
        ToggleClickListener modelClickListener = null;
        TextStyle labelStyle = null;

        // 0x13 covers a state change, a new view model or an invalidation. The listener step
        // inside needs only 0x12, because a state change does not alter which view model the
        // listener holds.
        if ((dirty & 0x13) != 0) {
            if ((dirty & 0x12) != 0) {
                if (page != null) {
                    // listeners
                    modelClickListener = clickListener;
                    if (modelClickListener == null) {
                        modelClickListener = new ToggleClickListener();
                        clickListener = modelClickListener;
                    }
                    modelClickListener.model = page;
                }
            }
            // toolbar visibility
            final LiveData<NavigationBarConfig> tool = page != null ? page.getState() : null;
            updateLiveDataRegistration(0, tool);
            NavigationBarConfig config = tool != null ? tool.getValue() : null;
            // A missing config counts as visible. A null config or getHideBar false shows the
            // label; getHideBar true hides it.
            toolbarVisible = config == null || !config.getHideBar();
        }
        if ((dirty & 0x14) != 0) {
            // With no page item, the touch listener and imgData stay null. The later
            // setOnTouchListener(null) then removes any earlier listener, and the caption text is
            // cleared.
            if (model != null) {
                // image data
                imgData = model.getMediaItem();
                modelTouchListener = touchListener;
                if (modelTouchListener == null) {
                    modelTouchListener = new ScrollGuardTouchListener();
                    touchListener = modelTouchListener;
                }
                modelTouchListener.model = model;
            }
            if (imgData != null) {
                imageTag = imgData.getCaption();
            }
        }
        if ((dirty & 0x18) != 0) {
            if (styleModel != null) {
                // style
                labelStyle = styleModel.buildBodyStyle();
            }
        }
        if ((dirty & 0x14) != 0) {
            // touch listener
            imageView.setOnTouchListener(modelTouchListener);

            AppUtils.setMediaIcon(imageView, imgData, null, null, false);
            TextViewBindingAdapter.setText(labelView, imageTag);
        }
        if ((dirty & 0x12) != 0) {
            // With no view model, modelClickListener is null here.
            AppUtils.setOnClickListenerSafe(imageView, modelClickListener);
        }
        if ((dirty & 0x13) != 0) {
            // The caption's visibility follows the bar state, so hiding the bar also hides the
            // caption.
            AppUtils.setVisible(labelView, toolbarVisible);
        }
        if ((dirty & 0x18) != 0) {
            AppUtils.applyTextStyle(labelView, labelStyle);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelState((LiveData<NavigationBarConfig>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelState(LiveData<NavigationBarConfig> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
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
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x10;
        }
        // 0x10 is in every mask, so every block runs on the next pass.
        requestRebind();
    }

    // local listeners
    public static class ToggleClickListener implements View.OnClickListener {
        @Nullable
        public MediaViewerViewModel model;

        @Override
        public void onClick(@NonNull View view) {
            MediaViewerViewModel viewModel = this.model;
            // Throws NullPointerException if the listener fires before a view model is assigned to
            // it.
            Objects.requireNonNull(viewModel);
            // Toggles the flag, then copies the current page label with the new flag value. The
            // copy is stored back with setPageLabel and also pushed into mutableState through
            // postOrSetValue.
            viewModel.setInitialized(!viewModel.getInitialized());
            MediaViewerViewModel modelc = viewModel;
            NavigationBarConfig pageLabel2 = modelc.getPageLabel();
            pageLabel2 = NavigationBarConfig.copy(pageLabel2, null, null, null, false, null, null, viewModel.getInitialized(), null, null, null, false, 1983);
            modelc.setPageLabel(pageLabel2);
            final NavigationBarConfig r2 = pageLabel2;
            AppUtils.postOrSetValue(modelc.mutableState, r2);
        }
    }

    public static class ScrollGuardTouchListener implements View.OnTouchListener {
        @Nullable
        public MediaPageItem model;

        @Override
        public boolean onTouch(@NonNull View view, @NonNull MotionEvent event) {
            MediaPageItem model2 = model;
            Objects.requireNonNull(model2);
            // keep the parent from intercepting while several fingers are down
            //  or while the image can still scroll both ways
            boolean retVal = false;
            int ptrCount = event.getPointerCount();

            // && binds tighter than ||, so this branch runs for two or more fingers, or for one
            // finger when the image can still scroll both left and right. Example: one finger on
            // an image at its left edge makes canScrollHorizontally(-1) false, so the else branch
            // returns true.
            if (ptrCount >= 2 || view.canScrollHorizontally(1) && view.canScrollHorizontally(-1)) {
                // getAction() keeps the pointer index bits, so secondary pointer down and up
                // events fall to default.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        // Returning false lets the view's own onTouchEvent handle the press and
                        // drag while the parent is blocked from intercepting.
                        retVal = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        retVal = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        // Lifts the block at the end of the gesture and consumes the event.
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                        retVal = true;
                        break;
                    default:
                        retVal = true;
                        break;
                }
            } else {
                // Consumed here, so the view's own touch handling does not run and the parent
                // stays free to intercept the gesture.
                retVal = true;
            }
            return retVal;
        }
    }
}
