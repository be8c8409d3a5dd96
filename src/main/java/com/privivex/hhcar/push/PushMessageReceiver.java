/*
 * Receives broadcasts from the push service. A pushed message has its JSON type, content and
 * optional id read, and is then routed by type and login state: chat goes straight to an open chat
 * screen, and everything else becomes a system notification whose tap target showNotification
 * picks from a numeric code. A bind result has its user and channel ids stored in the application
 * fields and shared preferences. A new login request is sent when a logged-in user receives a
 * different push user id.
 */
package com.privivex.hhcar.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.privivex.webservice.ResultListener;
import com.privivex.webservice.WebServiceThread;
import com.privivex.prefs.SharedPrefs;
import com.privivex.hhcar.HhCarApplication;
import com.privivex.hhcar.R;
import com.privivex.hhcar.activity.ActivityContentActivity;
import com.privivex.hhcar.activity.ChatActivity;
import com.privivex.hhcar.activity.CouponContentActivity;
import com.privivex.hhcar.activity.LoginActivity;
import com.privivex.hhcar.model.UserInfo;
import com.privivex.hhcar.parser.ApiParams;

import org.json.JSONObject;

import java.util.ArrayList;

public class PushMessageReceiver extends BroadcastReceiver implements ResultListener{
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals("com.baidu.android.pushservice.action.MESSAGE")){
			String pushMsgStr = intent.getExtras().getString("message_string");
			try{
				JSONObject pushMsg = new JSONObject(pushMsgStr);
				int type = pushMsg.getInt("type");
				String content = pushMsg.getString("content");
				// A missing or JSON-null id leaves an empty string, so showNotification always
				// receives a non-null id.
				String id = "";
				if(pushMsg.has("id") && !pushMsg.isNull("id")){
					id = pushMsg.getString("id");
				}
				switch(type){
				case 0://聊天
					if(HhCarApplication.isLoggedIn){
						if(ChatActivity.active){
							// While the chat screen is active, the text goes to its handler as
							// message code 2 instead of raising a notification.
							Message msg = new Message();
							msg.what = 2;
							msg.obj = content;
							ChatActivity.instance.handler.sendMessage(msg);
						}else{
							String info = context.getResources().getString(R.string.chatPushInfo);
							showNotification(context,info,0,"");
						}
					}else{
						String info = context.getResources().getString(R.string.chatPushInfo);
						// Code 2 differs from 0 so that tapping opens the login screen first; both
						// codes show the same chat info string.
						showNotification(context,info,2,"");
					}
					break;
				case 1://公告
					showNotification(context,content,1,"");
					break;
				case 2://优惠券
					if(HhCarApplication.isLoggedIn){
						// Logged-in users get code 10 (open the coupon) and others get 11 (log in
						// first); activities below use 20 and 21 the same way.
						showNotification(context,content,10,id);
					}else{
						showNotification(context,content,11,id);
					}
					break;
				case 3://活动
					if(HhCarApplication.isLoggedIn){
						showNotification(context,content,20,id);
					}else{
						showNotification(context,content,21,id);
					}
					break;
				}
			}catch(Exception e){
				
			}
		}else if(intent.getAction().equals("com.baidu.android.pushservice.action.RECEIVE")){
			byte[] content = intent.getByteArrayExtra("content");
			String pushMsgStr = new String(content);
			try{
				JSONObject pushMsg = new JSONObject(pushMsgStr);
				JSONObject responseParams = pushMsg.getJSONObject("response_params");
				String userId = responseParams.getString("user_id");
				String channelId = responseParams.getString("channel_id");
				if(userId != null && userId.length()>0 && channelId != null && channelId.length()>0){
					boolean isSameUser = false;
					// Ids count as unchanged when they match the stored one or when nobody is
					// logged in, so only a logged-in user whose push user id changed triggers a
					// login.
					if(HhCarApplication.pushUserId.equals(userId) || !HhCarApplication.isLoggedIn){
						isSameUser = true;
					}	
					HhCarApplication.pushUserId = userId;
					HhCarApplication.pushChannelId = channelId;
					SharedPrefs.putString(context,"user_id",userId);
					SharedPrefs.putString(context,"channel_id", channelId);
					if(!isSameUser){
						UserInfo userInfo = new UserInfo();
						userInfo.username = HhCarApplication.loginUsername;
						userInfo.password = HhCarApplication.loginPassword;
						String url = "UserLogin";
						ArrayList params = ApiParams.buildLoginParams(userInfo);
						// Logs in again with the saved credentials under request code 2; this
						// receiver is the listener, and its callbacks below ignore the result.
						new WebServiceThread((byte) 2, url, params, this);
					}
				}
				// Set whenever parsing succeeds, even when an id was empty and nothing was stored.
				HhCarApplication.pushBound = true;
			}catch(Exception e){
				
			}			
		}else if(intent.getAction().equals("com.baidu.android.pushservice.action.notification.CLICK")){
			
		}
	}	
	
	private void showNotification(Context context,String content,int type,String id){
		NotificationManager mNotificationManager = (NotificationManager)  
	    context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Each code doubles as notification id and PendingIntent request code, so a new push of
		// the same kind replaces the earlier notification instead of stacking.
		mNotificationManager.cancel((String) context.getText(R.string.app_name),type);
		Intent intent = new Intent();
		try {
			switch(type){
			case 0:
				intent = new Intent(context, ChatActivity.class);
				break;
			case 1:
				// Announcements keep the empty Intent created above.
				break;
			case 2:
				intent = new Intent(context, LoginActivity.class);
				intent.putExtra("type", 12);
				break;
			case 10:
				intent = new Intent(context, CouponContentActivity.class);
				intent.putExtra("id", id);
				break;
			case 11:
				intent = new Intent(context, LoginActivity.class);
				intent.putExtra("type", 30);
				intent.putExtra("id", id);
				break;
			case 20:
				intent = new Intent(context, ActivityContentActivity.class);
				intent.putExtra("id", id);
				break;
			case 21:
				intent = new Intent(context, LoginActivity.class);
				intent.putExtra("type", 31);
				intent.putExtra("id", id);
				break;
			}			
		} catch(Exception e) {
		}
		// FLAG_UPDATE_CURRENT writes the new extras, such as a new id, into any pending intent
		// already held for this code.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, type, intent,PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);  
		Notification notification = new Notification.Builder(context).setSmallIcon(R.drawable.ic_launcher).setTicker(content).setWhen(System.currentTimeMillis())
				.setContentTitle(context.getText(R.string.app_name)).setContentText(content).setContentIntent(pendingIntent).build();
		// Assigning replaces any flags the builder set; auto-cancel removes the notification once
		// it is tapped.
		notification.flags = Notification.FLAG_AUTO_CANCEL;		
		notification.defaults = Notification.DEFAULT_SOUND;
		mNotificationManager.notify((String) context.getText(R.string.app_name),type,notification);
	}

	@Override
	public void onRequestStart() {
		
	}

	@Override
	public void onSuccess(byte requestCode, String result) {
		
	}

	@Override
	public void onError(byte requestCode, String errorInfo) {
		
	}
}
