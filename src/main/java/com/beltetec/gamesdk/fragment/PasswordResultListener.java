/*
 * Turns the change-password request's result into toasts, running each through the fragment's
 * runOnUiThread so a result that arrives after the page is detached is dropped. On success it also
 * fires the fragment's listener, which the account page uses to close the sub-page.
 */
package com.beltetec.gamesdk.fragment;

import com.beltetec.oacguaa.callback.UserCallBackTips;
import com.beltetec.oacguaa.listener.OnResultListener;

final class PasswordResultListener implements OnResultListener {

    final UserEditPwdFragment fragment;

    PasswordResultListener(UserEditPwdFragment fragment) {
        this.fragment = fragment;
    }

    public final void onSucceed(Object obj) {
        this.fragment.runOnUiThread(new Runnable() {
            public void run() {
                fragment.showToast("密码修改成功");
                if (fragment.listener != null) {
                    fragment.listener.onPasswordChanged();
                }
            }
        });
    }

    public final void onError(final int code) {
        // Code 33 gets its own fixed message; every other code is turned into text by
        // UserCallBackTips.
        if (code == 33) {
            this.fragment.runOnUiThread(new Runnable() {
                public void run() {
                    fragment.showToast("登录认证过期");
                }
            });
            return;
        }
        this.fragment.runOnUiThread(new Runnable() {
            public void run() {
                fragment.showToast(UserCallBackTips.getCodeTops(code));
            }
        });
    }
}
