package app.media;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Delivers each set value at most once, so an observer attached later does not receive the
 * previous value again.
 */
public final class SingleLiveEvent<T> extends MutableLiveData<T> {

    public final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        // The pending flag is shared, so only the first observer to see a value receives it.
        if (hasActiveObservers()) {
            Log.w("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.");
        }
        super.observe(owner, new Observer<T>() {
            @Override
            public final void onChanged(T value) {
                // Deliver each value only once
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(value);
                }
            }
        });
    }

    @Override
    public void setValue(T value) {
        // The flag is set before super, because super dispatches to active observers right away.
        pending.set(true);
        super.setValue(value);
    }

    /**
     * Sends one event to the observer; called on the main thread.
     */
    public void emit(T value) {
        setValue(value);
    }

    /**
     * Sends one event from any thread; it reaches the observer on the main thread.
     */
    public void post(T value) {
        postValue(value);
    }
}
