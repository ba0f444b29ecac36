/*
 * Countdown button. initTimer() saves the current text, disables the button and posts tick. tick
 * lowers the count each second and restores the text and enabled state when the count reaches
 * zero.
 */
package com.beltetec.gamesdk.windowview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button that, once initTimer() is called, stays disabled for 60 s and counts the seconds down
 * in its text.
 */
public class TimeButton extends Button {
    private static final int SECONDS = 60;

    private CharSequence label;
    private int secondsLeft;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;
            // Starting from 60, the first tick shows 59s at 1 s; the sixtieth, at 60 s, finds 0
            // and restores the label.
            if (secondsLeft > 0) {
                setText(secondsLeft + "s");
                postDelayed(this, 1000);
            } else {
                setText(label);
                setEnabled(true);
            }
        }
    };

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initTimer() {
        label = getText();
        secondsLeft = SECONDS;
        setEnabled(false);
        setText(secondsLeft + "s");
        postDelayed(tick, 1000);
    }
}
