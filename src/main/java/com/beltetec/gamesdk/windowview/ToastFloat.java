/*
 * Shows a 50 dp draggable floating ball inside a Toast's own window, driven through reflection
 * instead of the normal toast timer. initView() builds the image view, takes the toast's internal
 * show and hide methods and its window parameters, and places the ball at the left edge. show()
 * and hide() each call their method only when the shown flag changes. Touch-down, drag and
 * touch-end callbacks move that same layoutParams during a drag and, on release, animate the
 * window to the nearer screen side, then queue handler message 2 after 3000 ms. hide() clears the
 * window manager, view, parameters and context.
 */
package com.beltetec.gamesdk.windowview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.beltetec.gamesdk.util.DensityUtil;
import com.beltetec.gamesdk.util.ResourceIds;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 使用Toast窗口实现的悬浮球.
 */
public class ToastFloat extends FloatView {
    private Toast toast;
    private boolean shown;
    private Point toastSize;
    private Point screenSize;
    private Point touchOffset = new Point();
    private Method showMethod;
    private Method hideMethod;
    private Object toastTN;
    private ValueAnimator moveAnimator;

    public ToastFloat(Context cx) {
        super(cx);
        shown = false;
    }

    /**
     * 初始化
     */
    @Override
    protected final void initView() {
        // 静态:悬浮球尺寸
        toastSize = new Point();
        toastSize.x = DensityUtil.dip2px(context, 50.0F);
        toastSize.y = DensityUtil.dip2px(context, 50.0F);

        // 静态:屏幕尺寸
        windowManager = (WindowManager) context.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        // screenSize must exist before the gravity offset below and before any drag or snap
        // arithmetic.
        updateScreenSize();

        imageView = new ImageView(context);
        imageView.setPadding(8, 8, 8, 8);
        imageView.setImageResource(
                ResourceIds.getDrawableId("logo_s", context));
        imageView.setOnTouchListener(this);
        imageView.setVisibility(View.VISIBLE);

        if (toast == null) {
            toast = new Toast(context);
        }

        toast.setView(imageView);

        // Handles to the toast's private mTN object let show() and hide() drive the toast window
        // directly. Its mParams object becomes layoutParams, so every later update moves that same
        // window. On any reflection failure the stack trace is printed and showMethod and imageView
        // are cleared, so show() and snapToSide() do nothing.
        try {
            Field fieldTN = toast.getClass().getDeclaredField("mTN");
            fieldTN.setAccessible(true);
            toastTN = fieldTN.get(toast);
            showMethod = toastTN.getClass().getMethod("show");
            hideMethod = toastTN.getClass().getMethod("hide");

            Field fieldTNParams = toastTN.getClass().getDeclaredField(
                    "mParams");
            fieldTNParams.setAccessible(true);
            layoutParams = (WindowManager.LayoutParams) fieldTNParams
                    .get(toastTN);

            // Replaces the toast's default flags, so the ball can be touched without taking key
            // focus.
            layoutParams.format = PixelFormat.RGBA_8888;
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    | WindowManager.LayoutParams.FLAG_FULLSCREEN;

            layoutParams.width = toastSize.x;
            layoutParams.height = toastSize.y;

            Field fieldNextView = toastTN.getClass().getDeclaredField(
                    "mNextView");
            fieldNextView.setAccessible(true);
            // TN gets the image view directly, so its show method adds this view.
            fieldNextView.set(toastTN, toast.getView());

        } catch (Exception e) {
            e.printStackTrace();
            showMethod = null;
            imageView = null;
        }

        // With centre gravity, x and y are offsets from the screen centre; an offset of minus half
        // the width starts the ball at the left edge.
        toast.setGravity(Gravity.CENTER, -(screenSize.x / 2), 0);
    }

    /**
     * 获取屏幕尺寸
     */
    private void updateScreenSize() {
        DisplayMetrics metrics = new DisplayMetrics();
        // Read again on every configuration change, because rotation swaps the width and height.
        windowManager.getDefaultDisplay().getMetrics(metrics);

        screenSize = new Point();
        screenSize.x = metrics.widthPixels;
        screenSize.y = metrics.heightPixels;
    }

    /**
     * 动画结束移动悬浮球到(targetX,targetY)
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void animateTo(final float targetX, final float targetY) {
        if (imageView == null) return;

        cancelAnimation();

        final int startX = layoutParams.x;
        final int startY = layoutParams.y;

        moveAnimator = ValueAnimator.ofFloat(0, 1).setDuration(300);
        moveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float percent = (Float) valueAnimator.getAnimatedValue();
                // Linear step from the start to the target; for example, start 160, target 1080
                // and percent 0.5 give 160 + 920 × 0.5 = 620.
                layoutParams.x = (int) (startX + (targetX - startX) * percent);
                layoutParams.y = (int) (startY + (targetY - startY) * percent);
                windowManager.updateViewLayout(toast.getView(), layoutParams);
            }
        });
        moveAnimator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animator) {
                // The exact target is set because the int casts in the update steps truncate.
                // cancel() also fires onAnimationEnd, so a cancelled move still lands on its
                // target and queues message 2.
                layoutParams.x = (int) targetX;
                layoutParams.y = (int) targetY;
                windowManager.updateViewLayout(toast.getView(), layoutParams);
                moveAnimator = null;
                handler.sendEmptyMessageDelayed(2, 3000L);
            }
        });
        moveAnimator.start();
    }

    /**
     * 取消动画
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void cancelAnimation() {
        if (moveAnimator != null) {
            moveAnimator.cancel();
            moveAnimator = null;
        }
    }

    /**
     * 将悬浮球移动到屏幕两边
     */
    private void snapToSide() {
        if (imageView == null) return;

        // x is measured from the screen centre, so x ≤ 0 means the left half, and the target is a
        // full screen width out on that side. A ball exactly at the centre goes left.
        if (layoutParams.x <= 0) {
            animateTo(-screenSize.x, layoutParams.y);
        } else {
            animateTo(screenSize.x, layoutParams.y);
        }
    }

    @Override
    protected final void onTouchEnd() {
        snapToSide();
    }

    /**
     * 拖动悬浮球
     */
    @Override
    protected final void onDrag(MotionEvent event) {
        // Converts the raw screen touch into a centre-relative offset, less the grab offset. With
        // a width of 1080, rawX of 700 and an offset of 0, x = 700 − 540 = 160.
        layoutParams.x = (int) event.getRawX() - screenSize.x / 2 - touchOffset.x;
        layoutParams.y = (int) event.getRawY() - screenSize.y / 2 - touchOffset.y;
        windowManager.updateViewLayout(toast.getView(), layoutParams);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected final void onTouchDown(MotionEvent event) {
        // Drops any pending message 2 queued by an earlier show or snap, so it cannot fire during
        // the drag.
        handler.removeMessages(2);
        resetTranslation();

        // Distance of the touch from the ball's centre. For a 150 px ball touched at 100, the
        // offset is 25, so the ball does not jump under the finger when the drag starts.
        touchOffset.x = (int) event.getX() - toastSize.x / 2;
        touchOffset.y = (int) event.getY() - toastSize.y / 2;


    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected final void adjustTranslation() {// 适配悬浮球贴边
        // Pushes the image half its width outward, so half the ball sits past the edge it snapped
        // to.
        if (layoutParams.x <= 0) {
            imageView.setTranslationX(-toastSize.x / 2);
        }
        else {
            imageView.setTranslationX(toastSize.x / 2);
        }
    }

    /**
     * 显示悬浮球
     */
    @Override
    public final void show() {
        if (!shown && showMethod != null) {
            try {
                showMethod.invoke(toastTN);
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            // Set even when the invoke throws, so a failed show is not retried.
            shown = true;
            handler.sendEmptyMessageDelayed(2, 3000L);
        }
    }

    /**
     * 更新屏幕尺寸,并且将悬浮球移动到侧边
     */
    @Override
    public final void onConfigChanged() {
        updateScreenSize();
        snapToSide();

    }

    /**
     * 隐藏悬浮球
     */
    @Override
    public final void hide() {
        if (shown) {
            cancelAnimation();

            if (handler != null) {
                // Clears every pending message, including the delayed message 2.
                handler.removeCallbacksAndMessages(null);
            }

            try {
                hideMethod.invoke(toastTN);
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            shown = false;

            if (windowManager != null) {
                // After this block, the window manager, view, parameters and context are all null.
                windowManager = null;
                imageView = null;
                layoutParams = null;
                context = null;
            }

        }
    }
}
