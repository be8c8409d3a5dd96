// Stand-in for the Baidu map controller: keeps the location layer's state and the map centre.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {
    public boolean myLocationEnabled;
    public MyLocationConfiguration configuration;
    public MyLocationData locationData;
    public LatLng center;

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        this.configuration = configuration;
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
    }

    /**
     * Sets the centre at once from the target, whereas the real map animates to it.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        center = update.target;
    }
}
