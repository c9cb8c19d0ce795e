// Stands in for the androidx.databinding runtime, which no registry serves.
package androidx.databinding;

/** An object that tells its callbacks when one of its properties changes. */
public interface Observable {

    void addOnPropertyChangedCallback(OnPropertyChangedCallback callback);

    void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback);

    abstract class OnPropertyChangedCallback {
        /** propertyId is a BR id; 0 (BR._all) means that every property may have changed. */
        public abstract void onPropertyChanged(Observable sender, int propertyId);
    }
}
