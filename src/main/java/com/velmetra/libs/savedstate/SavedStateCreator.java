/*
 * Rebuilds SavedState objects from a Parcel for the Parcelable machinery; both create methods use
 * the same constructor, the one without a loader passing null.
 */
package com.velmetra.libs.savedstate;

import android.os.Parcel;
import android.os.Parcelable;

import com.velmetra.libs.bottomsheet.SavedState;

/**
 * Parcelable creator for saved view states; kind 2 builds the bottom sheet's SavedState.
 */
public final class SavedStateCreator implements Parcelable.ClassLoaderCreator<SavedState> {
    /**
     * kind is not read; every instance creates SavedState.
     */
    public SavedStateCreator(int kind) {
    }

    @Override
    public SavedState createFromParcel(Parcel in, ClassLoader loader) {
        return new SavedState(in, loader);
    }

    @Override
    public SavedState createFromParcel(Parcel in) {
        return new SavedState(in, null);
    }

    @Override
    public SavedState[] newArray(int size) {
        // The returned array holds only nulls until filled.
        return new SavedState[size];
    }
}
