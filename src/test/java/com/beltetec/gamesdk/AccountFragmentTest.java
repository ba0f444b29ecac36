/*
 * Checks AccountFragment under Robolectric. It covers the signed-in user's details and the
 * auto-into-game checkbox writing SdkSettings. It also checks that each list row swaps the list
 * for a titled sub-page and back, and that the last row launches a web page.
 */
package com.beltetec.gamesdk;

import static com.beltetec.gamesdk.Screens.click;
import static com.beltetec.gamesdk.Screens.find;
import static com.beltetec.gamesdk.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;

import com.beltetec.gamesdk.core.SdkSettings;
import com.beltetec.gamesdk.fragment.AccountFragment;
import com.beltetec.oacguaa.sdk.OacgUaaSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountFragmentTest {

    @Test
    public void showsTheUserStoresTheSettingAndOpensEachSubPage() {
        OacgUaaSDK.getInstance().login("小明", "13800138000", "secret1");
        FragmentActivity activity = Screens.show(new AccountFragment());

        assertEquals("小明", text(activity, "tv_user_name"));
        assertEquals("13800138000", text(activity, "tv_user_id"));
        assertEquals("未实名", text(activity, "tv_user_real"));

        // The box starts unchecked, so one click must set the shared flag to true.
        CheckBox autoLogin = find(activity, "cb_auto_into_game");
        assertFalse(autoLogin.isChecked());
        autoLogin.performClick();
        assertTrue(SdkSettings.getInstance().getUserSettings().isAutoIntoGame());

        // Each row pairs the name of a clickable view with the title its sub-page must show.
        String[][] rows = {{"ll_name", "个人信息"}, {"ll_user_change_pwd", "修改密码"},
                {"ll_user_recharge_record", "充值记录"}, {"ll_user_real", "实名认证"}};
        for (String[] row : rows) {
            click(activity, row[0]);
            View page = find(activity, "rl_fragment");
            assertEquals(View.GONE, find(activity, "ll_root").getVisibility());
            assertEquals(View.VISIBLE, page.getVisibility());
            assertEquals(row[1], text(find(page, "tv_title")));

            // The list is read again when the sub-page closes.
            OacgUaaSDK.getInstance().login("小红" + row[1], "13900139000", "secret1");
            // Each row signs in a different name before going back, so a list left over from the
            // previous row cannot pass the name check.
            find(page, "iv_back").performClick();
            // Runs the work queued on the main looper so the page swap is done before the checks.
            Screens.idle();
            assertEquals(View.VISIBLE, find(activity, "ll_root").getVisibility());
            assertEquals(View.GONE, page.getVisibility());
            assertEquals("小红" + row[1], text(activity, "tv_user_name"));
        }

        click(activity, "ll_haoduo");
        // Robolectric records the intent instead of launching an app, and getNextStartedActivity()
        // returns it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://m.comic.example/channel/100001046/", intent.getDataString());
    }
}
