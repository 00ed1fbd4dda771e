/*
 * A dialog click listener that can travel inside a Bundle and carries an optional button label.
 * Callers subclass it and override onClick. Only the label is written to the parcel. An instance
 * rebuilt through CREATOR is therefore a plain BaseOnClickListener whose onClick does nothing.
 */
package linx.lib.util.ui;

import android.content.DialogInterface;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Listener de click com label para ser usado na DialogHelper
 */
public class BaseOnClickListener implements DialogInterface.OnClickListener, Parcelable{

    /**
     * A null label makes AlertDialogFragment use its default button text.
     */
    private String label;


    public BaseOnClickListener() {
        super();
    }

    public BaseOnClickListener(String label) {
        super();
        this.label = label;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Reads the fields in the same order that writeToParcel writes them.
     */
    public BaseOnClickListener(Parcel in) {
        label = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<BaseOnClickListener> CREATOR
            = new Parcelable.Creator<BaseOnClickListener>() {
        public BaseOnClickListener createFromParcel(Parcel in) {
            return new BaseOnClickListener(in);
        }

        public BaseOnClickListener[] newArray(int size) {
            return new BaseOnClickListener[size];
        }
    };
}
