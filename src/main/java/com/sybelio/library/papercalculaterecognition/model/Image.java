/*
 * Holds one album picture's id, name, path, chosen flag and quality-check code, and passes them
 * between components as a Parcelable.
 */
package com.sybelio.library.papercalculaterecognition.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture of the album (MediaStore row): its id, name and file path, and whether it is chosen.
 */
public class Image implements Parcelable {
    public long id;
    public String name;
    public String path;
    public boolean isSelected;
    /** The local quality check's answer (ImageCheck): 0 passed. */
    public int checkResult;

    public Image(long id, String name, String path, boolean isSelected) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.isSelected = isSelected;
    }

    protected Image(Parcel in) {
        // Reads in the order writeToParcel writes: id, name, path, the flag as a byte (non-zero
        // means chosen), then checkResult last. Changing the order on either side corrupts every
        // field after it.
        this(in.readLong(), in.readString(), in.readString(), in.readByte() != 0);
        checkResult = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(path);
        // The boolean goes as one byte: 1 when chosen, 0 otherwise.
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeInt(checkResult);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
