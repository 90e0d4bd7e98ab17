/*
 * Holds one price option (hours, rate, convenience fee and tax percentage). It implements
 * Parcelable so Android can flatten it into a Parcel and rebuild it, for example for an Intent
 * extra.
 */
package com.vallenix.aceparking.models;

import android.os.Parcel;
import android.os.Parcelable;

public class HourlyRate implements Parcelable {

    private final int hours;
    private final float rate;
    private final float convenienceFee;
    private final float taxPercentage;

    public HourlyRate(int hours, float rate, float convenienceFee, float taxPercentage) {
        this.hours = hours;
        this.rate = rate;
        this.convenienceFee = convenienceFee;
        this.taxPercentage = taxPercentage;
    }

    public int getHours() {
        return hours;
    }

    public float getRate() {
        return rate;
    }

    public float getConvenienceFee() {
        return convenienceFee;
    }

    public float getTaxPercentage() {
        return taxPercentage;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: one int, then three floats.
     * Reordering only one side would load values into the wrong fields.
     */
    protected HourlyRate(Parcel in) {
        hours = in.readInt();
        rate = in.readFloat();
        convenienceFee = in.readFloat();
        taxPercentage = in.readFloat();
    }

    /**
     * Android calls this CREATOR to rebuild single instances and arrays from a parcel.
     */
    public static final Creator<HourlyRate> CREATOR = new Creator<HourlyRate>() {
        @Override
        public HourlyRate createFromParcel(Parcel in) {
            return new HourlyRate(in);
        }

        @Override
        public HourlyRate[] newArray(int size) {
            return new HourlyRate[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are stored.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.hours);
        parcel.writeFloat(this.rate);
        parcel.writeFloat(this.convenienceFee);
        parcel.writeFloat(this.taxPercentage);
    }
}
