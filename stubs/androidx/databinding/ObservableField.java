// Stands in for the androidx.databinding runtime, which no registry serves.
package androidx.databinding;

/** Holds one value and notifies its callbacks when set to a different one. */
public class ObservableField<T> extends BaseObservable {
    private T mValue;

    public ObservableField() {
    }

    public ObservableField(T value) {
        mValue = value;
    }

    public T get() {
        return mValue;
    }

    public void set(T value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
