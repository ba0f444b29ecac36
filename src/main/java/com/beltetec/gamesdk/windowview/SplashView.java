/*
 * Puts a full-screen splash layout in its own toast-type window as soon as it is constructed, and
 * removes it three seconds later. The constructor builds the window parameters, inflates the
 * layout, adds it through the window manager and posts message 0 with a 3000 ms delay; the handler
 * answers that message by calling dismiss(). dismiss() may also be called earlier, and because it
 * clears both references, a later call does nothing.
 */
package com.beltetec.gamesdk.windowview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.beltetec.gamesdk.util.ResourceIds;

/**
 * 闪屏
 */

@SuppressLint("NewApi")
public final class SplashView {
    private View splashView;
    private WindowManager windowManager;

    /**
     * Built with no looper argument, so it is bound to the thread that constructs the object; only
     * message code 0 is acted on.
     */
    private Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    dismiss();
                    break;
            }
        }
    };

    public SplashView(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        layoutParams.format = PixelFormat.RGBA_8888;
        // The window never takes key focus, and touches outside it go to the windows behind it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN;

        layoutParams.gravity = Gravity.CENTER;
        layoutParams.x = 0;
        layoutParams.y = 0;

        splashView = LayoutInflater.from(context).inflate(ResourceIds.getLayoutId("oacg_game_splash_ui", context), null);
        windowManager.addView(splashView, layoutParams);

        // Without this message the splash stays on screen until dismiss() is called.
        handler.sendEmptyMessageDelayed(0, 3000);
    }

    public final void dismiss() {
        // After the first dismiss this is null, so a timed call following a manual one does not
        // remove the view twice.
        if (splashView != null) {
            windowManager.removeView(splashView);
            windowManager = null;
            splashView = null;
        }
    }

}
