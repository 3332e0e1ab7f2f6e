/*
 * Builds a request with RequestHelper and parses it back with Gson, checking the head fields taken
 * from the stored login and the body passed in.
 */
package com.drararen.util.http;

import com.drararen.AppTest;
import com.drararen.util.bean.LoginBean;
import com.drararen.util.bean.RequestBaseBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** The request envelope every call is sent in. */
@RunWith(RobolectricTestRunner.class)
public class RequestHelperTest extends AppTest {

    @Test
    public void envelopeCarriesTheStoredLoginAndTheBody() {
        RequestBaseBean.RequestBean.HeadBean head = envelope().request.head;
        // Before any login the head has an empty userId and no token.
        assertEquals("", head.userId);
        assertEquals(null, head.token);

        LoginBean login = signInNewUser("李四");
        RequestBaseBean request = envelope();
        assertEquals(login.returnData.id, request.request.head.userId);
        assertEquals(login.returnData.token, request.request.head.token);
        assertEquals("android", request.request.head.osType);
        // The body map's entries come back as fields of body, unchanged.
        assertEquals("13", ((Map<?, ?>) request.request.body).get("userPhone"));
    }

    private static RequestBaseBean envelope() {
        // The JSON round trip checks the text that is sent, not the objects used to build it.
        String json = RequestHelper.buildRequestJson(Collections.singletonMap("userPhone", "13"));
        return new Gson().fromJson(json, RequestBaseBean.class);
    }
}
