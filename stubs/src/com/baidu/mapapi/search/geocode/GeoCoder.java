// Stand-in for the Baidu map SDK GeoCoder: there is no map search service here, so a geocode request
// is not sent and finds no result.
package com.baidu.mapapi.search.geocode;

public class GeoCoder {

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public boolean geocode(GeoCodeOption option) {
        return false;
    }
}
