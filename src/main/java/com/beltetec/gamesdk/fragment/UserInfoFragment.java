package com.beltetec.gamesdk.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltetec.oacguaa.sdk.OacgUaaSDK;

/**
 * 个人信息
 */
public class UserInfoFragment extends BaseFragment {
    /**
     * Called by the back button; AccountFragment uses it to close this sub-page.
     */
    public UserFindPwdFragment.OnBackListener listener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutRes("com_beltetec_game_fragment_user_info"), container,
                false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(getIdRes("tv_title"))).setText("个人信息");
        view.findViewById(getIdRes("iv_back")).setOnClickListener(v -> {
            if (listener != null) {
                listener.onBack();
            }
        });
        ((TextView) view.findViewById(getIdRes("tv_user_name")))
                .setText(OacgUaaSDK.getInstance().getUserInfoData().getName());
        ((TextView) view.findViewById(getIdRes("tv_user_id")))
                .setText(OacgUaaSDK.getInstance().getUserBaseTokenData().getUser_account());
    }
}
