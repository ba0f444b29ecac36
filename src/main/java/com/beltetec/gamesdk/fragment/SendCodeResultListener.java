/*
 * Reports the outcome of the verification-code request as a toast on the find-password page's UI
 * thread. It never touches the countdown button, which was started before the request and keeps
 * running on error too.
 */
package com.beltetec.gamesdk.fragment;

import com.beltetec.oacguaa.callback.UserCallBackTips;
import com.beltetec.oacguaa.listener.OnResultListener;

final class SendCodeResultListener implements OnResultListener {

    final UserFindPwdFragment fragment;

    SendCodeResultListener(UserFindPwdFragment fragment) {
        this.fragment = fragment;
    }

    public final void onSucceed(Object obj) {
        this.fragment.runOnUiThread(new Runnable() {
            public void run() {
                fragment.showToast("验证码发送成功");
            }
        });
    }

    public final void onError(final int code) {
        this.fragment.runOnUiThread(new Runnable() {
            public void run() {
                fragment.showToast(UserCallBackTips.getCodeTops(code));
            }
        });
    }
}
