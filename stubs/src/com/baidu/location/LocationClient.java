// Stand-in for the Baidu location SDK LocationClient: there is no location service here, so a started
// client gets no fix and its listeners are never called, unless the setting baidu.location (a system
// property "longitude,latitude") gives one: start() then hands that fix to the listeners on the main thread.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final List<BDLocationListener> listeners = new ArrayList<>();

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        String fix = System.getProperty("baidu.location");
        if (fix == null || fix.isEmpty()) return;
        String[] lonLat = fix.split(",");
        BDLocation location = new BDLocation(Double.parseDouble(lonLat[0]), Double.parseDouble(lonLat[1]));
        new Handler(Looper.getMainLooper()).post(() -> {
            for (BDLocationListener l : listeners) l.onReceiveLocation(location);
        });
    }

    public void stop() {
    }
}
