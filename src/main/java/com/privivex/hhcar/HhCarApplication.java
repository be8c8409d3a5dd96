/*
 * Process-wide application object. Its static fields hold display size, login and push state, plus
 * one AsyncImageLoader that the list adapters share. Its public instance fields hold model objects
 * that any code holding this Application can set and read. onCreate runs once per process before
 * any activity starts; it initialises the map SDK and then installs the crash handler.
 */
package com.privivex.hhcar;

import com.baidu.frontia.FrontiaApplication;
import com.baidu.mapapi.SDKInitializer;
import com.privivex.util.AsyncImageLoader;
import com.privivex.util.CrashHandler;
import com.privivex.hhcar.model.ActivityItem;
import com.privivex.hhcar.model.KeyValue;
import com.privivex.hhcar.model.CarBrand;
import com.privivex.hhcar.model.InsuranceKnowledge;
import com.privivex.hhcar.model.CarModel;
import com.privivex.hhcar.model.Coupon;
import com.privivex.hhcar.model.InsuranceCompany;
import com.privivex.hhcar.model.MaintenanceRecord;
import com.privivex.hhcar.model.PostData;
import com.privivex.hhcar.model.PostReply;
import com.privivex.hhcar.model.SaleShop;
import com.privivex.hhcar.model.SaleShopArea;
import com.privivex.hhcar.model.SearchCondition;
import com.privivex.hhcar.model.UserInfo;

public class HhCarApplication extends FrontiaApplication {
	
	public static boolean pushBound = false;
	
	/**
	 * Stays 480 until assigned. The image adapters size icons to two fifths of it, which is 192
	 * pixels at this default.
	 */
	public static int displayWidth = 480;
	
	public static double displayDensity = 1.0;
	
	/**
	 * Saved images wider than this are scaled down to it.
	 */
	public static int maxImageWidth = 640;
	
	public static boolean isLoggedIn = false;
	
	public static String loginUsername;
	
	public static String loginPassword;
	
	public static String pushUserId = "1";
	
	public static String pushChannelId = "1";
	
	/**
	 * A single loader for the process; ActivityAdapter, RaffleRecordAdapter and
	 * RecommendPostAdapter all request bitmaps through it.
	 */
	public static AsyncImageLoader imageLoader = new AsyncImageLoader();
	
	@Override
	public void onCreate() {
		super.onCreate();
		//添加百度地图SDK初始化
		SDKInitializer.initialize(this);
		
		// Given the application context, which lasts as long as the process rather than any one
		// screen.
		CrashHandler crashHandler = CrashHandler.getInstance();
		// 注册crashHandler
		crashHandler.init(getApplicationContext());
		
	}
	
	public String text = "";
	
	public UserInfo userSession;
	public SaleShopArea selectedArea;
	public SaleShop selectedSaleShop;
	public UserInfo cityInfo;
	public InsuranceCompany selectedInsurance;
	public UserInfo userSettings;
	public UserInfo registeredUser;
	public UserInfo resetUser;
	/**
	 * The picked reservation time; never null.
	 */
	public String reserveTime = "";
	
	public ActivityItem activityItem;
	
	public CarModel selectedCarModel;
	public SearchCondition searchCondition;
	
	public Coupon selectedCoupon;
	
	public CarBrand selectedBrand;
	public PostData forumPost;
	public KeyValue postCategory;
	public PostReply postReply;
	public InsuranceKnowledge knowledgeItem;
	
	public PostData newPost;
	
	public MaintenanceRecord maintenanceRecord;
	
}
