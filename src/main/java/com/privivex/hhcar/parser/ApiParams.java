/*
 * Turns app objects and plain values into the ordered lists of NameValuePair request parameters
 * that the web-service layer sends. Each static method builds a new ArrayList, appends name/value
 * pairs in a fixed order and returns it, so callers get a list they can change freely. Numbers and
 * booleans become strings by concatenation with "", while most authenticated calls start with the
 * user's username and password pairs. Two builders go further: one packs the non-empty profile
 * fields into a single JSON string, and one Base64-encodes photo thumbnails into a JSON array. The
 * only shared state read is the pair of static push identifiers on HhCarApplication, used when
 * building login.
 */
package com.privivex.hhcar.parser;

import com.privivex.hhcar.HhCarApplication;
import com.privivex.hhcar.model.ActivityItem;
import com.privivex.hhcar.model.ChatMessage;
import com.privivex.hhcar.model.SaleShopArea;
import com.privivex.hhcar.model.Coupon;
import com.privivex.hhcar.model.CarBrand;
import com.privivex.hhcar.model.KeyValue;
import com.privivex.hhcar.model.PhotoItem;
import com.privivex.hhcar.model.PostData;
import com.privivex.hhcar.model.PostReply;
import com.privivex.hhcar.model.UserInfo;
import com.privivex.hhcar.model.InsuranceKnowledge;
import com.privivex.util.ImageUtil;
import com.privivex.webservice.NameValuePair;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Has no fields and only static methods, so the builders do not depend on each other and the order
 * in which they are called does not matter.
 */
public class ApiParams {
	
	/**
	 * Takes no input and always returns the same two literal string values, the first under
	 * version and the second under clientType.
	 */
	public static ArrayList buildAppInfoParams() {
		ArrayList params = new ArrayList();
		params.add(new NameValuePair("version", "34"));
		params.add(new NameValuePair("clientType", "0"));
		return params;
	}
	
	public static ArrayList buildPageIdParams(int page, KeyValue data) {
		ArrayList params = new ArrayList();
		// The "" + page concatenation turns the int into its decimal text, so page 3 becomes "3";
		// zero and negative pages are passed through unchecked.
		params.add(new NameValuePair("page", "" + page));
		// Reads the key field of data as the id, so a null data throws NullPointerException before
		// the list is returned.
		params.add(new NameValuePair("id", data.key));
		return params;
	}

	public static ArrayList buildTopicSearchParams(int page, String text,
			String userId, String blockId) {
		// The argument named userId is sent under "username" and blockId under "boardId"; null
		// text or ids go into the pairs as they are.
		ArrayList params = new ArrayList();
		params.add(new NameValuePair("page", "" + page));
		params.add(new NameValuePair("title", text));
		params.add(new NameValuePair("username", userId));
		params.add(new NameValuePair("boardId", blockId));
		return params;
	}

	/**
	 * The id value is the brand id, read from CarBrand.id.
	 */
	public static ArrayList buildCarIdParams(CarBrand data) {
		ArrayList params = new ArrayList();
		params.add(new NameValuePair("id", data.id));
		return params;
	}

	/**
	 * The brand id comes from data.id and the area id from area.id.
	 */
	public static ArrayList buildCarAreaParams(CarBrand data, SaleShopArea area) {
		ArrayList params = new ArrayList();
		params.add(new NameValuePair("id", data.id));
		params.add(new NameValuePair("areaId", area.id));
		return params;
	}

	/**
	 * Sends the area id alone under "id", the same key that buildCarIdParams uses for a brand id.
	 */
	public static ArrayList buildAreaIdParams(SaleShopArea area) {
		ArrayList params = new ArrayList();
		params.add(new NameValuePair("id", area.id));
		return params;
	}

	/**
	 * clientUserId is filled from HhCarApplication.pushUserId and channelId from
	 * HhCarApplication.pushChannelId. Both static fields are read at call time, so they must be set
	 * before login is built.
	 */
	public static ArrayList buildLoginParams(UserInfo user) {
		ArrayList params = new ArrayList();
		params.add(new NameValuePair("username", user.username));
		params.add(new NameValuePair("password", user.password));
		params.add(new NameValuePair("clientUserId", HhCarApplication.pushUserId));
		params.add(new NameValuePair("channelId", HhCarApplication.pushChannelId));
		// Sends the same literal clientType value as buildAppInfoParams.
		params.add(new NameValuePair("clientType", "0"));
		return params;
	}

	public static ArrayList buildUserPageParams(UserInfo user, int page) {
		ArrayList params = new ArrayList();
		params.add(new NameValuePair("username", user.username));
		params.add(new NameValuePair("password", user.password));
		params.add(new NameValuePair("page", "" + page));
		return params;
	}

	/**
	 * The xlc argument is sent as "mileage" and dateTime as "time", and the int type is converted
	 * to text, so type 2 becomes "2".
	 */
	public static ArrayList buildMileageRecordParams(UserInfo user, int type,
			String dateTime, String xlc, String comment) {
		ArrayList params = new ArrayList();
		params.add(new NameValuePair("username", user.username));
		params.add(new NameValuePair("password", user.password));
		params.add(new NameValuePair("type", "" + type));
		params.add(new NameValuePair("time", dateTime));
		params.add(new NameValuePair("mileage", xlc));
		params.add(new NameValuePair("comment", comment));
		return params;
	}

	public static ArrayList buildUserRecordIdParams(UserInfo user, ActivityItem data) {
		ArrayList params = new ArrayList();
		params.add(new NameValuePair("username", user.username));
		params.add(new NameValuePair("password", user.password));
		params.add(new NameValuePair("id", data.id));
		return params;
	}

	public static ArrayList buildUserRecordFlagParams(UserInfo user, ActivityItem data,
			boolean isEdit) {
		ArrayList params = new ArrayList();
		params.add(new NameValuePair("username", user.username));
		params.add(new NameValuePair("password", user.password));
		params.add(new NameValuePair("id", data.id));
		// Concatenating the boolean gives the literal text "true" or "false" as the flag value.
		params.add(new NameValuePair("flag", ""+isEdit));
		return params;
	}

	public static ArrayList buildUserObjectIdParams(UserInfo user, InsuranceKnowledge data) {
		ArrayList params = new ArrayList();
		params.add(new NameValuePair("username", user.username));
		params.add(new NameValuePair("password", user.password));
		params.add(new NameValuePair("id", data.id));
		return params;
	}

	public static ArrayList buildSendMessageParams(UserInfo user, ChatMessage data) {
		ArrayList params = new ArrayList();
		params.add(new NameValuePair("username", user.username));
		params.add(new NameValuePair("password", user.password));
		params.add(new NameValuePair("toUserId", data.toUserId));
		// The message's type field is appended as its string form under msgType, after toUserId
		// and before content.
		params.add(new NameValuePair("msgType", ""+data.type));
		params.add(new NameValuePair("content", data.content));
		return params;
	}

	public static ArrayList buildUserItemIdParams(UserInfo user, Coupon data) {
		ArrayList params = new ArrayList();
		params.add(new NameValuePair("username", user.username));
		params.add(new NameValuePair("password", user.password));
		params.add(new NameValuePair("id", data.id));
		return params;
	}

	public static ArrayList buildUserItemFlagParams(UserInfo user, Coupon data,
			boolean isEdit) {
		ArrayList params = new ArrayList();
		params.add(new NameValuePair("username", user.username));
		params.add(new NameValuePair("password", user.password));
		params.add(new NameValuePair("id", data.id));
		params.add(new NameValuePair("flag", ""+isEdit));
		return params;
	}

	/**
	 * The id comes from the post, while title and content come from the reply object data2.
	 */
	public static ArrayList buildPostUpdateParams(UserInfo user, PostData data,
			PostReply data2) {
		ArrayList params = new ArrayList();
		params.add(new NameValuePair("username", user.username));
		params.add(new NameValuePair("password", user.password));
		params.add(new NameValuePair("id", data.id));
		params.add(new NameValuePair("title", data2.title));
		params.add(new NameValuePair("content", data2.content));
		return params;
	}

	public static ArrayList buildPostFlagParams(UserInfo user, PostData data,
			boolean isEdit) {
		ArrayList params = new ArrayList();
		params.add(new NameValuePair("username", user.username));
		params.add(new NameValuePair("password", user.password));
		params.add(new NameValuePair("id", data.id));
		params.add(new NameValuePair("flag", ""+isEdit));
		return params;
	}

	/**
	 * The user argument gives the credentials and info gives the new values, so the two may be
	 * different objects; all profile changes go in one "userData" parameter.
	 */
	public static ArrayList buildProfileUpdateParams(UserInfo user, UserInfo info) {
		ArrayList params = new ArrayList();
		params.add(new NameValuePair("username", user.username));
		params.add(new NameValuePair("password", user.password));
		// A JSON object is used so that only fields with a value appear as keys; fields left out
		// are not sent at all.
		JSONObject data = new JSONObject();
		try {
			// Each field is added only when it is non-null and non-empty, so a phone of "" is left
			// out rather than sent as an empty string.
			if(info.phone!=null && info.phone.length()>0) {
				data.put("phone", info.phone);
			}
			if(info.nickname!=null && info.nickname.length()>0) {
				data.put("nickname", info.nickname);
			}
			if(info.carModelId!=null && info.carModelId.length()>0) {
				data.put("carModelId", info.carModelId);
			}
			if(info.carModelName!=null && info.carModelName.length()>0) {
				data.put("carModelName", info.carModelName);
			}
			// A null saleShop leaves out both shop keys, and a shop whose id is set but whose name
			// is empty adds only saleShopId.
			if(info.saleShop!=null) {
				if(info.saleShop.id!=null && info.saleShop.id.length()>0) {
					data.put("saleShopId", info.saleShop.id);
				}
				if(info.saleShop.name!=null && info.saleShop.name.length()>0) {
					data.put("saleShopName", info.saleShop.name);
				}
			}
			// The color field is sent under the key carColor.
			if(info.color!=null && info.color.length()>0) {
				data.put("carColor", info.color);
			}
			if(info.carNumber!=null && info.carNumber.length()>0) {
				data.put("carNumber", info.carNumber);
			}
			if(info.mileage!=null && info.mileage.length()>0) {
				data.put("mileage", info.mileage);
			}
			if(info.insurance!=null) {
				if(info.insurance.id!=null && info.insurance.id.length()>0) {
					data.put("insuranceCompanyId", info.insurance.id);
				}
				if(info.insurance.name!=null && info.insurance.name.length()>0) {
					data.put("insuranceCompanyName", info.insurance.name);
				}
			}
			// headImgContent is copied as given, so any encoding of the image must be done before
			// this call.
			if(info.headImgContent!=null && info.headImgContent.length()>0) {
				data.put("headImgContent", info.headImgContent);
			}
		} catch (Exception e) {
			// If a put fails, the stack trace is printed and the keys added before the failure are
			// kept; the method still returns a full parameter list.
			e.printStackTrace();
		}
		// With no non-empty fields the value is "{}"; for example, only a nickname of "Li" gives
		// {"nickname":"Li"}.
		params.add(new NameValuePair("userData", data.toString()));
		return params;
	}

	/**
	 * Only username and the check code are sent; the password is not read.
	 */
	public static ArrayList buildCheckCodeParams(UserInfo user, String value) {
		ArrayList params = new ArrayList();
		params.add(new NameValuePair("username", user.username));
		params.add(new NameValuePair("checkCode", value));
		return params;
	}

	public static ArrayList buildRatingParams(UserInfo user, String id,
			int quality, int manner, String comment) {
		ArrayList params = new ArrayList();
		params.add(new NameValuePair("username", user.username));
		params.add(new NameValuePair("password", user.password));
		params.add(new NameValuePair("id", id));
		// quality and manner are sent as decimal text with no range check, so 5 and 4 become "5"
		// and "4".
		params.add(new NameValuePair("serviceQualityRate", ""+quality));
		params.add(new NameValuePair("serviceMannerRate", ""+manner));
		params.add(new NameValuePair("content", comment));
		return params;
	}

	public static ArrayList buildMessageListParams(UserInfo user, String userId,
			int page, String fromId, String endId) {
		ArrayList params = new ArrayList();
		params.add(new NameValuePair("username", user.username));
		params.add(new NameValuePair("password", user.password));
		// The userId argument goes under fromUserId, and fromId and endId are passed through
		// unchanged together with the page number.
		params.add(new NameValuePair("fromUserId", userId));
		params.add(new NameValuePair("page", "" + page));
		params.add(new NameValuePair("fromId", fromId));
		params.add(new NameValuePair("endId", endId));
		return params;
	}

	public static ArrayList buildPostSubmitParams(UserInfo user, String boardId,
			PostData data) {
		// Attachments are encoded first into a JSON array; the request pairs are built afterwards.
		JSONArray list = new JSONArray();
		try {
			// A null or empty attachment list leaves the array empty, so attachList is sent as
			// "[]".
			if(data.attachments!=null && data.attachments.size()>0) {
				for(int i=0;i<data.attachments.size();i++) {
					JSONObject obj = new JSONObject();
					// Each attachment is cast to PhotoItem, and only its thumbnail is
					// Base64-encoded into an object with a single "content" key, so three photos
					// give three such objects in order.
					obj.put("content", ImageUtil.toBase64(((PhotoItem) data.attachments.get(i)).thumbnail));
					list.put(obj);
				}
			}
		} catch (Exception e) {
			// A failure while casting or encoding keeps the attachments already added and drops
			// the rest; the post is still built with the partial list.
			e.printStackTrace();
		}
		// The pairs go in a fixed order: credentials, then title, content, boardId and the
		// attachment JSON.
		ArrayList params = new ArrayList();
		params.add(new NameValuePair("username", user.username));
		params.add(new NameValuePair("password", user.password));
		params.add(new NameValuePair("title", data.title));
		params.add(new NameValuePair("content", data.content));
		params.add(new NameValuePair("boardId", boardId));
		params.add(new NameValuePair("attachList", list.toString()));
		return params;
	}

	public static ArrayList buildChangePasswordParams(UserInfo user,
			String oldPass, String newPass) {
		ArrayList params = new ArrayList();
		params.add(new NameValuePair("username", user.username));
		// The old password is sent under "password", so user.password is not read here.
		params.add(new NameValuePair("password", oldPass));
		params.add(new NameValuePair("newPassword", newPass));
		return params;
	}

	public static ArrayList buildUsernameParams(String text) {
		ArrayList params = new ArrayList();
		params.add(new NameValuePair("username", text));
		return params;
	}

	/**
	 * Sends no credentials: text goes under content and text2 under contact.
	 */
	public static ArrayList buildFeedbackParams(String text, String text2) {
		ArrayList params = new ArrayList();
		params.add(new NameValuePair("content", text));
		params.add(new NameValuePair("contact", text2));
		return params;
	}

	/**
	 * Unlike buildProfileUpdateParams, every field is sent as its own pair whether or not it is
	 * empty, and null values are passed to NameValuePair as they are.
	 */
	public static ArrayList buildUserProfileParams(UserInfo user) {
		ArrayList params = new ArrayList();
		params.add(new NameValuePair("username", user.username));
		params.add(new NameValuePair("password", user.password));
		params.add(new NameValuePair("phone", user.phone));
		params.add(new NameValuePair("nickname", user.nickname));
		params.add(new NameValuePair("carModelId", user.carModelId));
		params.add(new NameValuePair("carModelName", user.carModelName));
		// A null saleShop still sends both keys, each with an empty string, so the request always
		// has the same set of names.
		if(user.saleShop!=null) {
			params.add(new NameValuePair("saleShopId", user.saleShop.id));
			params.add(new NameValuePair("saleShopName", user.saleShop.name));
		} else {
			params.add(new NameValuePair("saleShopId", ""));
			params.add(new NameValuePair("saleShopName", ""));
		}
		params.add(new NameValuePair("carColor", user.color));
		params.add(new NameValuePair("carNumber", user.carNumber));
		params.add(new NameValuePair("mileage", user.mileage));
		// Insurance follows the same rule as the shop: both keys are always present, and they are
		// empty when insurance is null.
		if(user.insurance!=null) {
			params.add(new NameValuePair("insuranceCompanyId", user.insurance.id));
			params.add(new NameValuePair("insuranceCompanyName", user.insurance.name));
		} else {
			params.add(new NameValuePair("insuranceCompanyId", ""));
			params.add(new NameValuePair("insuranceCompanyName", ""));
		}
		// The avatar is sent as a path under headImgUrl, not as image content.
		params.add(new NameValuePair("headImgUrl", user.avatarPath));
		return params;
	}

	public static ArrayList buildReplyPageParams(UserInfo user, int page) {
		ArrayList params = new ArrayList();
		params.add(new NameValuePair("username", user.username));
		params.add(new NameValuePair("password", user.password));
		params.add(new NameValuePair("page", "" + page));
		return params;
	}

	/**
	 * Sends credentials plus the activity item's id under "id".
	 */
	public static ArrayList buildUserRecordOnlyParams(UserInfo user, ActivityItem data) {
		ArrayList params = new ArrayList();
		params.add(new NameValuePair("username", user.username));
		params.add(new NameValuePair("password", user.password));
		params.add(new NameValuePair("id", data.id));
		return params;
	}

	public static ArrayList buildUserItemFlagOnlyParams(UserInfo user, Coupon data,
			boolean isEdit) {
		ArrayList params = new ArrayList();
		params.add(new NameValuePair("username", user.username));
		params.add(new NameValuePair("password", user.password));
		params.add(new NameValuePair("id", data.id));
		params.add(new NameValuePair("flag", ""+isEdit));
		return params;
	}

	/**
	 * The name argument is sent under the key "id", not under a key called name.
	 */
	public static ArrayList buildUserRefParams(UserInfo user, String name) {
		ArrayList params = new ArrayList();
		params.add(new NameValuePair("username", user.username));
		params.add(new NameValuePair("password", user.password));
		params.add(new NameValuePair("id", name));
		return params;
	}

	/**
	 * Sends only the given string under "id", with no credentials.
	 */
	public static ArrayList buildIdOnlyParams(String name) {
		ArrayList params = new ArrayList();
		params.add(new NameValuePair("id", name));
		return params;
	}

	/**
	 * Sends only the username; the password is not read.
	 */
	public static ArrayList buildUsernameOnlyParams(UserInfo user) {
		ArrayList params = new ArrayList();
		params.add(new NameValuePair("username", user.username));
		return params;
	}

	public static ArrayList buildTopicPageParams(UserInfo user, int page) {
		ArrayList params = new ArrayList();
		params.add(new NameValuePair("username", user.username));
		params.add(new NameValuePair("password", user.password));
		params.add(new NameValuePair("page", ""+page));
		return params;
	}

	/**
	 * Gives the same three pairs as buildUserRefParams: credentials and the string under "id".
	 */
	public static ArrayList buildUserStringRefParams(UserInfo user, String name) {
		ArrayList params = new ArrayList();
		params.add(new NameValuePair("username", user.username));
		params.add(new NameValuePair("password", user.password));
		params.add(new NameValuePair("id", name));
		return params;
	}

	/**
	 * Uses the key "userId", not "id" or "username", and sends no credentials.
	 */
	public static ArrayList buildUserIdKeyParams(String userId) {
		ArrayList params = new ArrayList();
		params.add(new NameValuePair("userId", userId));
		return params;
	}

	/**
	 * Sends only the two credential pairs, username first and password second.
	 */
	public static ArrayList buildCredentialsParams(UserInfo user) {
		ArrayList params = new ArrayList();
		params.add(new NameValuePair("username", user.username));
		params.add(new NameValuePair("password", user.password));
		return params;
	}

	public static ArrayList buildMyPostPageParams(UserInfo user, int page) {
		ArrayList params = new ArrayList();
		params.add(new NameValuePair("username", user.username));
		params.add(new NameValuePair("password", user.password));
		params.add(new NameValuePair("page", ""+page));
		return params;
	}

	/**
	 * The value is sent under "info" after the credentials.
	 */
	public static ArrayList buildInfoParams(UserInfo user, String value) {
		ArrayList params = new ArrayList();
		params.add(new NameValuePair("username", user.username));
		params.add(new NameValuePair("password", user.password));
		params.add(new NameValuePair("info", value));
		return params;
	}

	/**
	 * Sends only username and password, in the same order as buildCredentialsParams.
	 */
	public static ArrayList buildAuthParams(UserInfo user) {
		ArrayList params = new ArrayList();
		params.add(new NameValuePair("username", user.username));
		params.add(new NameValuePair("password", user.password));
		return params;
	}

	/**
	 * Sends credentials followed by the page as decimal text, so page 1 becomes "1".
	 */
	public static ArrayList buildFavoritePageParams(UserInfo user, int page) {
		ArrayList params = new ArrayList();
		params.add(new NameValuePair("username", user.username));
		params.add(new NameValuePair("password", user.password));
		params.add(new NameValuePair("page", ""+page));
		return params;
	}

	/**
	 * Sends only the username and password pairs.
	 */
	public static ArrayList buildSessionParams(UserInfo user) {
		ArrayList params = new ArrayList();
		params.add(new NameValuePair("username", user.username));
		params.add(new NameValuePair("password", user.password));
		return params;
	}

	/**
	 * Sends credentials and then the page number, with no check on its range.
	 */
	public static ArrayList buildMessagePageParams(UserInfo user, int page) {
		ArrayList params = new ArrayList();
		params.add(new NameValuePair("username", user.username));
		params.add(new NameValuePair("password", user.password));
		params.add(new NameValuePair("page", ""+page));
		return params;
	}

	/**
	 * Sends only the username and password pairs.
	 */
	public static ArrayList buildAccountParams(UserInfo user) {
		ArrayList params = new ArrayList();
		params.add(new NameValuePair("username", user.username));
		params.add(new NameValuePair("password", user.password));
		return params;
	}

	/**
	 * Sends credentials with the page converted by string concatenation.
	 */
	public static ArrayList buildNoticePageParams(UserInfo user, int page) {
		ArrayList params = new ArrayList();
		params.add(new NameValuePair("username", user.username));
		params.add(new NameValuePair("password", user.password));
		params.add(new NameValuePair("page", ""+page));
		return params;
	}

	/**
	 * Sends only the username and password pairs; a null user throws NullPointerException.
	 */
	public static ArrayList buildVerifyParams(UserInfo user) {
		ArrayList params = new ArrayList();
		params.add(new NameValuePair("username", user.username));
		params.add(new NameValuePair("password", user.password));
		return params;
	}

	/**
	 * Sends credentials followed by the page as decimal text.
	 */
	public static ArrayList buildOrderPageParams(UserInfo user, int page) {
		ArrayList params = new ArrayList();
		params.add(new NameValuePair("username", user.username));
		params.add(new NameValuePair("password", user.password));
		params.add(new NameValuePair("page", ""+page));
		return params;
	}

	/**
	 * Sends only the username and password pairs, nothing else.
	 */
	public static ArrayList buildLogoutParams(UserInfo user) {
		ArrayList params = new ArrayList();
		params.add(new NameValuePair("username", user.username));
		params.add(new NameValuePair("password", user.password));
		return params;
	}

	/**
	 * Sends credentials and the page, so page 2 becomes "2".
	 */
	public static ArrayList buildCarPageParams(UserInfo user, int page) {
		ArrayList params = new ArrayList();
		params.add(new NameValuePair("username", user.username));
		params.add(new NameValuePair("password", user.password));
		params.add(new NameValuePair("page", ""+page));
		return params;
	}

	/**
	 * Sends only the username and password pairs.
	 */
	public static ArrayList buildRefreshParams(UserInfo user) {
		ArrayList params = new ArrayList();
		params.add(new NameValuePair("username", user.username));
		params.add(new NameValuePair("password", user.password));
		return params;
	}

	/**
	 * Sends credentials followed by the page as decimal text.
	 */
	public static ArrayList buildRecordPageParams(UserInfo user, int page) {
		ArrayList params = new ArrayList();
		params.add(new NameValuePair("username", user.username));
		params.add(new NameValuePair("password", user.password));
		params.add(new NameValuePair("page", ""+page));
		return params;
	}

	/**
	 * Sends credentials and then the page number as text.
	 */
	public static ArrayList buildCommentPageParams(UserInfo user, int page) {
		ArrayList params = new ArrayList();
		params.add(new NameValuePair("username", user.username));
		params.add(new NameValuePair("password", user.password));
		params.add(new NameValuePair("page", ""+page));
		return params;
	}

	/**
	 * Sends credentials with the page converted to its decimal string.
	 */
	public static ArrayList buildFollowPageParams(UserInfo user, int page) {
		ArrayList params = new ArrayList();
		params.add(new NameValuePair("username", user.username));
		params.add(new NameValuePair("password", user.password));
		params.add(new NameValuePair("page", ""+page));
		return params;
	}

	/**
	 * Sends credentials and the page, in that order, like the other page builders above.
	 */
	public static ArrayList buildAlbumPageParams(UserInfo user, int page) {
		ArrayList params = new ArrayList();
		params.add(new NameValuePair("username", user.username));
		params.add(new NameValuePair("password", user.password));
		params.add(new NameValuePair("page", ""+page));
		return params;
	}

}
