/*
 * Checks the feedback page's contacts. Cached values show first, then the server's answer is shown
 * and cached, and a page already removed still updates the cache. It also covers the two error
 * toasts, copying to the clipboard and refusing to copy blank text.
 */
package com.beltetec.gamesdk;

import static com.beltetec.gamesdk.Screens.click;
import static com.beltetec.gamesdk.Screens.setText;
import static com.beltetec.gamesdk.Screens.text;
import static com.beltetec.gamesdk.Screens.toast;
import static com.beltetec.gamesdk.Screens.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.beltetec.gamesdk.core.SdkSettings;
import com.beltetec.gamesdk.fragment.FeedbackFragment;
import com.beltetec.gamesdk.util.PrefsStore;
import com.beltetec.server.ServiceContactsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeedbackFragmentTest {

    /**
     * Adds the page, which starts its request, then removes it at once, so the answer arrives with
     * no page on screen.
     */
    private static void leave(FeedbackFragment page) {
        Screens.show(page).getSupportFragmentManager().beginTransaction().remove(page).commitNow();
    }

    @Test
    public void showsCachedContactsThenTheServersAnswerAndCopiesThem() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The same preference file the page reads, so values put here are what it shows before the
        // server answers.
        PrefsStore store = new PrefsStore(app, "user_sp_config");
        store.putString("kefu_qq", "111");
        store.putString("user_qqs", "222");

        ServiceContactsServer server = new ServiceContactsServer(0, "10001", "20002, 30003");
        try {
            SdkSettings.getInstance().setServerUrl(server.getUrl());
            FragmentActivity activity = Screens.show(new FeedbackFragment());
            assertEquals("111", text(activity, "tv_qq"));
            assertEquals("222", text(activity, "tv_qqs"));
            waitFor(() -> text(activity, "tv_qq").equals("10001"));
            assertEquals("20002, 30003", text(activity, "tv_qqs"));
            assertEquals("10001", store.getString("kefu_qq", ""));
            assertEquals("20002, 30003", store.getString("user_qqs", ""));

            // A page left before the answer comes still keeps the contacts.
            store.putString("kefu_qq", "111");
            // kefu_qq was set back to 111, so this wait passes only once the removed page's
            // request writes 10001.
            leave(new FeedbackFragment());
            waitFor(() -> "10001".equals(store.getString("kefu_qq", "")));

            // A path the server does not answer properly must end in the same toast as a bad body,
            // not the network one.
            SdkSettings.getInstance().setServerUrl(server.getUrl() + "/wrong");
            leave(new FeedbackFragment());
            Screens.show(new FeedbackFragment());
            waitFor(() -> "客服信息有误".equals(toast()));
        } finally {
            server.stop();
        }

        // With the server stopped the connection fails, giving the network toast, while tv_qq
        // keeps 10001 from the cache.
        SdkSettings.getInstance().setServerUrl(server.getUrl());
        FragmentActivity activity = Screens.show(new FeedbackFragment());
        waitFor(() -> "网络连接失败".equals(toast()));
        assertEquals("10001", text(activity, "tv_qq"));

        click(activity, "tv_qqs");
        assertEquals("复制成功", toast());
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("20002, 30003", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The page treats text that is only whitespace as empty.
        setText(activity, "tv_qq", " ");
        click(activity, "tv_qq");
        assertEquals("内容为空", toast());
    }
}
