/*
 * Holds the ticket layout's views as public final fields and a bindable EventTicketInfo. A
 * concrete subclass implements setViewModel and decides how the ticket data reaches the texts and
 * QR image. Callers get an instance from inflate, which goes through DataBindingUtil so that the
 * class registered for fragment_ticket is returned, and then hand it a view model. The view
 * references are fixed at construction and never reassigned, while the view model can be replaced
 * or cleared at any time.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ortec.sciencrew.R;

import app.ui.ticket.EventTicketInfo;

/**
 * Event ticket screen: ticket texts, QR code, close button and footer, bound to an EventTicketInfo
 * (variable 2).
 */
public abstract class FragmentTicketBinding extends ViewDataBinding {

    // views
    public final ConstraintLayout bottomContainer;
    public final FloatingActionButton fab;
    public final TextView dateHeaderView;
    public final View dotsView;
    public final TextView eventDateView;
    public final TextView eventHeaderView;
    public final TextView locationView;
    public final TextView ownerView;
    public final TextView eventTitleView;
    public final Guideline guideline;
    public final TextView locationHeaderView;
    public final TextView participantHeaderView;
    public final ImageView qrCodeView;
    public final ConstraintLayout ticketContainer;
    public final ConstraintLayout closeLabelView;
    public final ConstraintLayout footerContainer;

    // variables
    @Bindable
    protected EventTicketInfo viewModel;

    /**
     * The subclass passes in each view already resolved from the inflated root, and they are
     * stored unchanged. localFieldCount goes straight to ViewDataBinding, which uses it to size
     * its table of observed fields.
     */
    protected FragmentTicketBinding(Object bindingComponent, View root, int localFieldCount,
            ConstraintLayout bottomContainer, FloatingActionButton fab, TextView dateHeaderView,
            View dotsView, TextView eventDateView, TextView eventHeaderView, TextView locationView,
            TextView ownerView, TextView eventTitleView, Guideline guideline, TextView locationHeaderView,
            TextView participantHeaderView, ImageView qrCodeView, ConstraintLayout ticketContainer,
            ConstraintLayout closeLabelView, ConstraintLayout footerContainer) {
        super(bindingComponent, root, localFieldCount);
        this.bottomContainer = bottomContainer;
        this.fab = fab;
        this.dateHeaderView = dateHeaderView;
        this.dotsView = dotsView;
        this.eventDateView = eventDateView;
        this.eventHeaderView = eventHeaderView;
        this.locationView = locationView;
        this.ownerView = ownerView;
        this.eventTitleView = eventTitleView;
        this.guideline = guideline;
        this.locationHeaderView = locationHeaderView;
        this.participantHeaderView = participantHeaderView;
        this.qrCodeView = qrCodeView;
        this.ticketContainer = ticketContainer;
        this.closeLabelView = closeLabelView;
        this.footerContainer = footerContainer;
    }

    @Nullable
    public EventTicketInfo getViewModel() {
        // Returns the protected field as it was last assigned, or null until a value is stored
        // there.
        return viewModel;
    }

    /**
     * Left to the concrete binding, which decides how the EventTicketInfo is written into the
     * views. The parameter is nullable, so an implementation has to handle clearing the ticket as
     * well as setting one.
     */
    public abstract void setViewModel(@Nullable EventTicketInfo viewModel);

    /** Inflates fragment_ticket through the mapper. */
    @NonNull
    public static FragmentTicketBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // DataBindingUtil resolves the binding class mapped to this layout id, which is why the
        // declared type here is the abstract base. With attachToRoot false and a non-null root,
        // the root only supplies layout parameters.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_ticket, root, attachToRoot);
    }
}
