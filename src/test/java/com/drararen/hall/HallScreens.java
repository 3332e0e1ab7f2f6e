/*
 * Shared steps for the hall tests. Server calls create a personal hall, a family with its first
 * member, or a family hall, and buy items for a hall. Screen steps open a hall from Main and pick
 * an item from its menu.
 */
package com.drararen.hall;

import android.app.Activity;

import com.drararen.AppTest;
import com.drararen.R;
import com.drararen.ui.activity.MainActivity;

import static org.robolectric.Shadows.shadowOf;

/** Steps of the hall screens that several tests take. */
abstract class HallScreens extends AppTest {

    /** Waits for the screen that a reply makes `from` open, and opens it. */
    static <T extends Activity> T nextAfterReply(Activity from) {
        // The screen starts only after the server replies, so this waits until a start is queued
        // before taking it.
        waitFor(() -> shadowOf(from.getApplication()).peekNextStartedActivity() != null);
        return next(from);
    }

    /** Opens the hall from the tab and picks an item of the shrine's menu; returns the shrine. */
    static Activity shrineMenu(String hall, String item) {
        MainActivity main = launch(MainActivity.class);
        tap(main, hall);
        Activity shrine = next(main);
        choose(shrine, R.id.iv_edit_AncestralActivity, item);
        return shrine;
    }

    static String personalHall(String name) {
        // Type "1" makes a personal hall; type "2", in familyHall, makes a family hall bound to a
        // family and one of its members.
        return returnData(call("/appCt/appAddCiTang", "type", "1", "name", name, "ctJs", "先祖", "img", "https://api.example:8085/img/jp1.png")).getAsString();
    }

    /** A new family of the user's, as CreateFamilyActivity makes it; returns its id and its first member's. */
    static String[] family(String name) {
        String jzId = returnData(call("/appJz/addJz", "name", name)).getAsString();
        return new String[]{jzId, firstMember(jzId)};
    }

    /** A family hall of a new family, enshrining its first member; returns the hall's id. */
    static String familyHall(String family, String hall) {
        String[] ids = family(family);
        return returnData(call("/appCt/appAddCiTang", "type", "2", "name", hall, "jzId", ids[0], "memberId", ids[1], "ctJs", "合族")).getAsString();
    }

    static void buy(String ctId, String jpId, int count) {
        // Records count purchases of item jpId for the hall; visitShrine relies on them to show
        // bought offerings.
        call("/appRechargeRecord/addAppRechargeRecord", "type", "1", "jpId", jpId, "ctId", ctId, "count", String.valueOf(count));
    }
}
