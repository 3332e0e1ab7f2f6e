package backend;

import com.google.gson.JsonObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Coin rules of the stand-in server: sign-in, rewards, spending, offering expiry, paging. */
public class CoinRulesTest {
    final StandInServer srv = new StandInServer();
    final Api a = Api.user(srv, "13900000001");

    @Test
    public void signInOnceADay() {
        a.ok("/appQd/appAddSignIn");
        assertEquals("101", a.code("/appQd/appAddSignIn"));
        srv.clockShift = StandInServer.DAY;
        a.ok("/appQd/appAddSignIn");
        assertEquals(StandInServer.GIFT_COINS + 2 * StandInServer.SIGN_COINS, a.balance());
    }

    @Test
    public void aReachedRewardIsClaimedOnce() {
        assertEquals("101", a.code("/appQd/appAddAdditionalReward", "consecutiveDays", "3"));
        for (int d = 0; d < 3; d++) {
            srv.clockShift = d * StandInServer.DAY;
            a.ok("/appQd/appAddSignIn");
        }
        JsonObject data = a.ok("/appQd/appSelectSignIn").getAsJsonObject("returnData");
        assertEquals(3, data.get("signInCount").getAsInt());
        assertEquals("1", data.getAsJsonArray("additionalSignIn").get(0).getAsJsonObject().get("type").getAsString());
        a.ok("/appQd/appAddAdditionalReward", "consecutiveDays", "3");
        assertEquals("101", a.code("/appQd/appAddAdditionalReward", "consecutiveDays", "3"));
    }

    @Test
    public void spendingIsRefusedWhenCoinsAreShort() {
        String hall = a.ok("/appCt/appAddCiTang", "type", "1", "name", "祠", "img", "x").get("returnData").getAsString();
        assertEquals("101", a.code("/appRechargeRecord/addAppRechargeRecord", "type", "1", "jpId", "10", "ctId", hall, "count", "3", "amountOfMoney", "1"));
        a.ok("/appRechargeRecord/addAppRechargeRecord", "type", "1", "jpId", "10", "ctId", hall, "count", "1", "amountOfMoney", "1");
        assertEquals(StandInServer.GIFT_COINS - 50, a.balance());
    }

    @Test
    public void anOfferingLeavesTheShrineWhenItExpires() {
        String hall = a.ok("/appCt/appAddCiTang", "type", "1", "name", "祠", "img", "x").get("returnData").getAsString();
        a.ok("/appRechargeRecord/addAppRechargeRecord", "type", "1", "jpId", "1", "ctId", hall, "count", "2");
        srv.clockShift = StandInServer.DAY;
        assertEquals(1, shrine(hall).getAsJsonArray("xiangList").size());
        srv.clockShift = 2 * StandInServer.DAY + 1000;
        assertEquals(0, shrine(hall).getAsJsonArray("xiangList").size());
    }

    @Test
    public void aShortPageEndsTheList() {
        for (int d = 0; d < 11; d++) {
            srv.clockShift = d * StandInServer.DAY;
            a.ok("/appQd/appAddSignIn");
        }
        assertEquals(10, records("1").size());
        assertEquals(2, records("2").size());
    }

    JsonObject shrine(String hall) {
        return a.ok("/appRechargeRecord/selectAppJiPin", "ctId", hall).getAsJsonObject("returnData").getAsJsonObject("first");
    }

    com.google.gson.JsonArray records(String page) {
        return a.ok("/appRechargeRecord/appSelectByCommemorativeCoinRecord", "pageNum", page, "pageRow", "10")
                .getAsJsonObject("returnData").getAsJsonArray("list");
    }
}
