/*
 * Binds an event ticket screen to an EventTicketInfo. setViewModel stores the model, marks a dirty
 * bit and asks for a rebind. executeBindings later reads the owner, date, title, location, QR
 * bitmap and lazily built EventTicketStyle, then pushes texts, text styles, tints, the close icon
 * and footer visibility into the inherited views. The setters and the binding pass share one long
 * of dirty bits, guarded by synchronizing on the binding. One reused ViewModelClickListener makes
 * the floating button navigate up.
 */
package app.ui.binding;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import app.article2.Channel;
import app.ui.AppUtils;
import app.ui.style.LocalImageResource;
import app.ui.style.StyleKey;
import app.ui.style.TextStyle;
import app.ui.ticket.EventTicketInfo;
import app.ui.ticket.EventTicketStyle;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ortec.sciencrew.R;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class CardPromoBinding extends FragmentTicketBinding
{

    /**
     * Maps views that have ids but no binding expressions to their slots in the bindings array.
     * The static block fills slots 12 to 15, and mapBindings uses it to find those views.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @Nullable
    public ViewModelClickListener clickListener;
    /**
     * Dirty bits: 1 means the view model changed and 2 means a full invalidate. executeBindings
     * binds when either bit is set.
     */
    public long mDirtyFlags;

    public CardPromoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root)
    {
        // mapBindings walks the view tree into 16 slots, which the private constructor casts to
        // the view types the parent expects.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
    }

    private CardPromoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
    {
        // Slot indexes must match the layout's view tags and the sViewsWithIds entries. Slot 0,
        // the root view, is the second-to-last view argument.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[14], (FloatingActionButton) bindings[1], (TextView) bindings[5], (View) bindings[15], (TextView) bindings[6], (TextView) bindings[3], (TextView) bindings[8], (TextView) bindings[10], (TextView) bindings[4], (Guideline) bindings[13], (TextView) bindings[7], (TextView) bindings[9], (ImageView) bindings[11], (ConstraintLayout) bindings[12], (ConstraintLayout) bindings[0], (ConstraintLayout) bindings[2]);
        // The all-ones value is replaced at once by invalidateAll below, which sets the flags to
        // 2.
        mDirtyFlags = -1;
        // The bound views' tags are cleared. The root is then tagged with this binding under
        // R.id.dataBinding, so the binding can be found from its view.
        fab.setTag(null);
        dateHeaderView.setTag(null);
        eventDateView.setTag(null);
        eventHeaderView.setTag(null);
        locationView.setTag(null);
        ownerView.setTag(null);
        eventTitleView.setTag(null);
        locationHeaderView.setTag(null);
        participantHeaderView.setTag(null);
        qrCodeView.setTag(null);
        closeLabelView.setTag(null);
        footerContainer.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    static
    {
        sViewsWithIds.put(R.id.ticketContainer, 12);
        sViewsWithIds.put(R.id.guideline, 13);
        sViewsWithIds.put(R.id.bottomContainer, 14);
        sViewsWithIds.put(R.id.dotsView, 15);
    }

    @Override
    public void executeBindings()
    {
        // The bits are copied and cleared under the lock, so a change made during this pass marks
        // a new rebind instead of being lost.
        long dirtyFlags;
        synchronized (this)
        {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once into a local, so the whole pass works on one instance.
        EventTicketInfo viewModel = this.viewModel;
        Bitmap qrCode = null;
        EventTicketStyle style = null;
        String owner = null;
        Channel userChannel = null;
        String eventDate = null;
        String eventTitle = null;
        String location = null;
        boolean upperCase = false;
        TextStyle titleStyle = null;
        TextStyle bodyStyle = null;
        boolean visible = false;
        String dateHeader = null;
        String eventHeader = null;
        String locationHeader = null;
        String participantHeader = null;
        LocalImageResource closeIcon = null;
        TextStyle metaStyle = null;
        ViewModelClickListener clickListener = null;
        int backgroundColor = 0;
        int textColor = 0;
        // setViewModel sets 1 and invalidateAll sets 2, so mask 3 catches both. For example, after
        // construction and one setViewModel the copy is 3 and every view is rebound. With a null
        // model or a null style, the values keep their null, false or 0 defaults and are pushed
        // that way.
        if ((dirtyFlags & 3) != 0)
        {
            if (viewModel != null)
            {
                // read viewModel.ownerName
                owner = viewModel.ownerName;
                // read viewModel.user
                userChannel = viewModel.ticketInfo;
                // read viewModel.style
                style = (EventTicketStyle) viewModel.styleLazy.getValue();
                // The listener is created on the first pass that has a model and reused on later
                // passes, with its model updated each time.
                clickListener = this.clickListener;
                if (clickListener == null)
                {
                    clickListener = new ViewModelClickListener();
                    this.clickListener = clickListener;
                }
                clickListener.viewModel = viewModel;
                // read viewModel.dateTime
                eventDate = viewModel.eventDate;
                // read viewModel.title
                eventTitle = viewModel.eventTitle;
                // read viewModel.location
                location = viewModel.location;
                // read viewModel.qrCodeUrl
                qrCode = (Bitmap) viewModel.qrCode.getValue();
            }
            // read user != null
            visible = userChannel != null;
            // Footer visibility depends only on whether ticketInfo is non-null. Every value read
            // from the style below needs a non-null style.
            if (style != null)
            {
                // read style.upperCaseMeta
                upperCase = style.upperCaseMeta;
                // read style.contentTitleStyle()
                titleStyle = style.buildTitleStyle();
                // read style.locationHeader
                locationHeader = style.locationHeader;
                // read style.participantHeader
                participantHeader = style.participantHeader;
                // read style.eventHeader
                eventHeader = style.eventHeader;
                // read style.closeLabel
                closeIcon = app.ui.style.IconType.Companion.fromCode((String) style.closeLabel.getValue()).getIcon();
                textColor = style.resolveColor(StyleKey.LIGHT_TEXT_COLOR);
                // read style.dateHeader
                dateHeader = style.dateHeader;
                // read style.contentMetaStyle()
                metaStyle = style.buildMetaStyle();
                backgroundColor = style.getThemeColor();
                // read style.contentBodyStyle()
                bodyStyle = style.buildBodyStyle();
            }
        }
        if ((dirtyFlags & 3) != 0)
        {
            // setBackgroundTintList and setImageTintList need API 21. On older builds the button
            // and footer keep their default tints.
            if (ViewDataBinding.getBuildSdkInt() >= 21)
            {
                this.fab.setBackgroundTintList(ColorStateList.valueOf(backgroundColor));
                this.fab.setImageTintList(ColorStateList.valueOf(textColor));
                this.footerContainer.setBackgroundTintList(ColorStateList.valueOf(backgroundColor));
            }
            // clickListener is still null here when the model is null.
            AppUtils.setOnClickListenerSafe(this.fab, clickListener);
            AppUtils.loadFabIcon(this.fab, closeIcon, null);
            AppUtils.applyTextStyle(this.dateHeaderView, metaStyle);
            AppUtils.setTextCase(this.dateHeaderView, dateHeader, upperCase, false);
            TextViewBindingAdapter.setText(this.eventDateView, eventDate);
            AppUtils.applyTextStyle(this.eventDateView, bodyStyle);
            AppUtils.applyTextStyle(this.eventHeaderView, metaStyle);
            AppUtils.setTextCase(this.eventHeaderView, eventHeader, upperCase, false);
            TextViewBindingAdapter.setText(this.locationView, location);
            AppUtils.applyTextStyle(this.locationView, bodyStyle);
            TextViewBindingAdapter.setText(this.ownerView, owner);
            AppUtils.applyTextStyle(this.ownerView, bodyStyle);
            TextViewBindingAdapter.setText(this.eventTitleView, eventTitle);
            AppUtils.applyTextStyle(this.eventTitleView, titleStyle);
            AppUtils.applyTextStyle(this.locationHeaderView, metaStyle);
            AppUtils.setTextCase(this.locationHeaderView, locationHeader, upperCase, false);
            AppUtils.applyTextStyle(this.participantHeaderView, metaStyle);
            AppUtils.setTextCase(this.participantHeaderView, participantHeader, upperCase, false);
            // A null bitmap clears the QR image.
            this.qrCodeView.setImageBitmap(qrCode);
            AppUtils.setVisible(this.footerContainer, visible);
        }
    }

    @Override
    public boolean hasPendingBindings()
    {
        // Returns true while any dirty bit is set, that is between a setter or invalidateAll and
        // the next executeBindings.
        synchronized (this)
        {
            if (mDirtyFlags != 0)
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        // No observables are registered (the local field count is 0), so there is never a change
        // to react to.
        return false;
    }

    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            // Assigning instead of OR-ing drops a pending bit 1, but bit 2 alone already passes
            // the mask 3, so the full pass still runs.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)
    {
        boolean variableSet = true;
        // Only variable id 2 maps to the view model. Any other id returns false, so the caller
        // knows the variable was not taken.
        if (2 == variableId)
        {
            setViewModel((EventTicketInfo) variable);
        } else
        {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable EventTicketInfo viewModel)
    {
        this.viewModel = viewModel;
        synchronized (this)
        {
            // Bit 1 marks the model change. notifyPropertyChanged informs the binding's observers,
            // and requestRebind schedules executeBindings.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }


    /**
     * On click it closes the ticket screen by navigating up with the clicked view's NavController.
     * Its model is refreshed on each binding pass.
     */
    public static class ViewModelClickListener implements View.OnClickListener
    {
        public EventTicketInfo viewModel;

        @Override
        public void onClick(View view)
        {
            // close the ticket screen
            AppUtils.findNavController(view).navigateUp();
        }
    }
}
