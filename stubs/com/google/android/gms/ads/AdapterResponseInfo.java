// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdapterResponseInfo.
package com.google.android.gms.ads;

public class AdapterResponseInfo {
    private final String adapterClassName;
    private final String adSourceId;
    private final String adSourceName;

    public AdapterResponseInfo(String adapterClassName, String adSourceId, String adSourceName) {
        this.adapterClassName = adapterClassName;
        this.adSourceId = adSourceId;
        this.adSourceName = adSourceName;
    }

    public String getAdapterClassName() { return adapterClassName; }

    public String getAdSourceId() { return adSourceId; }

    public String getAdSourceName() { return adSourceName; }
}
