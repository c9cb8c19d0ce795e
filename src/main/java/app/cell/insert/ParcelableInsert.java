/*
 * Carries an insert across Android parcels as its JSON text plus a parcelable screen context, the
 * form Insert.getContext produces and Insert.fromParcelable reads back. writeToParcel writes the
 * string and then the context, and CREATOR reads them in that same order, so the two must change
 * together.
 */
package app.cell.insert;

import android.os.Parcel;
import android.os.Parcelable;

import com.renmetix.androidcore.engine.context.parcelable.ContextParcelable;

import app.util.Strings;
import kotlin.jvm.internal.Intrinsics;

public final class ParcelableInsert implements Parcelable {
    public static final Creator<ParcelableInsert> CREATOR = new Creator() {
        @Override
        public ParcelableInsert createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The class loader of this class is used to find the ContextParcelable type; a null
            // string or context read here fails the constructor's non-null checks.
            return new ParcelableInsert(parcel.readString(),
                    (ContextParcelable) parcel.readParcelable(ParcelableInsert.class.getClassLoader()));
        }

        @Override
        public ParcelableInsert[] newArray(int size) {
            return new ParcelableInsert[size];
        }
    };
    public final String data; // Json
    public final ContextParcelable context;

    public ParcelableInsert(String data, ContextParcelable context) {
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(context, "context");
        this.data = data;
        this.context = context;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ParcelableInsert)) return false;
        ParcelableInsert o = (ParcelableInsert) other;
        if (!Intrinsics.areEqual(this.data, o.data)) {
            return false;
        }
        return Intrinsics.areEqual(this.context, o.context);
    }

    @Override
    public int hashCode() {
        // Combines both hashes with the usual 31 multiplier, covering the same two fields that
        // equals compares.
        return (this.data.hashCode() * 31) + this.context.hashCode();
    }

    @Override
    public String toString() {
        return new StringBuilder("ParcelableInsert(data=").append(this.data).append(", context=").append(this.context).append(')').toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.data);
        out.writeParcelable(this.context, flags);
    }
}
