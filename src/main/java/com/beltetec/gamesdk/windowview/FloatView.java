/*
 * Base of a floating-ball view. A subclass builds imageView in initView() and sets this object as
 * its touch listener. onTouch() then routes each gesture to the hooks, and a message 2 sent to
 * handler runs adjustTranslation() on the main thread.
 */
package com.beltetec.gamesdk.windowview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * Base of a floating ball: it passes the ball's touches to the hooks below and calls
 * adjustTranslation() on message 2.
 */
public abstract class FloatView implements View.OnTouchListener {
    protected Context context;
    protected WindowManager windowManager;
    protected ImageView imageView;
    protected WindowManager.LayoutParams layoutParams;

    /**
     * Bound to the main looper, so adjustTranslation() runs on the UI thread whichever thread
     * sends message 2; other message codes are ignored.
     */
    protected Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                adjustTranslation();
            }
        }
    };

    public FloatView(Context context) {
        this.context = context;
        // initView() runs from this constructor, before a subclass's own field initializers, so it
        // may use the fields here but not the subclass's.
        initView();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                onDrag(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onTouchEnd();
                break;
        }
        // Returning true for every action keeps the gesture coming, because a view whose listener
        // declines ACTION_DOWN gets no later MOVE or UP.
        return true;
    }

    /**
     * Brings the ball back out of the edge.
     */
    protected void resetTranslation() {
        imageView.setTranslationX(0);
    }

    protected abstract void initView();

    protected abstract void onTouchDown(MotionEvent event);

    protected abstract void onDrag(MotionEvent event);

    protected abstract void onTouchEnd();

    protected abstract void adjustTranslation();

    public abstract void show();

    public abstract void hide();

    public abstract void onConfigChanged();
}
