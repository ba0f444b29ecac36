/*
 * Reports the outcome of the password-reset request on the find-password page's UI thread. Success
 * shows a toast and fires backListener to leave the page; any error code is turned into text by
 * UserCallBackTips.
 */
package com.beltetec.gamesdk.fragment;

import com.beltetec.oacguaa.callback.UserCallBackTips;
import com.beltetec.oacguaa.listener.OnResultListener;

final class ResetPwdResultListener implements OnResultListener {
    final UserFindPwdFragment fragment;

    ResetPwdResultListener(UserFindPwdFragment fragment) {
        this.fragment = fragment;
    }

    public final void onSucceed(Object obj) {
        this.fragment.runOnUiThread(new Runnable() {
            public void run() {
                fragment.showToast("重置成功");
                // backListener is set through setBackListener and may still be null, so it is
                // checked first.
                if (fragment.backListener != null) {
                    fragment.backListener.onBack();
                }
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
