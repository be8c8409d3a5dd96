// Stand-in for the Baidu location SDK's fix, made from an Android Location.
package com.baidu.location;

import android.location.Location;

public class BDLocation {
    private final Location location;
    private final String address;

    BDLocation(Location location, String address) {
        this.location = location;
        this.address = address;
    }

    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }

    public float getRadius() {
        return location.getAccuracy();
    }

    public String getAddrStr() {
        return address;
    }
}
