/*
 * Hands a web address to the system, which picks the viewing app; if no app can view it,
 * startActivity throws ActivityNotFoundException.
 */
package com.beltetec.gamesdk.core;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class WebLauncher {

    private WebLauncher() {
    }

    /**
     * Opens the address in whatever app views web pages.
     */
    public static void open(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
