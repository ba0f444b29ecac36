/*
 * Walks through a game's use of the SDK and prints what each screen shows: the account page after
 * a login, the feedback page filled from a local contacts server, and a splash window.
 */
package com.beltetec.gamesdk;

import static com.beltetec.gamesdk.Screens.text;

import android.support.v4.app.FragmentActivity;

import com.beltetec.gamesdk.core.SdkSettings;
import com.beltetec.gamesdk.fragment.AccountFragment;
import com.beltetec.gamesdk.fragment.FeedbackFragment;
import com.beltetec.gamesdk.windowview.SplashView;
import com.beltetec.oacguaa.sdk.OacgUaaSDK;
import com.beltetec.server.ServiceContactsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Does a game's part under Robolectric: run with mvn test -Dtest=Example.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        OacgUaaSDK.getInstance().login("玩家一号", "13800138000", "secret1");
        FragmentActivity account = Screens.show(new AccountFragment());
        System.out.println("Account page: name " + text(account, "tv_user_name")
                + ", account " + text(account, "tv_user_id") + ", " + text(account, "tv_user_real"));

        ServiceContactsServer server = new ServiceContactsServer(0, "800012345", "123456789, 987654321");
        // Set before the feedback page is shown, because FeedbackRequester reads the address when
        // the request is made.
        SdkSettings.getInstance().setServerUrl(server.getUrl());
        FragmentActivity feedback = Screens.show(new FeedbackFragment());
        // The answer comes from another thread, so waitFor() runs the main looper until tv_qq has
        // text; the server is stopped only after that.
        Screens.waitFor(() -> !text(feedback, "tv_qq").isEmpty());
        server.stop();
        System.out.println("Customer service: QQ " + text(feedback, "tv_qq")
                + ", QQ groups " + text(feedback, "tv_qqs"));

        new SplashView(feedback);
        System.out.println("Splash shown; it closes itself after 3 s");
    }
}
