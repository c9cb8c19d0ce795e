/*
 * Binds a survey action cell from two variables, a SurveyCell presenter and a CloseInsert style
 * source, into four views: mboundView1 gets the label, colours and click callback, mboundView2 the
 * icon and close handler, mboundView3 the padding, and mboundView4 the title. setVariable stores a
 * variable, sets its dirty bit (0x1 for the presenter, 0x2 for the insert) and requests a rebind.
 * executeBindings takes and clears the bits under the object lock and updates only the views whose
 * inputs changed; 0x4 from invalidateAll stands for a full refresh. Clicks on mboundView1 reach
 * the presenter through onItemClick, and clicks on mboundView2 go through one reused
 * ActionClickHandler.
 */
package app.ui.binding;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.engine.inserts.forms.CloseInsert;
import app.engine.inserts.forms.SurveyCell;
import app.i18n.StringKey;
import app.ui.AppUtils;
import app.ui.listener.ClickListener;
import app.ui.style.DimensionKey;
import app.ui.style.IconType;
import app.ui.style.SpacingScale;
import app.ui.style.TextStyle;

import com.ortec.sciencrew.R;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ArticleActionBinding extends ActionBaseBinding implements ClickListener.Callback {

    /**
     * Created on the first presenter bind and then kept; later presenter binds only change its
     * target, so mboundView2 keeps the same listener object.
     */
    public ArticleActionBinding.ActionClickHandler mHandler;
    /**
     * Pending work bits: 0x1 presenter changed, 0x2 insert changed, 0x4 full refresh. The
     * constructor's invalidateAll replaces the initial all-ones value with 0x4, and every read or
     * write in this class happens inside synchronized (this).
     */
    public long dirtyFlags = -1L;
    // listeners
    public final View.OnClickListener mCallback1;

    public ArticleActionBinding(DataBindingComponent bindingComponent, View root) {
        // Four view slots are mapped from the layout with no id-only views; the private
        // constructor casts them into the base class fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private ArticleActionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[2], (ImageView) bindings[3], (ConstraintLayout) bindings[0]
            , (TextView) bindings[1]);
        this.mboundView1.setTag(null);
        this.mboundView2.setTag(null);
        this.mboundView3.setTag(null);
        this.mboundView4.setTag(null);
        // Registers this binding on the root view under R.id.dataBinding so the binding can be
        // found again from that view.
        root.setTag(R.id.dataBinding, this);
        // listeners
        mCallback1 = new ClickListener(this, 1);
        // Schedules the first complete bind; until it runs, no view value or click listener is
        // set.
        invalidateAll();
    }

    /**
     * Sets the variable value.
     * Returns true if a binding was set, false if the variable identifier is invalid.
     *
     * @param variableId variable BR identifier
     * @param value      variable value.  This value may be null.
     * @return true if the value was set and a binding request was made; false otherwise.
     */
    @Override
    public boolean setVariable(final int variableId, final Object value) {
        // Variable id 1 is the presenter and id 6 the insert; any other id returns false and
        // leaves the flags untouched. A non-null value of another type fails the cast with
        // ClassCastException.
        boolean result = true;
        if (1 == variableId) {
            this.mPresenter = (SurveyCell) value;
            // The bit is set under the same lock that executeBindings uses to read and clear the
            // flags, so a bit set during a running pass survives into the next one.
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        } else if (6 == variableId) {
            this.mInsert = (CloseInsert) value;
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(6);
            requestRebind();
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Snapshot-and-clear: the rest of the method works from the local copy, so a change made
        // meanwhile sets fresh bits and is handled by its own later rebind instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        SurveyCell presenter = mPresenter;
        CloseInsert insert = mInsert;
        // 0x7 covers every bit this binding uses; when it is zero, every value takes the null,
        // false or zero default in the last branch.
        long presenterOrInsertFlags = 0x7L & dirtyFlags;
        String buttonText;
        TextStyle titleStyle;
        float paddingBottom;
        float paddingLeft;
        float paddingTop;
        IconType icon;
        String title;
        boolean titleLowercase;
        boolean titleUppercase;
        boolean showTitle;
        int textColor;
        int accentColor;
        boolean showCloseButton;
        float paddingRight;
        ActionClickHandler handler;

        if (presenterOrInsertFlags != 0L) {
            if (presenter != null) {
                // The title is read whenever either variable changed, so an insert-only change
                // still re-applies the current title with the new case flags at the end.
                title = presenter.survey.getTitle();
            } else {
                title = null;
            }
            if (insert != null) {
                titleLowercase = insert.isVerticalLowercaseTypography();
                titleUppercase = insert.isUppercaseVerticalTypography();
            } else {
                titleLowercase = false;
                titleUppercase = false;
            }
            // 0x5 means the presenter bit or a full refresh. A null presenter gives no label, a
            // null handler and false for both visibility flags. Example: after setVariable(6,
            // insert) alone the flags are 0x2, this branch yields defaults, and the 0x5 view block
            // below is skipped as well, so those defaults are never applied.
            if ((dirtyFlags & 0x5L) != 0L && presenter != null) {
                showTitle = presenter.showTitle();
                showCloseButton = presenter.showCloseButton();
                handler = mHandler;
                if (handler == null) {
                    handler = new ActionClickHandler();
                    mHandler = handler;
                }
                // Updated on every presenter bind, so a click on mboundView2 reaches the presenter
                // that was bound most recently.
                handler.value = presenter;
                buttonText = presenter.appConfig.getLabels().getString(StringKey.SURVEY_SHOW_BUTTON);
            } else {
                buttonText = null;
                handler = null;
                showTitle = false;
                showCloseButton = false;
            }
            // 0x6 means the insert bit or a full refresh. A null insert gives no icon or style and
            // zero colours, and a null padding scale gives zero padding on all four sides.
            if ((dirtyFlags & 0x6L) != 0L) {
                SpacingScale paddingScale;
                if (insert != null) {
                    icon = insert.icon;
                    paddingScale = insert.getPaddingScale();
                    textColor = insert.getTextColor();
                    accentColor = insert.getIconTint();
                    titleStyle = insert.getTitleStyle();
                } else {
                    titleStyle = null;
                    paddingScale = null;
                    icon = null;
                    textColor = 0;
                    accentColor = 0;
                }
                if (paddingScale != null) {
                    paddingBottom = paddingScale.getSpacing(DimensionKey.CELL_PADDING_BOTTOM);
                    paddingLeft = paddingScale.getSpacing(DimensionKey.CELL_PADDING_LEFT);
                    paddingTop = paddingScale.getSpacing(DimensionKey.CELL_PADDING_TOP);
                    paddingRight = paddingScale.getSpacing(DimensionKey.CELL_PADDING_RIGHT);
                } else {
                    paddingTop = 0.0F;
                    paddingBottom = 0.0F;
                    paddingRight = 0.0F;
                    paddingLeft = 0.0F;
                }
            } else {
                paddingTop = 0.0F;
                titleStyle = null;
                icon = null;
                paddingBottom = 0.0F;
                paddingRight = 0.0F;
                accentColor = 0;
                paddingLeft = 0.0F;
                textColor = 0;
            }
        } else {
            buttonText = null;
            paddingTop = 0.0F;
            handler = null;
            titleStyle = null;
            showCloseButton = false;
            icon = null;
            paddingBottom = 0.0F;
            paddingRight = 0.0F;
            accentColor = 0;
            paddingLeft = 0.0F;
            textColor = 0;
            showTitle = false;
            titleUppercase = false;
            titleLowercase = false;
            title = null;
        }

        if ((dirtyFlags & 0x6L) != 0L) {
            // setBackgroundTintList exists only from API 21, so older devices keep the layout's
            // tint while the text colour is still applied.
            if (getBuildSdkInt() >= 21) {
                this.mboundView1.setBackgroundTintList(ColorStateList.valueOf(accentColor));
            }
            this.mboundView1.setTextColor(textColor);
            // The icon is tinted with the same accent colour used for the background tint of
            // mboundView1.
            AppUtils.loadIcon(this.mboundView2, icon, null, accentColor);
            AppUtils.setPaddingDp(this.mboundView3, paddingLeft, paddingTop, paddingRight, paddingBottom);
            AppUtils.extApplyTextStyleToTextView(this.mboundView4, titleStyle);
        }
        // Only a full refresh attaches mCallback1. Because the callback reads mPresenter at click
        // time, later presenter changes do not need the listener to be bound again.
        if ((dirtyFlags & 0x4L) != 0L) {
            AppUtils.setOnClick(this.mboundView1, mCallback1);
        }
        if ((dirtyFlags & 0x5L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView1, buttonText);
            AppUtils.setOnClick(this.mboundView2, handler);
            AppUtils.setVisible(this.mboundView2, showCloseButton);
            AppUtils.setVisible(this.mboundView4, showTitle);
        }
        if (presenterOrInsertFlags != 0L) {
            AppUtils.bindTextTransformationFlags(this.mboundView4, title, titleUppercase, titleLowercase);
        }
    }

    // callback impls
    @Override
    public final void onItemClick(int sourceId, View callbackView) {
        // The field is read at click time, so a click before any presenter is set, or after it has
        // been set to null, does nothing.
        SurveyCell presenter = mPresenter;
        if (presenter != null) {
            presenter.onButtonClick(callbackView);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any dirty bit is waiting for executeBindings.
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing replaces pending presenter or insert bits, but 0x4 alone
            // already matches every mask executeBindings tests (0x5, 0x6 and 0x7).
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base constructor was given a local field count of 0, so no observable field is
        // registered and there is nothing to react to.
        return false;
    }

    /**
     * Click target for mboundView2. executeBindings sets value each time it installs the handler,
     * before the handler can receive a click.
     */
    public static class ActionClickHandler implements View.OnClickListener {
        public SurveyCell value;

        @Override
        public void onClick(View view) {
            value.onCloseClick(view);
        }
    }
}
