/*
 * Checks the window views. A splash adds one window and removes it after 3 s or on dismiss(), and
 * ToastFloat's calls don't throw where it can't reach the toast window. FloatView passes touches
 * to its hooks and tucks the ball on message 2.
 */
package com.beltetec.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;

import com.beltetec.gamesdk.windowview.FloatView;
import com.beltetec.gamesdk.windowview.SplashView;
import com.beltetec.gamesdk.windowview.ToastFloat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WindowViewTest {

    @Test
    public void splashWindowGoesAfterThreeSecondsOrOnDismiss() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
        // The count is taken first, so the checks hold whatever windows the activity itself added.
        int before = windows.getViews().size();

        new SplashView(activity);
        assertEquals(before + 1, windows.getViews().size());
        // At 2.9 s the window is still there and at 3.0 s it is gone, so the close is timed at 3
        // s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(before + 1, windows.getViews().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(before, windows.getViews().size());

        SplashView splash = new SplashView(activity);
        splash.dismiss();
        // A second dismiss() must not throw, and the timed close after an early dismiss must
        // remove nothing more.
        splash.dismiss();
        assertEquals(before, windows.getViews().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(before, windows.getViews().size());
    }

    @Test
    public void toastFloatThatCantReachTheToastWindowDoesNothing() {
        // SDK 35's toast lacks the methods that ToastFloat calls.
        ToastFloat ball = new ToastFloat(Robolectric.buildActivity(Activity.class).setup().get());
        ball.show();
        ball.onConfigChanged();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ball.hide();
    }

    /**
     * The least a ball needs: it records the hooks FloatView calls and, like ToastFloat, asks for
     * message 2 three seconds after the touch ends.
     */
    static final class Ball extends FloatView {
        final StringBuilder calls = new StringBuilder();

        Ball(Context context) {
            super(context);
        }

        ImageView imageView() {
            return imageView;
        }

        /**
         * imageView is assigned here because FloatView's constructor calls initView(); calls is
         * left alone, since Ball's field initializers run only after that constructor.
         */
        @Override
        protected void initView() {
            imageView = new ImageView(context);
            imageView.setOnTouchListener(this);
        }

        @Override
        protected void onTouchDown(MotionEvent event) {
            calls.append("down ");
            resetTranslation();
        }

        @Override
        protected void onDrag(MotionEvent event) {
            calls.append("drag ");
        }

        @Override
        protected void onTouchEnd() {
            calls.append("end ");
            // Sends message 2 so FloatView's handler calls adjustTranslation() 3000 ms later.
            handler.sendEmptyMessageDelayed(2, 3000L);
        }

        @Override
        protected void adjustTranslation() {
            calls.append("tuck ");
            imageView.setTranslationX(25);
        }

        @Override
        public void show() {
        }

        @Override
        public void hide() {
        }

        @Override
        public void onConfigChanged() {
        }
    }

    private static void touch(Ball ball, int action) {
        // MotionEvent.obtain takes downTime, eventTime, action, x, y and metaState;
        // dispatchTouchEvent reaches the touch listener set in initView().
        ball.imageView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
    }

    @Test
    public void floatViewPassesTouchesOnAndTucksTheBallThreeSecondsAfterMessageTwo() {
        Ball ball = new Ball(Robolectric.buildActivity(Activity.class).setup().get());
        touch(ball, MotionEvent.ACTION_DOWN);
        touch(ball, MotionEvent.ACTION_MOVE);
        touch(ball, MotionEvent.ACTION_UP);
        // DOWN, MOVE and UP each reach their own hook, in order.
        assertEquals("down drag end ", ball.calls.toString());

        // At 2.9 s after UP nothing has fired; 100 ms more reaches 3000 ms and adjustTranslation()
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals("down drag end ", ball.calls.toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("down drag end tuck ", ball.calls.toString());
        assertEquals(25f, ball.imageView().getTranslationX(), 0f);

        touch(ball, MotionEvent.ACTION_DOWN);
        // A new DOWN calls resetTranslation(), taking the ball from 25 back to 0.
        assertEquals(0f, ball.imageView().getTranslationX(), 0f);
        touch(ball, MotionEvent.ACTION_CANCEL);
        // CANCEL is handled like UP and calls onTouchEnd().
        assertEquals("down drag end tuck down end ", ball.calls.toString());
    }
}
