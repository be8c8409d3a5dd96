/*
 * Unit tests of ResponseParser on reply strings: a full user reply, a refusal carrying its msg,
 * and text that is not JSON. Field names differ from the JSON keys; for example, carColor becomes
 * color and headImgUrl becomes avatarPath.
 */
package com.privivex.hhcar.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.privivex.hhcar.response.BaseResponse;
import com.privivex.hhcar.response.UserInfoResponse;

import org.junit.Test;

public class ResponseParserTest {

    @Test
    public void userReplyFillsTheSessionSlots() {
        // saleShopData is itself a JSON string escaped inside the reply, so the shop fields come
        // from a second parse, and its latitude and longitude strings become doubles.
        UserInfoResponse r = ResponseParser.parseUserInfo("{\"result\":true,\"phone\":\"13800000000\",\"nickname\":\"n\","
                + "\"carModelId\":\"7\",\"carModelName\":\"M\",\"saleShopData\":\"{\\\"id\\\":\\\"3\\\",\\\"name\\\":\\\"Shop\\\","
                + "\\\"phone\\\":\\\"0755\\\",\\\"address\\\":\\\"Road\\\",\\\"longitude\\\":\\\"114.1\\\",\\\"latitude\\\":\\\"22.5\\\","
                + "\\\"chatId\\\":\\\"c\\\",\\\"headerImgUrl\\\":\\\"/h.png\\\"}\",\"carColor\":\"red\",\"carNumber\":\"A1\","
                + "\"mileage\":\"10\",\"headImgUrl\":\"/a.png\",\"userId\":\"u1\"}");
        assertTrue(r.success);
        assertEquals("u1", r.userInfo.userId);
        assertEquals("M", r.userInfo.carModelName);
        assertEquals("red", r.userInfo.color);
        assertEquals("/a.png", r.userInfo.avatarPath);
        assertEquals("3", r.userInfo.saleShop.id);
        assertEquals("Shop", r.userInfo.saleShop.name);
        assertEquals("0755", r.userInfo.saleShop.phone);
        // A delta of 0 asks for exact equality with the parsed string value.
        assertEquals(22.5, r.userInfo.saleShop.latitude, 0);
        assertEquals(114.1, r.userInfo.saleShop.longitude, 0);
    }

    @Test
    public void refusedReplyCarriesItsMessage() {
        BaseResponse r = ResponseParser.parseResult("{\"result\":false,\"msg\":\"密码错误\"}");
        assertFalse(r.success);
        assertEquals("密码错误", r.message);
    }

    @Test
    public void textThatIsNotJsonKeepsTheDataErrorText() {
        // Input that cannot be parsed yields a failed response rather than an exception.
        UserInfoResponse r = ResponseParser.parseUserInfo("anyType{}");
        assertFalse(r.success);
        assertEquals("数据错误", r.message);
        assertNull(r.userInfo);
    }
}
