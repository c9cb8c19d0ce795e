// Stands in for the androidx.databinding runtime, which no registry serves.
package androidx.databinding;

/** Told around each pass of executePendingBindings; onPreBind may cancel the pass. */
public abstract class OnRebindCallback<T extends ViewDataBinding> {

    /** Returns false to cancel this pass; every callback then gets onCanceled. */
    public boolean onPreBind(T binding) {
        return true;
    }

    public void onCanceled(T binding) {
    }

    public void onBound(T binding) {
    }
}
