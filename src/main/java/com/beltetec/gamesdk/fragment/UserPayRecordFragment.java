package com.beltetec.gamesdk.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 充值记录
 */
public class UserPayRecordFragment extends BaseFragment {
    /**
     * Called by the back button; AccountFragment uses it to close this sub-page.
     */
    public UserFindPwdFragment.OnBackListener listener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutRes("com_beltetec_game_fragment_pay_record"), container,
                false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(getIdRes("tv_title"))).setText("充值记录");
        view.findViewById(getIdRes("iv_back")).setOnClickListener(v -> {
            if (listener != null) {
                listener.onBack();
            }
        });
    }
}
