/*
 * Receives Baidu location fixes and shows them on the activity's map: it builds the my-location
 * data, recentres the map with an animation, keeps the point in currentLocation and writes the
 * address into a text view.
 */
package com.privivex.hhcar.activity;

import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.privivex.hhcar.R;

class MyPositionLocationListener implements BDLocationListener {
    final MyPositionActivity activity;

    MyPositionLocationListener(MyPositionActivity mypositionactivity) {
        activity = mypositionactivity;
    }

    @Override
    public void onReceiveLocation(BDLocation bdlocation) {
        // A fix is dropped while it is null or the map view has not been set.
        if (bdlocation != null && activity.mapView != null) {
            // Direction is fixed at 100 and accuracy is the fix radius.
            activity.locationData = (new com.baidu.mapapi.map.MyLocationData.Builder())
                    .accuracy(bdlocation.getRadius())
                    .direction(100F)
                    .latitude(bdlocation.getLatitude())
                    .longitude(bdlocation.getLongitude()).build();
            activity.baiduMap.setMyLocationData(activity.locationData);
            MapStatusUpdate mapstatusupdate = MapStatusUpdateFactory.newLatLng(
                    new LatLng(bdlocation.getLatitude(), bdlocation.getLongitude())
            );
            activity.baiduMap.animateMapStatus(mapstatusupdate);
            // currentLocation is read back from the built locationData, so it matches the shown
            // point.
            activity.currentLocation = new LatLng(
                    activity.locationData.latitude, activity.locationData.longitude);
            TextView textview = (TextView) activity.findViewById(R.id.textViewPosition);
            textview.setText(bdlocation.getAddrStr());
        }
    }

    /**
     * POI results are ignored.
     */
    @Override
    public void onReceivePoi(BDLocation bdlocation) {
    }
}
