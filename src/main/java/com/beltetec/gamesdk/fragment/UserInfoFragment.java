/*
 * Personal-info sub-page: once the header is set up, it fills in the user's name and account from
 * OacgUaaSDK.
 */
package com.beltetec.gamesdk.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.beltetec.oacguaa.sdk.OacgUaaSDK;

/**
 * 个人信息
 */
public class UserInfoFragment extends SubPageFragment {

    public UserInfoFragment() {
        super("com_beltetec_game_fragment_user_info", "个人信息");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The texts are read once, when the view is built, so a later login shows only in a newly
        // created view; the super call sets the title and back arrow first.
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(getIdRes("tv_user_name")))
                .setText(OacgUaaSDK.getInstance().getUserInfoData().getName());
        ((TextView) view.findViewById(getIdRes("tv_user_id")))
                .setText(OacgUaaSDK.getInstance().getUserBaseTokenData().getUser_account());
    }
}
