package app.media;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import java.util.List;

import app.article2.Channel;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Observes changes to a LiveData list and updates a property when the list has changed.
 */
public final class ListChangeObserver implements Observer {
    public boolean initialized;
    public List previousList;
    public final MediatorLiveData<List<Channel>> liveList;

    public ListChangeObserver(MediatorLiveData<List<Channel>> liveList) {
        this.liveList = liveList;
    }

    /**
     * Called when the list has changed. Compares the new list with the previous list and updates the
     * property value.
     *
     * @param t The new list.
     */
    @Override
    public void onChanged(Object t) {

        List list = (List) t;
        Intrinsics.checkNotNullParameter(list, "t");

        // The first value is always forwarded, even an empty list.
        if (!this.initialized) {
            this.initialized = true;
            this.previousList = list;
            this.liveList.setValue(list);
        } else {
            Intrinsics.checkNotNull(this.previousList);
            // Lists of equal size are compared pairwise with isEqual. Only the first mismatch
            // forwards the list, so an unchanged list is not emitted again.
            if (list.size() == this.previousList.size()) {
                int index = 0;
                for (Object item : list) {
                    int nextIndex = index + 1;
                    // Reached only if the index overflows, which a valid list size cannot cause.
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    Channel channel = (Channel) item;
                    Intrinsics.checkNotNull(this.previousList);
                    if (!channel.isEqual((Channel) this.previousList.get(index))) {
                        this.previousList = list;
                        this.liveList.setValue(list);
                        return;
                    }
                    index = nextIndex;
                }

                return;
            }

            // A different size always counts as a change.
            this.previousList = list;
            this.liveList.setValue(list);
        }

    }

}
