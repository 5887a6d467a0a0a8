/*
 * Wraps one Android ScanResult so it can travel in a Parcel: writeToParcel writes the ScanResult
 * as a nested Parcelable, and CREATOR rebuilds the wrapper by reading it back.
 */
package com.zalvalia.narwelrobots.main.bean;

import android.net.wifi.ScanResult;
import android.os.Parcel;
import android.os.Parcelable;

public class NarwalWifiScanResultBean implements Parcelable {

    ScanResult scanResult;



    public NarwalWifiScanResultBean(ScanResult scanResult) {
        this.scanResult = scanResult;
    }

    public ScanResult getScanResult() {
        return scanResult;
    }

    public void setScanResult(ScanResult scanResult) {
        this.scanResult = scanResult;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.scanResult, flags);
    }

    /**
     * Must read exactly what writeToParcel wrote, in the same order; a field added to one side
     * needs a matching change on the other, or reads fall out of step.
     */
    protected NarwalWifiScanResultBean(Parcel in) {
        this.scanResult = in.readParcelable(ScanResult.class.getClassLoader());
    }

    public static final Creator<NarwalWifiScanResultBean> CREATOR = new Creator<NarwalWifiScanResultBean>() {
        @Override
        public NarwalWifiScanResultBean createFromParcel(Parcel source) {
            return new NarwalWifiScanResultBean(source);
        }

        @Override
        public NarwalWifiScanResultBean[] newArray(int size) {
            return new NarwalWifiScanResultBean[size];
        }
    };
}
