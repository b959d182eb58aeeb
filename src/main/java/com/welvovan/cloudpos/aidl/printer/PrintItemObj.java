/*
 * Holds one line of text to print together with its font scale, font type, alignment, underline
 * flag and line height, and carries it across processes as a Parcelable. Each constructor sets
 * more of these fields and leaves the rest at their defaults. The Parcel constructor and
 * writeToParcel must read and write the six fields in the same order. AidlPrinter.printText sends
 * a list of these through writeTypedList, and the other side rebuilds it with CREATOR.
 */
package com.welvovan.cloudpos.aidl.printer;

import android.os.Parcel;
import android.os.Parcelable;

import com.welvovan.cloudpos.data.PrinterConstant;

public class PrintItemObj implements Parcelable {
    /**
     * AidlPrinter.Stub passes this CREATOR to createTypedArrayList to build each item from the
     * incoming Parcel.
     */
    public static final Parcelable.Creator<PrintItemObj> CREATOR = new PrintItemObjCreator();
    /**
     * text want to print
     */
    private String text = null;
    /**
     * font scale
     */
    private int fontScale = PrinterConstant.FontScale.FONTSCALE_W_H;
    /**
     * font type
     */
    private int fontType = PrinterConstant.FontType.FONTTYPE_N;
    /**
     * line align mode
     */
    public ALIGN align = ALIGN.LEFT;
    private boolean isUnderline = false;
    /**
     * The default line height of 6 holds unless the six-argument constructor, the Parcel
     * constructor or setLineHeight replaces it.
     */
    private int lineHeight = 6;

    public PrintItemObj(String text) {
        this.text = text;
    }

    public PrintItemObj(String paramString, int paramInt) {
        this.text = paramString;
        this.fontType = paramInt;
    }

    public PrintItemObj(String paramString, int paramInt1, int paramInt2) {
        this.text = paramString;
        this.fontScale = paramInt1;
        this.fontType = paramInt2;
    }

    public PrintItemObj(String paramString, int paramInt1, int paramInt2,
                        ALIGN paramALIGN) {
        this.text = paramString;
        this.fontScale = paramInt1;
        this.fontType = paramInt2;
        this.align = paramALIGN;
    }

    public PrintItemObj(String paramString, int paramInt1, int paramInt2,
                        ALIGN paramALIGN, boolean paramBoolean) {
        this.text = paramString;
        this.fontScale = paramInt1;
        this.fontType = paramInt2;
        this.align = paramALIGN;
        this.isUnderline = paramBoolean;
    }

    public PrintItemObj(String paramString, int paramInt1, int paramInt2,
                        ALIGN paramALIGN, boolean paramBoolean, int lineHeight) {
        this.text = paramString;
        this.fontScale = paramInt1;
        this.fontType = paramInt2;
        this.align = paramALIGN;
        this.isUnderline = paramBoolean;
        this.lineHeight = lineHeight;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: text, scale, type, align,
     * underline, line height. Alignment and underline travel through readValue, so each is
     * restored from its type tag as an object and then cast.
     */
    public PrintItemObj(Parcel paramParcel) {
        this.text = paramParcel.readString();
        this.fontScale = paramParcel.readInt();
        this.fontType = paramParcel.readInt();
        this.align = ((ALIGN) paramParcel.readValue(ALIGN.class
                .getClassLoader()));
        this.isUnderline = ((Boolean) paramParcel.readValue(Boolean.class
                .getClassLoader())).booleanValue();
        this.lineHeight = paramParcel.readInt();
    }

    public int describeContents() {
        return 0;
    }

    public ALIGN getAlign() {
        return this.align;
    }

    public int getFontScale() {
        return this.fontScale;
    }

    public int getFontType() {
        return this.fontType;
    }

    public int getLineHeight() {
        return this.lineHeight;
    }

    public String getText() {
        return this.text;
    }

    public boolean isUnderline() {
        return this.isUnderline;
    }

    public void setAlign(ALIGN paramALIGN) {
        this.align = paramALIGN;
    }

    public void setFontScale(int paramInt) {
        this.fontScale = paramInt;
    }

    public void setFontType(int paramInt) {
        this.fontType = paramInt;
    }

    public void setLineHeight(int lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setText(String paramString) {
        this.text = paramString;
    }

    public void setUnderline(boolean paramBoolean) {
        this.isUnderline = paramBoolean;
    }

    /**
     * The field order here is the wire format shared with the Parcel constructor. Adding or
     * reordering a field needs the same change there, or every later field is read from the wrong
     * position.
     */
    public void writeToParcel(Parcel paramParcel, int paramInt) {
        paramParcel.writeString(this.text);
        paramParcel.writeInt(this.fontScale);
        paramParcel.writeInt(this.fontType);
        // writeValue records a type tag before each value, so the enum is written in its
        // serialized form and the Boolean as a boxed value.
        paramParcel.writeValue(this.align);
        paramParcel.writeValue(Boolean.valueOf(this.isUnderline));
        paramParcel.writeInt(this.lineHeight);
    }

    public enum ALIGN {
        LEFT, CENTER, RIGHT;

    }

}
