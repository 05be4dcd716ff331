// Stand-in for the Baidu location SDK LocationClientOption: the settings of a location request.
package com.baidu.location;

/**
 * Only stored: LocationClient here ignores these settings, which the Baidu SDK applies.
 */
public class LocationClientOption {

    String coorType;
    String addrType;
    String prodName;
    boolean disableCache;
    int priority;
    int scanSpan;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public void disableCache(boolean disableCache) {
        this.disableCache = disableCache;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
