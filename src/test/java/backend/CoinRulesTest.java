/*
 * Checks that the server prices an offering itself and ignores the amountOfMoney the client sends.
 * It refuses a purchase the user's gift coins can't cover and accepts one they can.
 */
package backend;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Coin rules of the stand-in server: it prices an offering itself and refuses it when the coins are short. */
public class CoinRulesTest {
    final StandInServer srv = new StandInServer();
    final Api a = Api.user(srv, "13900000001");

    @Test
    public void spendingIsRefusedWhenCoinsAreShort() {
        String hall = a.ok("/appCt/appAddCiTang", "type", "1", "name", "祠", "img", "x").get("returnData").getAsString();
        // The claimed amountOfMoney of 1 makes no difference: three of offering 10 are refused.
        assertEquals("101", a.code("/appRechargeRecord/addAppRechargeRecord", "type", "1", "jpId", "10", "ctId", hall, "count", "3", "amountOfMoney", "1"));
        a.ok("/appRechargeRecord/addAppRechargeRecord", "type", "1", "jpId", "10", "ctId", hall, "count", "1", "amountOfMoney", "1");
        // One of offering 10 leaves GIFT_COINS minus 50, so the server charged 50 for it.
        assertEquals(StandInServer.GIFT_COINS - 50, a.balance());
    }
}
