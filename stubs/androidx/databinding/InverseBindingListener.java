// Stands in for the androidx.databinding runtime, which no registry serves.
package androidx.databinding;

/** Told by a view that its bound attribute changed, so the binding writes it back. */
public interface InverseBindingListener {
    void onChange();
}
