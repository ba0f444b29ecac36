/*
 * Test helpers that play the host game. show() puts a fragment in a fresh activity, and views are
 * found by resource name as the SDK does. click() and waitFor() run the main looper so posted work
 * and other threads' answers take effect, and toast() reads the newest toast.
 */
package com.beltetec.gamesdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.beltetec.gamesdk.util.ResourceIds;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/**
 * Does the game's part: a plain FragmentActivity that shows one of the SDK's fragments.
 */
final class Screens {

    private Screens() {
    }

    static FragmentActivity show(Fragment fragment) {
        // setup() takes the activity through create, start and resume, and commitNow() adds the
        // fragment at once, so its views exist on return.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    static <T extends View> T find(View root, String name) {
        // T is not checked: a wrong type fails with ClassCastException where the caller assigns
        // the result.
        return root.findViewById(ResourceIds.getId(name, root.getContext()));
    }

    static <T extends View> T find(FragmentActivity activity, String name) {
        // Searching the decor view covers every fragment in the window, sub-pages included.
        return find(activity.getWindow().getDecorView(), name);
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static String text(FragmentActivity activity, String name) {
        return text(find(activity, name));
    }

    static void setText(FragmentActivity activity, String name, String value) {
        ((TextView) find(activity, name)).setText(value);
    }

    static void click(FragmentActivity activity, String name) {
        find(activity, name).performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds, for answers that other threads post to it.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 500 tries with 20 ms sleeps give about 10 s before the test fails.
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("the condition never held");
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
