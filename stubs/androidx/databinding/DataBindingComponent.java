// Stands in for the androidx.databinding runtime, which no registry serves.
package androidx.databinding;

/**
 * The component handed to generated bindings. The data-binding compiler generates it with getters
 * for instance binding adapters; this app has none, so it is empty.
 */
public interface DataBindingComponent {
}
