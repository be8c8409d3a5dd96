/*
 * Turns JSON reply text into typed response objects, with one static method per reply shape and no
 * state shared between calls. Each method creates its response and parses the text. It reads the
 * boolean "result" into success before anything else. If that is true, it copies fields from
 * required and optional keys into model objects; if it is false, it copies "msg" into message.
 * Every step runs inside one try block whose catch swallows the exception, and three of the
 * methods print its stack trace. A missing key or a type mismatch therefore ends parsing early,
 * and the caller gets whatever had been assigned up to that point rather than an exception. Lists
 * are assigned only after every entry has been read, so one bad entry loses the whole list.
 */
package com.privivex.hhcar.parser;

import com.privivex.hhcar.model.ActivityItem;
import com.privivex.hhcar.model.RaffleInfo;
import com.privivex.hhcar.model.ChatMessage;
import com.privivex.hhcar.model.SaleShopArea;
import com.privivex.hhcar.model.Coupon;
import com.privivex.hhcar.model.CarBrand;
import com.privivex.hhcar.model.CarModel;
import com.privivex.hhcar.model.SaleShop;
import com.privivex.hhcar.model.MaintenanceRecord;
import com.privivex.hhcar.model.RaffleRecord;
import com.privivex.hhcar.model.Prize;
import com.privivex.hhcar.model.PhotoItem;
import com.privivex.hhcar.model.PostData;
import com.privivex.hhcar.model.PostReply;
import com.privivex.hhcar.model.MaintenanceEvaluation;
import com.privivex.hhcar.model.ReserveSlot;
import com.privivex.hhcar.model.InsuranceCompany;
import com.privivex.hhcar.model.UserInfo;
import com.privivex.hhcar.model.InsuranceKnowledge;
import com.privivex.hhcar.response.ReserveListResponse;
import com.privivex.hhcar.response.ActivityListResponse;
import com.privivex.hhcar.response.ItemIdResponse;
import com.privivex.hhcar.response.BaseResponse;
import com.privivex.hhcar.response.CouponListResponse;
import com.privivex.hhcar.response.CouponDetailResponse;
import com.privivex.hhcar.response.MessageListResponse;
import com.privivex.hhcar.response.MessageResponse;
import com.privivex.hhcar.response.CarBrandListResponse;
import com.privivex.hhcar.response.MaintenanceResponse;
import com.privivex.hhcar.response.ScoreResponse;
import com.privivex.hhcar.response.ActivityDetailResponse;
import com.privivex.hhcar.response.CarModelListResponse;
import com.privivex.hhcar.response.SaleShopListResponse;
import com.privivex.hhcar.response.SaleShopAreaListResponse;
import com.privivex.hhcar.response.IdResponse;
import com.privivex.hhcar.response.MaintenanceHistoryResponse;
import com.privivex.hhcar.response.InsuranceKnowledgeListResponse;
import com.privivex.hhcar.response.InsuranceKnowledgeResponse;
import com.privivex.hhcar.response.RaffleDetailResponse;
import com.privivex.hhcar.response.RaffleListResponse;
import com.privivex.hhcar.response.ForumPostListResponse;
import com.privivex.hhcar.response.ForumPostResponse;
import com.privivex.hhcar.response.UrlResponse;
import com.privivex.hhcar.response.KeyResponse;
import com.privivex.hhcar.response.SubmittedIdResponse;
import com.privivex.hhcar.response.IdUrlResponse;
import com.privivex.hhcar.response.UpdateResponse;
import com.privivex.hhcar.response.UserInfoResponse;
import com.privivex.hhcar.response.InsuranceCompanyListResponse;
import com.privivex.hhcar.response.UserResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON to response object parser
 */
public class ResponseParser {

    /**
     * Parses car brands; each entry needs id, name and pinyin. Example:
     * {"result":true,"carBrandList":[{"id":"1","name":"A"}]} lacks pinyin, so getString throws. At
     * that point success is already true and r.list is never assigned.
     */
    public static CarBrandListResponse parseCarBrandList(String json) {
        CarBrandListResponse r = new CarBrandListResponse();
        try {
            // Text that is not a JSON object throws here, before success is set, so the caller
            // gets the response with only what its constructor set.
            JSONObject data = new JSONObject(json);
            // success is stored before any payload is read, so a later failure leaves it true
            // alongside partial or missing data.
            boolean success = data.getBoolean("result");
            r.success = success;
            if (success) {
                ArrayList<CarBrand> list = new ArrayList<>();
                // has is also true for a key holding JSON null, which is why isNull is checked
                // too. An absent key and a null key both give an empty list instead of an
                // exception.
                if (data.has("carBrandList") && !data.isNull("carBrandList")) {
                    JSONArray array = data.getJSONArray("carBrandList");
                    if (array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject entry = array.getJSONObject(i);
                            CarBrand item = new CarBrand();
                            // getString throws when the key is missing, so one incomplete entry
                            // abandons the loop along with every entry already collected.
                            String id = entry.getString("id");
                            item.id = id;
                            String name = entry.getString("name");
                            item.name = name;
                            String pinyin = entry.getString("pinyin");
                            item.pinyin = pinyin;
                            list.add(item);
                        }
                    }
                }
                // Assigned only after the loop completes, so the caller sees either every brand or
                // an untouched r.list. {"result":true,"carBrandList":[]} gives an empty list.
                r.list = list;
            } else {
                // On failure, message comes only from "msg". If that key is absent, getString
                // throws, so success is already false but message stays unset.
                String error = data.getString("msg");
                r.message = error;
            }
        } catch (Exception e) {
        }
        // The response is returned on every path, including after a caught exception. Callers must
        // check success and the fields themselves rather than expect a throw.
        return r;
    }

    /**
     * Parses car models into CarModel, each with its id and name. Every entry needs
     * both keys, or the whole list is lost.
     */
    public static CarModelListResponse parseCarModelList(String json) {
        CarModelListResponse r = new CarModelListResponse();
        try {
            JSONObject data = new JSONObject(json);
            boolean success = data.getBoolean("result");
            r.success = success;
            if (success) {
                ArrayList<CarModel> list = new ArrayList<>();
                // The list key is carModelList. An empty array, an absent key or JSON null all
                // give an empty but assigned list.
                if (data.has("carModelList") && !data.isNull("carModelList")) {
                    JSONArray array = data.getJSONArray("carModelList");
                    if (array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            // Entries must be JSON objects; a bare string or number in the array
                            // makes getJSONObject throw and drops the list.
                            JSONObject entry = array.getJSONObject(i);
                            CarModel item = new CarModel();
                            String id = entry.getString("id");
                            item.id = id;
                            String name = entry.getString("name");
                            item.name = name;
                            list.add(item);
                        }
                    }
                }
                r.list = list;
            } else {
                String error = data.getString("msg");
                r.message = error;
            }
        } catch (Exception e) {
        }
        return r;
    }

    /**
     * Parses sales shops, each with its id, name and address. All three
     * keys are required in each entry.
     */
    public static SaleShopListResponse parseSaleShopList(String json) {
        SaleShopListResponse r = new SaleShopListResponse();
        try {
            JSONObject data = new JSONObject(json);
            boolean success = data.getBoolean("result");
            r.success = success;
            if (success) {
                ArrayList<SaleShop> list = new ArrayList<>();
                if (data.has("saleShopList") && !data.isNull("saleShopList")) {
                    JSONArray array = data.getJSONArray("saleShopList");
                    if (array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject entry = array.getJSONObject(i);
                            SaleShop item = new SaleShop();
                            String id = entry.getString("id");
                            item.id = id;
                            String name = entry.getString("name");
                            item.name = name;
                            // address is required here. The shop's phone, coordinates, chatId and
                            // avatar are filled only by the nested shop in parseUserInfo.
                            String address = entry.getString("address");
                            item.address = address;
                            list.add(item);
                        }
                    }
                }
                r.list = list;
            } else {
                String error = data.getString("msg");
                r.message = error;
            }
        } catch (Exception e) {
        }
        return r;
    }

    /**
     * Parses insurance companies, each with its id and name.
     */
    public static InsuranceCompanyListResponse parseInsuranceCompanyList(String json) {
        InsuranceCompanyListResponse r = new InsuranceCompanyListResponse();
        try {
            JSONObject data = new JSONObject(json);
            boolean success = data.getBoolean("result");
            r.success = success;
            if (success) {
                ArrayList<InsuranceCompany> list = new ArrayList<>();
                // Only id and name are copied here; the phone field of InsuranceCompany is filled
                // only inside parseUserInfo.
                if (data.has("insuranceCompanyList") && !data.isNull("insuranceCompanyList")) {
                    JSONArray array = data.getJSONArray("insuranceCompanyList");
                    if (array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject entry = array.getJSONObject(i);
                            InsuranceCompany item = new InsuranceCompany();
                            String id = entry.getString("id");
                            item.id = id;
                            String name = entry.getString("name");
                            item.name = name;
                            list.add(item);
                        }
                    }
                }
                r.list = list;
            } else {
                String error = data.getString("msg");
                r.message = error;
            }
        } catch (Exception e) {
        }
        return r;
    }

    /**
     * Parses sale shop areas, each with its id and name.
     */
    public static SaleShopAreaListResponse parseSaleShopAreaList(String json) {
        SaleShopAreaListResponse r = new SaleShopAreaListResponse();
        try {
            JSONObject data = new JSONObject(json);
            boolean success = data.getBoolean("result");
            r.success = success;
            if (success) {
                ArrayList<SaleShopArea> list = new ArrayList<>();
                // Reads saleShopAreaList. Each entry needs both id and name, and one failing entry
                // drops the whole area list.
                if (data.has("saleShopAreaList") && !data.isNull("saleShopAreaList")) {
                    JSONArray array = data.getJSONArray("saleShopAreaList");
                    if (array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject entry = array.getJSONObject(i);
                            SaleShopArea item = new SaleShopArea();
                            String id = entry.getString("id");
                            item.id = id;
                            String name = entry.getString("name");
                            item.name = name;
                            list.add(item);
                        }
                    }
                }
                r.list = list;
            } else {
                String error = data.getString("msg");
                r.message = error;
            }
        } catch (Exception e) {
        }
        return r;
    }

    /**
     * Reads only result, plus msg when result is false; any other keys are ignored. Example:
     * {"result":false} lacks msg, so success ends false and message stays unset.
     */
    public static BaseResponse parseResult(String json) {
        BaseResponse r = new BaseResponse();
        try {
            JSONObject data = new JSONObject(json);
            boolean success = data.getBoolean("result");
            r.success = success;
            if (!success) {
                String message = data.getString("msg");
                r.message = message;
            }
        } catch (Exception e) {
        }
        return r;
    }

    /**
     * On success, url is required and copied as is, an empty string included. On failure, msg is
     * read instead.
     */
    public static UrlResponse parseUrl(String json) {
        UrlResponse r = new UrlResponse();
        try {
            JSONObject data = new JSONObject(json);
            boolean success = data.getBoolean("result");
            r.success = success;
            if (success) {
                String url = data.getString("url");
                r.url = url;
                if (url.length() > 0) {
                    r.url = url;
                }
            } else {
                String error = data.getString("msg");
                r.message = error;
            }
        } catch (Exception e) {
        }
        return r;
    }

    /**
     * Parses the full record of the current user. The scalar keys are required. If any one is
     * missing, the parse stops before r.userInfo is assigned, so r.userInfo stays null while success is
     * true.
     */
    public static UserInfoResponse parseUserInfo(String json) {
        UserInfoResponse r = new UserInfoResponse();
        try {
            JSONObject data = new JSONObject(json);
            boolean success = data.getBoolean("result");
            r.success = success;
            if (success) {
                UserInfo item = new UserInfo();
                // phone, nickname, carModelId and carModelName are read without a has check, so
                // each must be present for the user to be built.
                String phone = data.getString("phone");
                item.phone = phone;
                String nickname = data.getString("nickname");
                item.nickname = nickname;
                String carModelId = data.getString("carModelId");
                item.carModelId = carModelId;
                String carModelName = data.getString("carModelName");
                item.carModelName = carModelName;
                // saleShop stays null when saleShopData is absent, is JSON null, or parses to an
                // object without id. Once id is present, name, phone, address, longitude,
                // latitude, chatId and headerImgUrl are all required as well.
                SaleShop saleShop = null;
                if (data.has("saleShopData") && !data.isNull("saleShopData")) {
                    // The value is fetched with getString and then parsed again as its own JSON
                    // object.
                    JSONObject object = new JSONObject(data.getString("saleShopData"));
                    if (object.has("id")) {
                        // headerImgUrl lands in avatarPath.
                        saleShop = new SaleShop();
                        String id = object.getString("id");
                        saleShop.id = id;
                        String name = object.getString("name");
                        saleShop.name = name;
                        String shopPhone = object.getString("phone");
                        saleShop.phone = shopPhone;
                        String address = object.getString("address");
                        saleShop.address = address;
                        String longitude = object.getString("longitude");
                        // An empty coordinate string skips parsing and leaves that field unset.
                        // Any other non-numeric text makes parseDouble throw, and r.userInfo is lost.
                        if (longitude.length() > 0)
                            saleShop.longitude = Double.parseDouble(longitude);
                        // Same empty check as for longitude: "" leaves latitude unset, while
                        // "31.2" becomes 31.2.
                        String latitude = object.getString("latitude");
                        if (latitude.length() > 0)
                            saleShop.latitude = Double.parseDouble(latitude);
                        String chatId = object.getString("chatId");
                        saleShop.chatId = chatId;
                        String headerImgUrl = object.getString("headerImgUrl");
                        saleShop.avatarPath = headerImgUrl;
                    }
                }
                // Assigned even when null, so item.saleShop is null whenever no usable shop came
                // back.
                item.saleShop = saleShop;
                // carColor, carNumber and mileage are required strings read after the shop block,
                // so a failure inside that block stops them from being read too.
                String carColor = data.getString("carColor");
                item.color = carColor;
                String carNumber = data.getString("carNumber");
                item.carNumber = carNumber;
                String mileage = data.getString("mileage");
                item.mileage = mileage;
                // Besides id, name and phone are also required inside the insurance object, and a
                // missing one drops r.userInfo.
                InsuranceCompany insurance = null;
                if (data.has("insuranceCompanyData") && !data.isNull("insuranceCompanyData")) {
                    // Same rules as the shop: the value is parsed again from its string form and
                    // kept only when it has an "id".
                    JSONObject object = new JSONObject(data.getString("insuranceCompanyData"));
                    if (object.has("id")) {
                        insurance = new InsuranceCompany();
                        String id = object.getString("id");
                        insurance.id = id;
                        String name = object.getString("name");
                        insurance.name = name;
                        String insurancePhone = object.getString("phone");
                        insurance.phone = insurancePhone;
                    }
                }
                item.insurance = insurance;
                // headImgUrl is required. The userId after it is optional and read only when
                // present and not JSON null.
                String imageUrl = data.getString("headImgUrl");
                item.avatarPath = imageUrl;
                if (data.has("userId") && !data.isNull("userId"))
                    item.userId = data.getString("userId");
                // r.userInfo is set before "info" is read, so a failure on info still keeps the user.
                r.userInfo = item;
                // info is optional and goes on the response itself, not on UserInfo. It is skipped
                // when absent or JSON null.
                if (data.has("info") && !data.isNull("info"))
                    r.info = data.getString("info");
            } else {
                // On failure only msg is read into message, and no user fields are touched.
                String message = data.getString("msg");
                r.message = message;
            }
        } catch (Exception e) {
        }
        return r;
    }

    /**
     * Parses coupons from couponList. id, title, endTime and imageUrl are required in each entry,
     * while isUse is optional. Only the integer 1 sets used: 0 gives false, and an absent or null
     * isUse leaves used at its default.
     */
    public static CouponListResponse parseCouponList(String json) {
        CouponListResponse r = new CouponListResponse();
        try {
            JSONObject data = new JSONObject(json);
            boolean success = data.getBoolean("result");
            r.success = success;
            if (success) {
                ArrayList<Coupon> list = new ArrayList<>();
                if (data.has("couponList") && !data.isNull("couponList")) {
                    JSONArray array = data.getJSONArray("couponList");
                    if (array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject entry = array.getJSONObject(i);
                            Coupon item = new Coupon();
                            String id = entry.getString("id");
                            item.id = id;
                            String title = entry.getString("title");
                            item.title = title;
                            String endTime = entry.getString("endTime");
                            item.endTime = endTime;
                            if (entry.has("isUse") && !entry.isNull("isUse"))
                                item.used = entry.getInt("isUse") == 1;
                            // imageUrl is read after isUse, so an entry missing it drops the list
                            // even when its isUse was valid.
                            String imageUrl = entry.getString("imageUrl");
                            item.imagePath = imageUrl;
                            list.add(item);
                        }
                    }
                }
                // The list goes into r.coupons. An absent or null couponList gives an empty one.
                r.coupons = list;
            } else {
                String message = data.getString("msg");
                r.message = message;
            }
        } catch (Exception e) {
        }
        return r;
    }

    /**
     * Parses one coupon. The isCollect and isGet flags are read after r.coupon is set. If
     * isCollect is missing, the coupon survives with collected and received at their defaults. If only
     * isGet is missing, collected is still set.
     */
    public static CouponDetailResponse parseCouponDetail(String json) {
        CouponDetailResponse r = new CouponDetailResponse();
        try {
            JSONObject object = new JSONObject(json);
            boolean success = object.getBoolean("result");
            r.success = success;
            if (success) {
                Coupon item = new Coupon();
                // title, fitCarModel, startTime, endTime, content and comment are read from the
                // top level next to result. Each is required before r.coupon can be set, and no id
                // is read.
                String title = object.getString("title");
                item.title = title;
                String fitCarModel = object.getString("fitCarModel");
                item.fitCarModel = fitCarModel;
                String startTime = object.getString("startTime");
                item.startTime = startTime;
                String endTime = object.getString("endTime");
                item.endTime = endTime;
                String content = object.getString("content");
                item.content = content;
                String comment = object.getString("comment");
                item.comment = comment;
                // images keeps only each entry's thumb_path. Example: imageList
                // [{"thumb_path":"a"},{"thumb_path":"b"}] gives ["a","b"], and an entry without
                // thumb_path drops the coupon.
                ArrayList<String> list = new ArrayList<>();
                if (object.has("imageList") && !object.isNull("imageList")) {
                    JSONArray array = object.getJSONArray("imageList");
                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject entry = array.getJSONObject(i);
                            String thumb_path = entry.getString("thumb_path");
                            list.add(thumb_path);
                        }
                    }
                }
                // Assigned even when empty, so a coupon without imageList carries an empty list,
                // not null.
                item.images = list;
                r.coupon = item;
                boolean favorite = object.getBoolean("isCollect");
                r.collected = favorite;
                boolean received = object.getBoolean("isGet");
                r.received = received;
            } else {
                String message = object.getString("msg");
                r.message = message;
            }
        } catch (Exception e) {
        }
        return r;
    }

    /**
     * Parses activities from activityList. Every entry needs id, title, startTime, endTime and
     * imageUrl, and the result goes into r.items.
     */
    public static ActivityListResponse parseActivityList(String json) {
        ActivityListResponse r = new ActivityListResponse();
        try {
            JSONObject data = new JSONObject(json);
            boolean success = data.getBoolean("result");
            r.success = success;
            if (success) {
                ArrayList<ActivityItem> list = new ArrayList<>();
                if (data.has("activityList") && !data.isNull("activityList")) {
                    JSONArray array = data.getJSONArray("activityList");
                    if (array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject entry = array.getJSONObject(i);
                            ActivityItem item = new ActivityItem();
                            String id = entry.getString("id");
                            item.id = id;
                            String title = entry.getString("title");
                            item.title = title;
                            String startTime = entry.getString("startTime");
                            item.startTime = startTime;
                            String endTime = entry.getString("endTime");
                            item.endTime = endTime;
                            String imageUrl = entry.getString("imageUrl");
                            item.imageUrl = imageUrl;
                            list.add(item);
                        }
                    }
                }
                r.items = list;
            } else {
                String message = data.getString("msg");
                r.message = message;
            }
        } catch (Exception e) {
        }
        return r;
    }

    /**
     * Parses one activity from top-level keys, with the same image handling as parseCouponDetail.
     * r.activity is set before isCollect and isReg are read, so missing flags keep the activity. A
     * missing isCollect also means isReg is never read.
     */
    public static ActivityDetailResponse parseActivityDetail(String json) {
        ActivityDetailResponse r = new ActivityDetailResponse();
        try {
            JSONObject object = new JSONObject(json);
            boolean success = object.getBoolean("result");
            r.success = success;
            if (success) {
                // No id is read here; the item carries only title, times, content, comment and
                // images.
                ActivityItem item = new ActivityItem();
                String title = object.getString("title");
                item.title = title;
                String startTime = object.getString("startTime");
                item.startTime = startTime;
                String endTime = object.getString("endTime");
                item.endTime = endTime;
                String content = object.getString("content");
                item.content = content;
                String comment = object.getString("comment");
                item.comment = comment;
                ArrayList<String> list = new ArrayList<>();
                if (object.has("imageList") && !object.isNull("imageList")) {
                    JSONArray array = object.getJSONArray("imageList");
                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject entry = array.getJSONObject(i);
                            String thumb_path = entry.getString("thumb_path");
                            list.add(thumb_path);
                        }
                    }
                }
                item.images = list;
                r.activity = item;
                boolean favorite = object.getBoolean("isCollect");
                r.collected = favorite;
                boolean registered = object.getBoolean("isReg");
                r.registered = registered;
            } else {
                String message = object.getString("msg");
                r.message = message;
            }
        } catch (Exception e) {
        }
        return r;
    }

    /**
     * Parses one raffle from the nested raffleData object, whereas the other detail parsers read
     * the top level. raffleData is required: without it getJSONObject throws, and r.raffle stays
     * unset while success is true. The id, name, intro and comment strings are copied first, then
     * the prizes, then the counters.
     */
    public static RaffleDetailResponse parseRaffleDetail(String json) {
        RaffleDetailResponse r = new RaffleDetailResponse();
        try {
            JSONObject data = new JSONObject(json);
            boolean success = data.getBoolean("result");
            r.success = success;
            if (success) {
                JSONObject object = data.getJSONObject("raffleData");
                RaffleInfo item = new RaffleInfo();
                String id = object.getString("id");
                item.title = id;
                String name = object.getString("name");
                item.summary = name;
                String intro = object.getString("intro");
                item.content = intro;
                String time = object.getString("comment");
                item.date = time;
                ArrayList<Prize> list = new ArrayList<>();
                // An absent or JSON null prizeList gives an empty list, and a prize missing any of
                // its three keys ends the parse.
                if (object.has("prizeList") && !object.isNull("prizeList")) {
                    JSONArray array = object.getJSONArray("prizeList");
                    if (array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            Prize entry = new Prize();
                            JSONObject object2 = array.getJSONObject(i);
                            // Each prize keeps its id, name and imageUrl.
                            String id2 = object2.getString("id");
                            entry.id = id2;
                            String name2 = object2.getString("name");
                            entry.name = name2;
                            String imageUrl = object2.getString("imageUrl");
                            entry.imageUrl = imageUrl;
                            list.add(entry);
                        }
                    }
                }
                item.items = list;
                // raffleTimes and score are required integers read after the prize list. If either
                // is missing, r.raffle is dropped, including the prizes already read.
                int index = object.getInt("raffleTimes");
                item.index = index;
                int count = object.getInt("score");
                item.count = count;
                // endTime is the last required key. A failure here also drops r.raffle, since it
                // is set only after this read.
                String endTime = object.getString("endTime");
                item.remark = endTime;
                r.raffle = item;
            } else {
                // On failure, msg comes from the outer object, not from raffleData.
                String message = data.getString("msg");
                r.message = message;
            }
        } catch (Exception e) {
            // This parser prints the stack trace of the caught exception instead of dropping it
            // silently.
            e.printStackTrace();
        }
        return r;
    }

    /**
     * On success the required id string goes into r.id; on failure msg goes into message. Example:
     * {"result":true,"id":"42"} gives success true and id "42".
     */
    public static IdResponse parseIdOnly(String json) {
        IdResponse r = new IdResponse();
        try {
            JSONObject object = new JSONObject(json);
            boolean success = object.getBoolean("result");
            r.success = success;
            if (success) {
                String id = object.getString("id");
                r.id = id;
            } else {
                String message = object.getString("msg");
                r.message = message;
            }
        } catch (Exception e) {
        }
        return r;
    }

    /**
     * The key string is stored in r.value. A success reply without key leaves success true and
     * value unset.
     */
    public static KeyResponse parseKey(String json) {
        KeyResponse r = new KeyResponse();
        try {
            JSONObject object = new JSONObject(json);
            boolean success = object.getBoolean("result");
            r.success = success;
            if (success) {
                String key = object.getString("key");
                r.value = key;
            } else {
                String message = object.getString("msg");
                r.message = message;
            }
        } catch (Exception e) {
        }
        return r;
    }

    /**
     * id and url are both required. If url is missing, r.id is already set while r.url keeps its default.
     */
    public static IdUrlResponse parseIdAndUrl(String json) {
        IdUrlResponse r = new IdUrlResponse();
        try {
            JSONObject object = new JSONObject(json);
            boolean success = object.getBoolean("result");
            r.success = success;
            if (success) {
                String id = object.getString("id");
                r.id = id;
                String url = object.getString("url");
                r.url = url;
            } else {
                String message = object.getString("msg");
                r.message = message;
            }
        } catch (Exception e) {
        }
        return r;
    }

    /**
     * Parses chat messages from msgList. Each needs id, content, time, toUserId, fromUserId and a
     * msgType that converts to an int; fromUserId lands in senderId.
     */
    public static MessageListResponse parseMessageList(String json) {
        MessageListResponse r = new MessageListResponse();
        try {
            JSONObject data = new JSONObject(json);
            boolean success = data.getBoolean("result");
            r.success = success;
            if (success) {
                ArrayList<ChatMessage> list = new ArrayList<>();
                // An absent or JSON null msgList gives an empty r.list.
                if (data.has("msgList") && !data.isNull("msgList")) {
                    JSONArray array = data.getJSONArray("msgList");
                    if (array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            ChatMessage msg = new ChatMessage();
                            String id = object.getString("id");
                            msg.id = id;
                            // If msgType does not convert to an int, getInt throws and the whole
                            // message list is lost.
                            int msgType = object.getInt("msgType");
                            msg.type = msgType;
                            String content = object.getString("content");
                            msg.content = content;
                            String time = object.getString("time");
                            msg.time = time;
                            String toUserId = object.getString("toUserId");
                            msg.toUserId = toUserId;
                            String fromUserId = object.getString("fromUserId");
                            msg.senderId = fromUserId;
                            list.add(msg);
                        }
                    }
                }
                r.list = list;
            } else {
                String message = data.getString("msg");
                r.message = message;
            }
        } catch (Exception e) {
        }
        return r;
    }

    /**
     * Parses a single chat message from top-level keys, field for field like one entry of
     * parseMessageList. r.chatMessage is set only after all six keys are read, and any caught
     * exception is printed.
     */
    public static MessageResponse parseMessage(String json) {
        MessageResponse r = new MessageResponse();
        try {
            JSONObject object = new JSONObject(json);
            boolean success = object.getBoolean("result");
            r.success = success;
            if (success) {
                ChatMessage msg = new ChatMessage();
                String id = object.getString("id");
                msg.id = id;
                int msgType = object.getInt("msgType");
                msg.type = msgType;
                String content = object.getString("content");
                msg.content = content;
                String time = object.getString("time");
                msg.time = time;
                String toUserId = object.getString("toUserId");
                msg.toUserId = toUserId;
                String fromUserId = object.getString("fromUserId");
                msg.senderId = fromUserId;
                r.chatMessage = msg;
            } else {
                String message = object.getString("msg");
                r.message = message;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }

    /**
     * Parses insurance knowledge items, each with its id, title and imageUrl.
     */
    public static InsuranceKnowledgeListResponse parseInsuranceKnowledgeList(String json) {
        InsuranceKnowledgeListResponse r = new InsuranceKnowledgeListResponse();
        try {
            JSONObject data = new JSONObject(json);
            boolean success = data.getBoolean("result");
            r.success = success;
            if (success) {
                ArrayList<InsuranceKnowledge> list = new ArrayList<>();
                // The list key is carInsuranceKnowledgeList. The content field is left unset here
                // and filled only by parseInsuranceKnowledge.
                if (data.has("carInsuranceKnowledgeList") && !data.isNull("carInsuranceKnowledgeList")) {
                    JSONArray array = data.getJSONArray("carInsuranceKnowledgeList");
                    if (array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            InsuranceKnowledge item = new InsuranceKnowledge();
                            String id = object.getString("id");
                            item.id = id;
                            String title = object.getString("title");
                            item.title = title;
                            String imageUrl = object.getString("imageUrl");
                            item.imageUrl = imageUrl;
                            list.add(item);
                        }
                    }
                }
                r.list = list;
            } else {
                String message = data.getString("msg");
                r.message = message;
            }
        } catch (Exception e) {
        }
        return r;
    }

    /**
     * title and content are both required before r.knowledge is set.
     */
    public static InsuranceKnowledgeResponse parseInsuranceKnowledge(String json) {
        InsuranceKnowledgeResponse r = new InsuranceKnowledgeResponse();
        try {
            JSONObject data = new JSONObject(json);
            boolean success = data.getBoolean("result");
            r.success = success;
            if (success) {
                InsuranceKnowledge item = new InsuranceKnowledge();
                // No id is read; the item holds only title and content.
                String title = data.getString("title");
                item.title = title;
                String content = data.getString("content");
                item.content = content;
                r.knowledge = item;
            } else {
                String message = data.getString("msg");
                r.message = message;
            }
        } catch (Exception e) {
        }
        return r;
    }

    /**
     * score must convert to an int. A success reply without it leaves success true and score at
     * its default. Example: {"result":true,"score":120} gives score 120.
     */
    public static ScoreResponse parseScore(String json) {
        ScoreResponse r = new ScoreResponse();
        try {
            JSONObject data = new JSONObject(json);
            boolean success = data.getBoolean("result");
            r.success = success;
            if (success) {
                int count = data.getInt("score");
                r.score = count;
            } else {
                String message = data.getString("msg");
                r.message = message;
            }
        } catch (Exception e) {
        }
        return r;
    }

    /**
     * Parses raffle history. Unlike isUse in coupons, isGet is required here, and only 1 sets
     * claimed.
     */
    public static RaffleListResponse parseRaffleList(String json) {
        RaffleListResponse r = new RaffleListResponse();
        try {
            JSONObject data = new JSONObject(json);
            boolean success = data.getBoolean("result");
            r.success = success;
            if (success) {
                ArrayList<RaffleRecord> list = new ArrayList<>();
                // An absent or null raffleList gives an empty r.items. An entry lacking id, title,
                // raffleTime, endTime, isGet or imageUrl drops the whole list.
                if (data.has("raffleList") && !data.isNull("raffleList")) {
                    JSONArray array = data.getJSONArray("raffleList");
                    if (array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            RaffleRecord item = new RaffleRecord();
                            String id = object.getString("id");
                            item.id = id;
                            String title = object.getString("title");
                            item.title = title;
                            String time = object.getString("raffleTime");
                            item.raffleTime = time;
                            String endTime = object.getString("endTime");
                            item.endTime = endTime;
                            item.claimed = object.getInt("isGet") == 1;
                            String imageUrl = object.getString("imageUrl");
                            item.imageUrl = imageUrl;
                            list.add(item);
                        }
                    }
                }
                r.items = list;
            } else {
                String message = data.getString("msg");
                r.message = message;
            }
        } catch (Exception e) {
        }
        return r;
    }

    /**
     * Parses maintenance records plus optional totals. In each entry, id, time and isEvaluated are
     * required, and content is copied only when its key exists. contentObj and evaluateContentObj,
     * when present and not JSON null, are strings parsed again as nested objects. Caught
     * exceptions are printed.
     */
    public static MaintenanceHistoryResponse parseMaintenanceHistory(String json) {
        MaintenanceHistoryResponse r = new MaintenanceHistoryResponse();
        try {
            JSONObject data = new JSONObject(json);
            boolean success = data.getBoolean("result");
            r.success = success;
            if (success) {
                ArrayList<MaintenanceRecord> list = new ArrayList<>();
                if (data.has("maintenanceHistoryList") && !data.isNull("maintenanceHistoryList")) {
                    JSONArray array = data.getJSONArray("maintenanceHistoryList");
                    if (array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            MaintenanceRecord item = new MaintenanceRecord();
                            String id = object.getString("id");
                            item.id = id;
                            if (object.has("content")) {
                                String content = object.getString("content");
                                item.content = content;
                            }
                            // When present, contentObj must hold all four time and content keys,
                            // while nextMaintenanceMilage and lastMaintenanceMoney inside it are
                            // optional. A missing required key drops every record.
                            if (object.has("contentObj") && !object.isNull("contentObj")) {
                                JSONObject object2 = new JSONObject(object.getString("contentObj"));
                                String lastMaintenanceTime = object2.getString("lastMaintenanceTime");
                                item.lastMaintenanceTime = lastMaintenanceTime;
                                String lastMaintenanceContent = object2.getString("lastMaintenanceContent");
                                item.lastMaintenanceContent = lastMaintenanceContent;
                                String nextMaintenanceTime = object2.getString("nextMaintenanceTime");
                                item.nextMaintenanceTime = nextMaintenanceTime;
                                String nextMaintenanceContent = object2.getString("nextMaintenanceContent");
                                item.nextMaintenanceContent = nextMaintenanceContent;
                                if (object2.has("nextMaintenanceMilage") && !object2.isNull("nextMaintenanceMilage"))
                                    item.nextMaintenanceMilage = object2.getString("nextMaintenanceMilage");
                                if (object2.has("lastMaintenanceMoney") && !object2.isNull("lastMaintenanceMoney"))
                                    item.lastMaintenanceMoney = object2.getString("lastMaintenanceMoney");
                            }
                            String time = object.getString("time");
                            item.time = time;
                            // Only the integer 1 marks the record evaluated, and any other number
                            // gives false. A missing isEvaluated drops the whole list.
                            boolean evaluated = object.getInt("isEvaluated") == 1;
                            item.evaluated = evaluated;
                            // The evaluation is built whenever evaluateContentObj exists, whatever
                            // isEvaluated said. Its serviceQualityRate, serviceMannerRate and
                            // comment are all required.
                            if (object.has("evaluateContentObj") && !object.isNull("evaluateContentObj")) {
                                MaintenanceEvaluation evaluation = new MaintenanceEvaluation();
                                JSONObject evaluateObject = new JSONObject(object.getString("evaluateContentObj"));
                                String qualityRate = evaluateObject.getString("serviceQualityRate");
                                evaluation.title = qualityRate;
                                String mannerRate = evaluateObject.getString("serviceMannerRate");
                                evaluation.author = mannerRate;
                                String comment = evaluateObject.getString("comment");
                                evaluation.content = comment;
                                item.evaluation = evaluation;
                            }
                            list.add(item);
                        }
                    }
                }
                // Records go into r.records. An absent or null maintenanceHistoryList gives an
                // empty one.
                r.records = list;
                // The totals are read after r.records is set, and each only if its key exists. A
                // failure on totalCount keeps the records but skips totalMoney.
                if (data.has("totalCount")) {
                    int totalCount = data.getInt("totalCount");
                    r.totalCount = totalCount;
                }
                if (data.has("totalMoney")) {
                    String totalMoney = data.getString("totalMoney");
                    r.totalMoney = totalMoney;
                }
            } else {
                String message = data.getString("msg");
                r.message = message;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }

    /**
     * Parses one maintenance summary from top-level keys. The four last and next time and content
     * strings are required, and nextMaintenanceMilage is optional. lastMaintenanceMoney is not
     * read here, unlike in parseMaintenanceHistory.
     */
    public static MaintenanceResponse parseMaintenance(String json) {
        MaintenanceResponse r = new MaintenanceResponse();
        try {
            JSONObject data = new JSONObject(json);
            boolean success = data.getBoolean("result");
            r.success = success;
            if (success) {
                MaintenanceRecord item = new MaintenanceRecord();
                String lastMaintenanceTime = data.getString("lastMaintenanceTime");
                item.lastMaintenanceTime = lastMaintenanceTime;
                String lastMaintenanceContent = data.getString("lastMaintenanceContent");
                item.lastMaintenanceContent = lastMaintenanceContent;
                String nextMaintenanceTime = data.getString("nextMaintenanceTime");
                item.nextMaintenanceTime = nextMaintenanceTime;
                String nextMaintenanceContent = data.getString("nextMaintenanceContent");
                item.nextMaintenanceContent = nextMaintenanceContent;
                if (data.has("nextMaintenanceMilage") && !data.isNull("nextMaintenanceMilage"))
                    item.nextMaintenanceMilage = data.getString("nextMaintenanceMilage");
                // r.maintenance is set only after the four required strings are read, so any of
                // them missing leaves it unset.
                r.maintenance = item;
            } else {
                String message = data.getString("msg");
                r.message = message;
            }
        } catch (Exception e) {
        }
        return r;
    }

    /**
     * Parses forum posts from postList. id and title are required; username and replyTimes are
     * read only when their keys exist, and imageUrl only when present and not JSON null.
     */
    public static ForumPostListResponse parsePostList(String json) {
        ForumPostListResponse r = new ForumPostListResponse();
        try {
            JSONObject data = new JSONObject(json);
            boolean success = data.getBoolean("result");
            r.success = success;
            if (success) {
                ArrayList<PostData> list = new ArrayList<>();
                if (data.has("postList") && !data.isNull("postList")) {
                    JSONArray array = data.getJSONArray("postList");
                    if (array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            PostData item = new PostData();
                            String id = object.getString("id");
                            item.id = id;
                            String title = object.getString("title");
                            item.title = title;
                            if (object.has("username")) {
                                String username = object.getString("username");
                                item.username = username;
                            }
                            if (object.has("replyTimes")) {
                                int replyTimes = object.getInt("replyTimes");
                                item.replyCount = replyTimes;
                            }
                            if (object.has("imageUrl") && !object.isNull("imageUrl")) {
                                String imageUrl = object.getString("imageUrl");
                                item.imagePath = imageUrl;
                            }
                            // A post with no imageUrl keeps imagePath at its default and is still
                            // added.
                            list.add(item);
                        }
                    }
                }
                r.posts = list;
            } else {
                String message = data.getString("msg");
                r.message = message;
            }
        } catch (Exception e) {
        }
        return r;
    }

    /**
     * Parses one post with its attachments and replies. title, content, userId, username and time
     * are required. attachList and replyList are optional and give empty lists when absent or JSON
     * null. r.post is set last, so one bad attachment or reply drops the whole post.
     */
    public static ForumPostResponse parsePostDetail(String json) {
        ForumPostResponse r = new ForumPostResponse();
        try {
            JSONObject object = new JSONObject(json);
            boolean success = object.getBoolean("result");
            r.success = success;
            if (success) {
                PostData item = new PostData();
                String title = object.getString("title");
                item.title = title;
                String content = object.getString("content");
                item.content = content;
                String userId = object.getString("userId");
                item.userId = userId;
                String username = object.getString("username");
                item.username = username;
                String time = object.getString("time");
                item.time = time;
                ArrayList<PhotoItem> attachments = new ArrayList<>();
                if (object.has("attachList") && !object.isNull("attachList")) {
                    JSONArray array = object.getJSONArray("attachList");
                    // There is no length check; an empty array simply runs the loop zero times.
                    // Each attachment keeps only its thumb_path string, and an entry without it
                    // ends the parse.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object2 = array.getJSONObject(i);
                        PhotoItem attachment = new PhotoItem();
                        String thumbPath = object2.getString("thumb_path");
                        attachment.title = thumbPath;
                        attachments.add(attachment);
                    }
                }
                // Attachments are assigned even when empty, as are the replies below, so neither
                // list is null once the post is built.
                item.attachments = attachments;
                ArrayList<PostReply> replies = new ArrayList<>();
                if (object.has("replyList") && !object.isNull("replyList")) {
                    JSONArray array = object.getJSONArray("replyList");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object2 = array.getJSONObject(i);
                        PostReply reply = new PostReply();
                        String replyId = object2.getString("id");
                        reply.id = replyId;
                        String replyTitle = object2.getString("title");
                        reply.title = replyTitle;
                        String replyContent = object2.getString("content");
                        reply.content = replyContent;
                        // Replies read the user id from lowercase "userid", while the post itself
                        // uses "userId". Each reply also needs id, title, content, username and
                        // time.
                        String replyUserId = object2.getString("userid");
                        reply.userId = replyUserId;
                        String replyUsername = object2.getString("username");
                        reply.username = replyUsername;
                        String replyTime = object2.getString("time");
                        reply.time = replyTime;
                        replies.add(reply);
                    }
                }
                item.replies = replies;
                r.post = item;
            } else {
                String message = object.getString("msg");
                r.message = message;
            }
        } catch (Exception e) {
        }
        return r;
    }

    /**
     * Reads the same result, id and msg keys as parseIdOnly, filling an ItemIdResponse.
     */
    public static ItemIdResponse parseItemId(String json) {
        ItemIdResponse r = new ItemIdResponse();
        try {
            JSONObject object = new JSONObject(json);
            boolean success = object.getBoolean("result");
            r.success = success;
            if (success) {
                String itemId = object.getString("id");
                r.id = itemId;
            } else {
                String message = object.getString("msg");
                r.message = message;
            }
        } catch (Exception e) {
        }
        return r;
    }

    /**
     * Parses a short user profile: nickname, level and headImgUrl, all required. Unlike
     * parseUserInfo, it reads level and skips phone, car, shop and insurance data.
     */
    public static UserResponse parseUserProfile(String json) {
        UserResponse r = new UserResponse();
        try {
            JSONObject object = new JSONObject(json);
            boolean success = object.getBoolean("result");
            r.success = success;
            if (success) {
                UserInfo item = new UserInfo();
                String nickname = object.getString("nickname");
                item.nickname = nickname;
                String level = object.getString("level");
                item.level = level;
                String imageUrl = object.getString("headImgUrl");
                item.avatarPath = imageUrl;
                r.userInfo = item;
            } else {
                String message = object.getString("msg");
                r.message = message;
            }
        } catch (Exception e) {
        }
        return r;
    }

    /**
     * Same key handling as parseIdOnly, a required id on success and msg on failure, stored in a
     * SubmittedIdResponse.
     */
    public static SubmittedIdResponse parseSubmittedId(String json) {
        SubmittedIdResponse r = new SubmittedIdResponse();
        try {
            JSONObject object = new JSONObject(json);
            boolean success = object.getBoolean("result");
            r.success = success;
            if (success) {
                String id = object.getString("id");
                r.id = id;
            } else {
                String message = object.getString("msg");
                r.message = message;
            }
        } catch (Exception e) {
        }
        return r;
    }

    /**
     * Parses reservation slots from reserveList. Each slot's time string becomes its label, and
     * only isSuccess equal to 1 marks it selected. Example: {"time":"09:00","isSuccess":1} gives
     * label "09:00" and selected true; isSuccess 0 gives false.
     */
    public static ReserveListResponse parseReserveList(String json) {
        ReserveListResponse r = new ReserveListResponse();
        try {
            JSONObject data = new JSONObject(json);
            boolean success = data.getBoolean("result");
            r.success = success;
            if (success) {
                ArrayList<ReserveSlot> list = new ArrayList<>();
                if (data.has("reserveList") && !data.isNull("reserveList")) {
                    JSONArray array = data.getJSONArray("reserveList");
                    if (array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            ReserveSlot item = new ReserveSlot();
                            String label = object.getString("time");
                            item.label = label;
                            item.selected = object.getInt("isSuccess") == 1;
                            list.add(item);
                        }
                    }
                }
                r.items = list;
            } else {
                String message = data.getString("msg");
                r.message = message;
            }
        } catch (Exception e) {
        }
        return r;
    }

    /**
     * On success the required updateUrl is stored in r.url. A reply without it leaves success true
     * and url unset.
     */
    public static UpdateResponse parseUpdate(String json) {
        UpdateResponse r = new UpdateResponse();
        try {
            JSONObject object = new JSONObject(json);
            boolean success = object.getBoolean("result");
            r.success = success;
            if (success) {
                String updateUrl = object.getString("updateUrl");
                r.url = updateUrl;
            } else {
                String message = object.getString("msg");
                r.message = message;
            }
        } catch (Exception e) {
        }
        return r;
    }

}
