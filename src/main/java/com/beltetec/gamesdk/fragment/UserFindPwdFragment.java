/*
 * Forgot-password page. The user enters a phone number and asks for a verification code (request
 * 31), then types the code and a new password and sends reset request 38. Phone numbers are
 * checked with PhoneValidator, and the send-code button starts its countdown before its request
 * goes out. Both requests report through listeners that read this fragment's package-private
 * fields. The back button and a successful reset both fire backListener, which lets the host leave
 * the page.
 */
package com.beltetec.gamesdk.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.beltetec.gamesdk.util.PhoneValidator;
import com.beltetec.gamesdk.ui.OacgGameUserLoginUi;
import com.beltetec.gamesdk.windowview.TimeButton;
import com.beltetec.oacguaa.sdk.OacgUaaSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码
 */

public class UserFindPwdFragment extends BaseFragment implements View.OnClickListener {
    EditText phoneEdit;
    EditText pwdEdit;
    EditText codeEdit;
    CheckBox showPwdCheck;

    View backButton;
    View resetButton;
    TimeButton sendCodeButton;
    /**
     * Read by ResetPwdResultListener on success; it is set through setBackListener and may stay
     * null.
     */
    OnBackListener backListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutRes("oacg_game_sdk_user_find_pwd_fragment"), container,
                false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        phoneEdit = view.findViewById(getIdRes("et_user_account"));
        pwdEdit = view.findViewById(getIdRes("et_user_pwd"));
        codeEdit = view.findViewById(getIdRes("et_user_code"));
        showPwdCheck = view.findViewById(getIdRes("cb_pwd_type"));
        backButton = view.findViewById(getIdRes("btn_user_reg"));
        resetButton = view.findViewById(getIdRes("btn_into_game"));
        sendCodeButton = view.findViewById(getIdRes("tv_send_code"));
        // Start with the box unchecked and the field masked, so the two agree before the first
        // toggle.
        showPwdCheck.setChecked(false);
        pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        // After each toggle the caret is put back at the end of the text, so typing goes on after
        // the last character.
        showPwdCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                pwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
            } else {
                pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            moveCursorToEnd(pwdEdit);
        });

        sendCodeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fills in the phone field from the login screen's static account field once the views
        // exist; the user can still edit it before sending.
        phoneEdit.setText(OacgGameUserLoginUi.account);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == getIdRes("tv_send_code")) {
            // The number is trimmed and checked for empty before its format, so a blank field gets
            // the empty message rather than the format one.
            String phone = phoneEdit.getText().toString().trim();
            if (phone.isEmpty()) {
                showToast("手机号不能为空");
                return;
            }
            if (!PhoneValidator.isPhoneNumber(phone)) {
                showToast("手机号格式不正确");
                return;
            }

            // The countdown starts before the request and is not stopped on error, since
            // SendCodeResultListener only shows a toast.
            sendCodeButton.initTimer();
            Map<Integer, Object> ext = new HashMap<>();
            // Key 1 holds the phone and key 3 the string "phone"; the reset request below sends
            // the same two entries.
            ext.put(1, phone);
            ext.put(3, "phone");
            // request 31: send verification code
            OacgUaaSDK.getInstance().doRequest(31, ext, new SendCodeResultListener(this));
        } else if (i == getIdRes("btn_user_reg")) {
            if (backListener != null) {
                backListener.onBack();
            }
        } else if (i == getIdRes("btn_into_game")) {
            // Checks run in order: phone empty, phone format, password shorter than six, then code
            // empty. The first failure ends the click, so a valid phone with password "12345"
            // stops at the length check even when no code is typed.
            String phone = phoneEdit.getText().toString().trim();
            String pwd = pwdEdit.getText().toString().trim();
            String code = codeEdit.getText().toString().trim();
            if (phone.isEmpty()) {
                showToast("手机号不能为空");
                return;
            }
            if (!PhoneValidator.isPhoneNumber(phone)) {
                showToast("手机号格式不正确");
                return;
            }
            if (pwd.length() < 6) {
                showToast("密码长度不能少于6位");
                return;
            }
            if (code.isEmpty()) {
                showToast("验证码不能为空");
                return;
            }
            Map<Integer, Object> ext = new HashMap<>();
            ext.put(1, phone);
            ext.put(5, pwd);
            // Key 4 carries the code and key 5 the new password, the same key the change-password
            // page uses for its new password.
            ext.put(4, code);
            ext.put(3, "phone");
            // request 38: reset password
            OacgUaaSDK.getInstance().doRequest(38, ext, new ResetPwdResultListener(this));
        }
    }

    public final void setBackListener(OnBackListener listener) {
        this.backListener = listener;
    }

    public interface OnBackListener {
        void onBack();
    }

}
