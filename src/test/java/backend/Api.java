/*
 * Acts as one app user against a StandInServer object. It wraps key-value pairs in the app's
 * request envelope, passes the JSON straight to the server's handle method, and parses the reply.
 * user() registers and logs in, and from then on id and token travel in every head. ok() turns any
 * reply whose returnCode isn't "100" into an AssertionError, so tests use it for steps that must
 * pass and use code() for refusals they expect.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** One app user calling the stand-in server's handler with the app's envelope (RequestHelper). */
class Api {
    final StandInServer srv;
    /**
     * id starts as "" and token as null until user() logs in, so calls made before that carry no
     * login.
     */
    String id = "", token, phone;

    Api(StandInServer srv) { this.srv = srv; }

    /** Registers (gift coins) and logs in a new user with password "password1". */
    static Api user(StandInServer srv, String phone) {
        Api a = new Api(srv);
        a.phone = phone;
        // Registration needs a captcha, and its answer is read back from the server so no image
        // has to be looked at.
        String[] c = a.captcha();
        a.ok("/userApp/register", "userPhone", phone, "password", enc("password1"), "imgCodeKey", c[0], "validCode", c[1]);
        JsonObject login = a.ok("/userApp/login", "userPhone", phone, "password", enc("password1")).getAsJsonObject("returnData");
        a.id = login.get("id").getAsString();
        a.token = login.get("token").getAsString();
        return a;
    }

    JsonObject call(String path, String... kv) {
        Map<String, Object> body = new HashMap<>(), head = new HashMap<>(), request = new HashMap<>();
        // kv holds alternating keys and values; an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < kv.length; i += 2) body.put(kv[i], kv[i + 1]);
        head.put("date", now());
        head.put("userId", id);
        head.put("token", token);
        request.put("head", head);
        request.put("body", body);
        // Gson leaves null map values out by default, so before login the head has no token key.
        String json = new Gson().toJson(java.util.Collections.singletonMap("request", request));
        return new JsonParser().parse(srv.handle(path, json, "api.example:8085")).getAsJsonObject();
    }

    String code(String path, String... kv) { return call(path, kv).get("returnCode").getAsString(); }

    JsonObject ok(String path, String... kv) {
        JsonObject r = call(path, kv);
        if (!"100".equals(r.get("returnCode").getAsString())) throw new AssertionError(path + ": " + r);
        return r;
    }

    /** {imgCodeKey, the code the image shows}. */
    String[] captcha() {
        String key = ok("/userApp/getImgCode").getAsJsonObject("returnData").get("imgCodeKey").getAsString();
        // The answer comes from the server's own captchas map, under the key the server has just
        // issued.
        return new String[]{key, srv.captchas.get(key)};
    }

    /**
     * The returnData of this reply is the coin balance as a number.
     */
    int balance() { return ok("/appRechargeRecord/appSelectYuEById").get("returnData").getAsInt(); }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    /** As util/http/AesEncryptor with the current time text. */
    static String enc(String plain) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The AES key is the time text cut to "yyyy-MM-dd HH:mm", which is 16 UTF-8 bytes. The
            // key therefore changes every minute, and the same password encrypts the same way
            // within one minute.
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(now().substring(0, 16).getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(new byte[16]));
            return Base64.getEncoder().encodeToString(c.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
