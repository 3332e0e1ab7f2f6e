package backend;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** Account rules of the stand-in server: captcha, AES passwords, tokens, phones, profile. */
public class AccountRulesTest {
    final StandInServer srv = new StandInServer();

    @Test
    public void registerNeedsTheCaptchaShown() {
        Api a = new Api(srv);
        String[] c = a.captcha();
        String wrong = c[1].equals("0000") ? "1111" : "0000";
        assertEquals("101", a.code("/userApp/register", "userPhone", "13800000001", "password", Api.enc("password1"), "imgCodeKey", c[0], "validCode", wrong));
        assertEquals("100", a.code("/userApp/register", "userPhone", "13800000001", "password", Api.enc("password1"), "imgCodeKey", c[0], "validCode", c[1]));
    }

    @Test
    public void loginChecksTheAesPassword() {
        Api a = Api.user(srv, "13800000002");
        assertEquals("100", a.code("/userApp/login", "userPhone", a.phone, "password", Api.enc("password1")));
        assertEquals("101", a.code("/userApp/login", "userPhone", a.phone, "password", Api.enc("password2")));
        assertEquals("101", a.code("/userApp/login", "userPhone", a.phone, "password", Api.enc("password1", "2001-01-01 00:00:00")));
    }

    @Test
    public void missingUnknownOrEndedTokenGets1899() {
        Api a = Api.user(srv, "13800000003");
        assertEquals("100", a.code("/userApp/SELECT_USERINFO"));
        a.ok("/userApp/exit", "userPhone", a.phone);
        assertEquals("1899", a.code("/userApp/SELECT_USERINFO"));
        a.token = null;
        assertEquals("1899", a.code("/appRechargeRecord/appSelectYuEById"));
    }

    @Test
    public void aPhoneBelongsToOneUser() {
        Api a = Api.user(srv, "13800000004"), b = Api.user(srv, "13800000005");
        String[] c = a.captcha();
        assertEquals("101", a.code("/userApp/register", "userPhone", b.phone, "password", Api.enc("password1"), "imgCodeKey", c[0], "validCode", c[1]));
        assertEquals("101", a.code("/userApp/registers", "userId", a.id, "userPhone", b.phone, "imgCodeKey", c[0], "validCode", c[1]));
        assertEquals("100", a.code("/userApp/registers", "userId", a.id, "userPhone", "13800000006", "imgCodeKey", c[0], "validCode", c[1]));
        assertEquals("101", a.code("/userApp/login", "userPhone", a.phone, "password", Api.enc("password1")));
    }

    @Test
    public void profileUpdateChangesOnlyTheFieldsSent() {
        Api a = Api.user(srv, "13800000007");
        a.ok("/userApp/UPDATE_ZJ", "userPhone", a.phone, "realName", "张三", "address", "北京");
        a.ok("/userApp/UPDATE_ZJ", "userPhone", a.phone, "introduce", "简介");
        String info = a.ok("/userApp/SELECT_USERINFO").get("returnData").toString();
        assertEquals(true, info.contains("张三") && info.contains("北京") && info.contains("简介"));
    }

    @Test
    public void passwordChangeNeedsTheCurrentOne() {
        Api a = Api.user(srv, "13800000008");
        assertEquals("101", a.code("/userApp/UPDATE_PC", "userPhone", a.phone, "password", "wrongpass", "newPassword", Api.enc("password9")));
        a.ok("/userApp/UPDATE_PC", "userPhone", a.phone, "password", "password1", "newPassword", Api.enc("password9"));
        assertNotEquals("100", a.code("/userApp/login", "userPhone", a.phone, "password", Api.enc("password1")));
        assertEquals("100", a.code("/userApp/login", "userPhone", a.phone, "password", Api.enc("password9")));
    }
}
