/*
 * Shows the user's own position on a Baidu map and lets a logged-in user navigate to, or phone,
 * the sale shop stored in their session. onCreate starts the LocationClient before it builds any
 * views, and nothing in this class assigns currentLocation, so startNavigation depends on other
 * code setting it first. Navigation and dialing both need app.userSession and its saleShop, and
 * without a session the login screen opens instead. The MapView gets the activity's pause, resume
 * and destroy callbacks, and onDestroy stops location updates before it tears the map down.
 */
package com.privivex.hhcar.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviPara;
import com.privivex.hhcar.R;
import com.privivex.util.SystemUtil;

public class MyPositionActivity extends SuperActivity {

	BaiduMap baiduMap;
	MapView mapView;
	private LocationClient locationClient;
	/**
	 * Built when the field is initialised, so it already exists when initLocationClient registers
	 * it.
	 */
	private MyPositionLocationListener locationListener = new MyPositionLocationListener(this);
	private MyLocationConfiguration.LocationMode locationMode;
	private BitmapDescriptor markerIcon;
	MyLocationData locationData;
	LatLng currentLocation;

	private Button navigateButton;
	private Button dialButton;

	/**
	 * Must run before initMap, because initMap reads locationMode. onCreate keeps that order by
	 * calling this method before setupViews.
	 */
	private void initLocationClient() {
		locationMode = MyLocationConfiguration.LocationMode.NORMAL;
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setAddrType("all");
		option.setOpenGps(true);
		// Asks for coordinates in Baidu's bd09ll latitude/longitude system, the same system the
		// map's LatLng values use.
		option.setCoorType("bd09ll");
		locationClient.setLocOption(option);
		locationClient.start();
	}
	private void initTitle() {
		initBackButton();
		setTitleResource(R.string.myPositionTitle);
	}

	private void initMap() {
		mapView = (MapView) findViewById(R.id.bmapView);
		baiduMap = mapView.getMap();
		baiduMap.setMyLocationEnabled(true);
		// markerIcon is passed as it stands; nothing in this class assigns it.
		MyLocationConfiguration config = new MyLocationConfiguration(locationMode, true, markerIcon);
		baiduMap.setMyLocationConfigeration(config);
	}

	private void initButtons() {
		navigateButton = (Button) findViewById(R.id.buttonNavigate);
		navigateButton.setOnClickListener(this);
		dialButton = (Button) findViewById(R.id.buttonDialTo4SShop);
		dialButton.setOnClickListener(this);
	}

	/**
	 * onClick calls this only once userSession and saleShop are both non-null. Until a location
	 * fix has set currentLocation, the method shows a toast and returns without navigating.
	 */
	private void startNavigation() {
		if(currentLocation == null) {
			this.showToastText("正在获取位置，请稍候再试");
			return;
		}
		LatLng endPoint = new LatLng(this.app.userSession.saleShop.latitude, this.app.userSession.saleShop.longitude);
		NaviPara para = new NaviPara();
		para.startPoint = currentLocation;
		para.startName = "当前位置";
		para.endPoint = endPoint;
		para.endName = app.userSession.saleShop.name;
		try {
			// Throws BaiduMapAppNotSupportNaviException when the Baidu Maps app cannot handle
			// navigation. The catch block then shows a dialog whose OK button is handled by
			// NaviDialogOkListener.
			BaiduMapNavigation.openBaiduMapNavi(para, this);
		} catch (BaiduMapAppNotSupportNaviException e) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("您尚未安装百度地图app或app版本过低，点击确认安装？");
			builder.setTitle("提示");
			builder.setPositiveButton("确认", new NaviDialogOkListener(this));
			builder.setNegativeButton("取消", new DismissDialogListener(this));
			builder.create().show();
		}
	}

	protected void setupViews() {
		this.initTitle();
		this.initMap();
		this.initButtons();
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Both buttons follow the same gate: no session opens LoginActivity with type 16, and a
		// session without a saleShop does nothing.
		if (v == navigateButton) {
			if (this.app.userSession == null) {
				this.openActivityWithType(LoginActivity.class, 16);
			} else {
				if (this.app.userSession.saleShop != null) {
					startNavigation();
				}
			}
		} else if (v == dialButton) {
			if (this.app.userSession == null) {
				this.openActivityWithType(LoginActivity.class, 16);
			} else {
				if (this.app.userSession.saleShop != null) {
					SystemUtil.dialNumber(this, this.app.userSession.saleShop.phone);
				}
			}
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_my_position);
		this.initLocationClient();
		this.setupViews();
	}

	@Override
	protected void onDestroy() {
		// Location updates and the location layer are switched off before mapView.onDestroy, and
		// the field is then cleared.
		locationClient.stop();
		baiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
		mapView = null;
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}
}
