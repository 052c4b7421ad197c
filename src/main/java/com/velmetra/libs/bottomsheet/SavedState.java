/*
 * Parcelable snapshot of five BottomSheetBehavior fields layered on the superclass state. One
 * constructor copies J, d, b, G and H from a behavior. The Parcel constructor reads the five back
 * in exactly the order writeToParcel writes them, so the two must change together.
 */
package com.velmetra.libs.bottomsheet;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.customview.view.AbsSavedState;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.velmetra.libs.savedstate.SavedStateCreator;

public final class SavedState extends AbsSavedState {
    /**
     * Creator comes from SavedStateCreator, selected by the argument 2.
     */
    public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator(2);
    public final boolean fitToContents;
    public final boolean hideable;
    public final int peekHeight;
    public final boolean skipCollapsed;
    public final int state;

    public SavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        this.state = parcel.readInt();
        this.peekHeight = parcel.readInt();
        // Booleans travel as ints, and only 1 reads as true; any other value gives false.
        this.hideable = parcel.readInt() == 1;
        this.fitToContents = parcel.readInt() == 1;
        this.skipCollapsed = parcel.readInt() == 1;
    }

    @Override
    public final void writeToParcel(@NonNull Parcel parcel, int flags) {
        // Superclass state goes first, matching the super(parcel, classLoader) read in the Parcel
        // constructor.
        super.writeToParcel(parcel, flags);
        parcel.writeInt(this.state);
        parcel.writeInt(this.peekHeight);
        parcel.writeInt(this.hideable ? 1 : 0);
        parcel.writeInt(this.fitToContents ? 1 : 0);
        parcel.writeInt(this.skipCollapsed ? 1 : 0);
    }

    public SavedState(Parcelable parcelable, BottomSheetBehavior bottomSheetBehavior) {
        super(parcelable);
        this.state = bottomSheetBehavior.J;
        this.peekHeight = bottomSheetBehavior.d;
        this.hideable = bottomSheetBehavior.b;
        this.fitToContents = bottomSheetBehavior.G;
        this.skipCollapsed = bottomSheetBehavior.H;
    }
}
