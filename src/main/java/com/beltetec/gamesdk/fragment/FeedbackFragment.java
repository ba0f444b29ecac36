package com.beltetec.gamesdk.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltetec.gamesdk.request.FeedbackRequester;
import com.beltetec.gamesdk.util.ClipboardUtil;
import com.beltetec.gamesdk.util.PrefsStore;

/**
 * Customer-service page. It first shows contact numbers cached in the "user_sp_config" prefs, then
 * asks the server for current values.
 */
public class FeedbackFragment extends BaseFragment implements View.OnClickListener {

    private TextView qqText;
    private TextView qqGroupText;

    private FeedbackRequester requester = FeedbackRequester.getInstance();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutRes("com_beltetec_game_fragment_feedback"), container,
                false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(getIdRes("tv_title"))).setText("客服");
        qqText = view.findViewById(getIdRes("tv_qq"));
        qqText.setOnClickListener(this);
        qqGroupText = view.findViewById(getIdRes("tv_qqs"));
        qqGroupText.setOnClickListener(this);
        // Before the first successful request nothing is stored, so both fields start as empty
        // strings.
        PrefsStore store = new PrefsStore(getActivity(), "user_sp_config");
        String vipQQ = store.getString("kefu_qq", "");
        String vipQQs = store.getString("user_qqs", "");
        qqText.setText(vipQQ);
        qqGroupText.setText(vipQQs);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // onSuccess passes both values to saveContacts, which writes them to the prefs and to the
        // two TextViews. onError only shows the message, and only while the page is attached.
        getActivity().runOnUiThread(() -> requester.requestServiceContacts(new FeedbackRequester.FeedbackCallback() {
            @Override
            public void onSuccess(String qq, String appQQs) {
                saveContacts(qq, appQQs);
            }

            @Override
            public void onError(String msg) {
                if (isAdded()) {
                    showToast(msg);
                }
            }
        }));
    }

    /**
     * A null argument leaves both the stored value and the shown text unchanged, while an empty
     * string overwrites them. The keys must match the ones read in onViewCreated. The store is
     * built on the views' context, which stays after the user has left the page.
     */
    public final void saveContacts(String vipQQ, String vipQQs) {
        PrefsStore store = new PrefsStore(qqText.getContext(), "user_sp_config");
        if (vipQQ != null) {
            store.putString("kefu_qq", vipQQ);
            qqText.setText(vipQQ);
        }
        if (vipQQs != null) {
            store.putString("user_qqs", vipQQs);
            qqGroupText.setText(vipQQs);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == getIdRes("tv_qqs")) {
            copyToClipboard(qqGroupText);
        } else if (i == getIdRes("tv_qq")) {
            copyToClipboard(qqText);
        }
    }

    /**
     * The text is trimmed first, so whitespace-only content counts as empty and nothing is copied.
     */
    private void copyToClipboard(TextView value) {
        String qq = value.getText().toString().trim();
        if (qq.isEmpty()) {
            showToast("内容为空");
            return;
        }
        ClipboardUtil.copy(getActivity(), qq);
        showToast("复制成功");
    }
}
