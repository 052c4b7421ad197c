// Stand-in for AndroidX customview's AbsSavedState (outside code): keeps the super state across a Parcel.
package androidx.customview.view;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class AbsSavedState implements Parcelable {
    private final Parcelable superState;

    protected AbsSavedState(Parcelable superState) {
        // Accepts null; AndroidX's throws IllegalArgumentException for a null super state.
        this.superState = superState;
    }

    protected AbsSavedState(Parcel source, ClassLoader loader) {
        this.superState = source.readParcelable(loader);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(superState, flags);
    }
}
