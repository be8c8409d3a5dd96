/*
 * Registers a user through Host.call and ResponseParser, signs in with the same password, then
 * tries again with a wrong one. Each reply text goes through the same ResponseParser methods that
 * the parser tests cover, so this test covers both the request parameters and the parsing.
 */
package com.privivex.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.privivex.hhcar.Host;
import com.privivex.hhcar.StandIn;
import com.privivex.hhcar.model.UserInfo;
import com.privivex.hhcar.parser.ApiParams;
import com.privivex.hhcar.parser.ResponseParser;
import com.privivex.hhcar.response.UserInfoResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** One round trip: WebServiceThread, the SOAP client stand-in and ResponseParser against the stand-in service. */
@RunWith(RobolectricTestRunner.class)
public class WebServiceRoundTripTest {

    @Test
    public void registeredUserSignsInOnlyWithThePassword() {
        StandIn.start();
        UserInfo user = new UserInfo();
        user.username = "roundtrip";
        user.password = "secret1";
        user.phone = "13900000000";
        assertTrue(ResponseParser.parseResult(Host.call("UserReg", ApiParams.buildUserProfileParams(user))).success);

        UserInfoResponse in = ResponseParser.parseUserInfo(Host.call("UserLogin", ApiParams.buildLoginParams(user)));
        assertTrue(in.success);
        assertEquals("13900000000", in.userInfo.phone);

        user.password = "wrong";
        UserInfoResponse refused = ResponseParser.parseUserInfo(Host.call("UserLogin", ApiParams.buildLoginParams(user)));
        assertFalse(refused.success);
        // A non-empty message other than "数据错误" shows that the refusal came from the service's
        // reply, not from a reply the parser failed to read.
        assertFalse(refused.message.isEmpty());
        assertFalse(refused.message.equals("数据错误"));
    }
}
