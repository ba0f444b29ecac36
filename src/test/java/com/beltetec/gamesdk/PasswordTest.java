/*
 * Checks the two password pages against OacgUaaSDK. Changing needs the current password and a live
 * login, resetting needs a code sent to the phone, and each field check stops the request with its
 * own toast. closed records whether a page called its back listener, which both pages do on
 * success.
 */
package com.beltetec.gamesdk;

import static com.beltetec.gamesdk.Screens.click;
import static com.beltetec.gamesdk.Screens.find;
import static com.beltetec.gamesdk.Screens.setText;
import static com.beltetec.gamesdk.Screens.text;
import static com.beltetec.gamesdk.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.InputType;
import android.widget.EditText;

import com.beltetec.gamesdk.fragment.UserEditPwdFragment;
import com.beltetec.gamesdk.fragment.UserFindPwdFragment;
import com.beltetec.gamesdk.ui.OacgGameUserLoginUi;
import com.beltetec.oacguaa.sdk.OacgUaaSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
    private static final String PHONE = "13800138000";

    /**
     * Set by either page's back listener; the reset test clears it before reusing it.
     */
    private boolean closed;

    private FragmentActivity showEditPage() {
        UserEditPwdFragment page = new UserEditPwdFragment();
        page.listener = () -> closed = true;
        return Screens.show(page);
    }

    private FragmentActivity showFindPage() {
        UserFindPwdFragment page = new UserFindPwdFragment();
        page.setBackListener(() -> closed = true);
        return Screens.show(page);
    }

    /**
     * Fills both fields and submits; click() also runs the main looper, so the toast is in place
     * for the next check.
     */
    private static void change(FragmentActivity activity, String oldPwd, String newPwd) {
        setText(activity, "et_user_old_pwd", oldPwd);
        setText(activity, "et_user_new_pwd", newPwd);
        click(activity, "btn_commit");
    }

    @Test
    public void changeNeedsTheCurrentPasswordAndASignedInUser() {
        OacgUaaSDK.getInstance().login("小明", PHONE, "secret1");
        FragmentActivity activity = showEditPage();

        change(activity, "wrong12", "newpass1");
        assertEquals("原密码错误", toast());
        assertFalse(closed);

        change(activity, "secret1", "newpass1");
        assertEquals("密码修改成功", toast());
        assertTrue(closed);

        // After logout the same form must report an expired login.
        OacgUaaSDK.getInstance().logout();
        change(activity, "newpass1", "newpass2");
        assertEquals("登录认证过期", toast());
    }

    @Test
    public void resetSendsACodeAndSetsTheNewPassword() {
        OacgUaaSDK.getInstance().login("小明", PHONE, "secret1");
        // The find page prefills et_user_account from this static, as the next assertion shows.
        OacgGameUserLoginUi.account = PHONE;
        FragmentActivity activity = showFindPage();
        assertEquals(PHONE, text(activity, "et_user_account"));

        EditText pwd = find(activity, "et_user_pwd");
        // cb_pwd_type toggles the field between visible and hidden password input, and a second
        // click returns it to hidden.
        click(activity, "cb_pwd_type");
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, pwd.getInputType());
        click(activity, "cb_pwd_type");
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, pwd.getInputType());

        // The stand-in prints the code in place of the SMS.
        PrintStream out = System.out;
        // The code sent is printed to System.out, so output is captured for the click and restored
        // in finally even if the click throws.
        ByteArrayOutputStream sms = new ByteArrayOutputStream();
        System.setOut(new PrintStream(sms, true));
        try {
            click(activity, "tv_send_code");
        } finally {
            System.setOut(out);
        }
        assertEquals("验证码发送成功", toast());
        assertFalse(find(activity, "tv_send_code").isEnabled());
        // The send button counts down from 60: 59s after 1 s, and after 60 s more, 61 s in all, it
        // is enabled again with its label back.
        assertEquals("60s", text(activity, "tv_send_code"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59s", text(activity, "tv_send_code"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(find(activity, "tv_send_code").isEnabled());
        assertEquals("获取验证码", text(activity, "tv_send_code"));

        Matcher code = Pattern.compile("code (\\d{6})").matcher(sms.toString());
        assertTrue(code.find());
        setText(activity, "et_user_pwd", "newpass1");
        // A wrong code that always differs from the real one: 000000, or 000001 when the real code
        // is 000000.
        setText(activity, "et_user_code", code.group(1).equals("000000") ? "000001" : "000000");
        click(activity, "btn_into_game");
        assertEquals("验证码错误", toast());
        assertFalse(closed);

        setText(activity, "et_user_code", code.group(1));
        click(activity, "btn_into_game");
        assertEquals("重置成功", toast());
        assertTrue(closed);

        closed = false;
        click(activity, "btn_user_reg");
        assertTrue(closed);

        // A change from newpass1 checks that the reset set that password.
        change(showEditPage(), "newpass1", "newpass2");
        assertEquals("密码修改成功", toast());
    }

    @Test
    public void fieldChecksStopTheRequest() {
        OacgUaaSDK.getInstance().login("小明", PHONE, "secret1");
        FragmentActivity edit = showEditPage();
        // An empty old password, a 5-character new one and an unchanged one each get their own
        // toast and leave the page open.
        change(edit, "", "newpass1");
        assertEquals("密码不能为空", toast());
        change(edit, "secret1", "short");
        assertEquals("密码长度为6-11", toast());
        change(edit, "secret1", "secret1");
        assertEquals("新旧密码不能相同", toast());
        assertFalse(closed);

        OacgGameUserLoginUi.account = "";
        FragmentActivity find = showFindPage();
        click(find, "tv_send_code");
        assertEquals("手机号不能为空", toast());
        // 12800138000 has 11 digits but a 2 after the leading 1; the send button stays enabled, so
        // no countdown began.
        setText(find, "et_user_account", "12800138000");
        click(find, "tv_send_code");
        assertEquals("手机号格式不正确", toast());
        assertTrue(find(find, "tv_send_code").isEnabled());

        setText(find, "et_user_account", PHONE);
        // With a short password and a code both filled in, the password message comes first, so
        // the password is checked before the code.
        setText(find, "et_user_pwd", "short");
        setText(find, "et_user_code", "123456");
        click(find, "btn_into_game");
        assertEquals("密码长度不能少于6位", toast());
        setText(find, "et_user_pwd", "newpass1");
        setText(find, "et_user_code", "");
        click(find, "btn_into_game");
        assertEquals("验证码不能为空", toast());
        assertFalse(closed);
    }
}
