/*
 * Maps stored code strings to display text or icon resources, and checks lists for null or empty.
 */
package com.drararen.util;

import android.text.TextUtils;

import com.drararen.R;

import java.util.List;

public class UserDisplayUtils {

    /**
     * "0" and "1" map to the two gender labels; any other value, including null, gives null.
     */
    public static String toGenderText(String gender) {
        String sex = null;
        if (TextUtils.equals(gender, "0")) {
            sex = "男";
        } else if (TextUtils.equals(gender, "1")) {
            sex = "女";
        }
        return sex;
    }

    public static boolean isListEmpty(List<? extends Object> list){
        return list==null||list.size()==0;
    }


    /**
     * Only "1" maps to 离世. Anything else, including null, maps to 在世.
     */
    public static String toLivingStatus(String state){
        return TextUtils.equals("1",state)?"离世":"在世";
    }


    public static int getRewardIcon(String state) {
        int res = R.mipmap.reward_gray;
        // Unknown codes keep the gray icon, but a null state throws NullPointerException, since
        // switching on a null String does.
        switch (state) {
            case "1"://表可领
                res = R.mipmap.reward;
                break;
            case "2"://表已领
                res = R.mipmap.reward_opened;
                break;
        }
        return res;
    }
}
