/*
 * Change-password page that checks the old and new passwords from two fields, then sends
 * change-password request 37 through the account SDK with a PasswordResultListener. The same
 * onPasswordChanged callback fires on the back button and after a successful change, so the host
 * closes the page either way.
 */
package com.beltetec.gamesdk.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.beltetec.oacguaa.sdk.OacgUaaSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码
 */

public class UserEditPwdFragment extends BaseFragment implements View.OnClickListener {
    EditText oldPwdEdit;
    EditText newPwdEdit;
    /**
     * Set by the host before the page is shown; it may stay null, and every call through it is
     * null-checked.
     */
    public OnPasswordChangedListener listener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutRes("com_beltetec_game_fragment_edit_pwd"), container,
                false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(getIdRes("iv_back")).setOnClickListener(this);
        view.findViewById(getIdRes("btn_commit")).setOnClickListener(this);

        ((TextView) view.findViewById(getIdRes("tv_title"))).setText("修改密码");

        oldPwdEdit = view.findViewById(getIdRes("et_user_old_pwd"));
        newPwdEdit = view.findViewById(getIdRes("et_user_new_pwd"));

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == getIdRes("iv_back")) {
            if (listener != null) {
                listener.onPasswordChanged();
            }

        } else if (i == getIdRes("btn_commit")) {
            // Inputs are trimmed, so surrounding spaces are neither counted nor sent. Checks run
            // in order: either field empty, new password shorter than six, then old equal to new.
            // For example, old "abc123" and new "abc12" stops at the length check.
            String oldPwd = oldPwdEdit.getText().toString().trim();
            String newPwd = newPwdEdit.getText().toString().trim();
            if (oldPwd.isEmpty() || newPwd.isEmpty()) {
                showToast("密码不能为空");
                return;
            }
            if (newPwd.length() < 6) {
                showToast("密码长度为6-11");
                return;
            }
            if (oldPwd.equals(newPwd)) {
                showToast("新旧密码不能相同");
                return;
            }
            Map<Integer, Object> ext = new HashMap<>();
            // Key 5 carries the new password, the same key the reset request in
            // UserFindPwdFragment uses for its password.
            ext.put(2, oldPwd);
            ext.put(5, newPwd);
            // request 37: change password
            OacgUaaSDK.getInstance().doRequest(37, ext, new PasswordResultListener(this));
        }
    }

    public interface OnPasswordChangedListener {
        void onPasswordChanged();
    }
}
