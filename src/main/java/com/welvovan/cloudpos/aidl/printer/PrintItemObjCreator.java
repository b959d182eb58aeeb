/*
 * Rebuilds PrintItemObj instances and arrays from a Parcel, leaving all field reading to the
 * PrintItemObj constructor that takes the Parcel.
 */
package com.welvovan.cloudpos.aidl.printer;

import android.os.Parcel;
import android.os.Parcelable;

class PrintItemObjCreator implements Parcelable.Creator<PrintItemObj> {

    @Override
    public PrintItemObj createFromParcel(Parcel source) {
        return new PrintItemObj(source);
    }

    @Override
    public PrintItemObj[] newArray(int size) {
        return new PrintItemObj[size];
    }
}
