/*
 * Shows the signed-in account's name, account id, a real-name label and an auto-login switch, and
 * swaps that panel for one sub-page at a time in a child container. onClick maps each row to an
 * item code. showSubPage hides the panel, builds the sub-page and wires its callback. That
 * callback calls showFragmentContainer(false) and refreshUserInfo, which remove the child and
 * re-read the data. The auto-login box writes straight through to the shared user settings.
 */
package com.beltetec.gamesdk.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.beltetec.gamesdk.core.SdkSettings;
import com.beltetec.gamesdk.core.WebLauncher;
import com.beltetec.oacguaa.sdk.OacgUaaSDK;

public class AccountFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Item codes passed from onClick to showSubPage; only equality between them matters, so any
     * four distinct values work.
     */
    private final int ITEM_NAME = 11;
    private final int ITEM_CHANGE_PWD = 12;
    private final int ITEM_RECHARGE_RECORD = 13;
    private final int ITEM_REAL_NAME = 14;

    private TextView nameText;
    private TextView userIdText;
    private TextView realNameText;
    private CheckBox autoLoginCheckBox;

    /**
     * rootView is the main panel and fragmentContainer the child area; showFragmentContainer keeps
     * one of them visible and the other gone.
     */
    private View rootView;
    private View fragmentContainer;
    /**
     * The child now in the container, or null while the main panel shows; showSubPage sets it and
     * showFragmentContainer(false) clears it.
     */
    private Fragment currentFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutRes("com_beltetec_game_fragment_account"), container,
                false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((TextView) view.findViewById(getIdRes("tv_title"))).setText("账号");

        view.findViewById(getIdRes("ll_name")).setOnClickListener(this);
        view.findViewById(getIdRes("ll_user_id")).setOnClickListener(this);
        view.findViewById(getIdRes("ll_user_change_pwd")).setOnClickListener(this);
        view.findViewById(getIdRes("ll_user_recharge_record")).setOnClickListener(this);
        view.findViewById(getIdRes("ll_user_real")).setOnClickListener(this);
        view.findViewById(getIdRes("ll_haoduo")).setOnClickListener(this);

        rootView = view.findViewById(getIdRes("ll_root"));
        fragmentContainer = view.findViewById(getIdRes("rl_fragment"));

        nameText = view.findViewById(getIdRes("tv_user_name"));
        userIdText = view.findViewById(getIdRes("tv_user_id"));
        realNameText = view.findViewById(getIdRes("tv_user_real"));
        autoLoginCheckBox = view.findViewById(getIdRes("cb_auto_into_game"));

        // refreshUserInfo's setChecked also fires this listener when it changes the box's state,
        // which writes the same value straight back to the settings.
        autoLoginCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> AccountFragment.setAutoLogin(isChecked));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so the text fields and checkbox are already bound when
        // refreshUserInfo fills them from the SDK's cached data.
        refreshUserInfo();
    }

    private void refreshUserInfo() {
        nameText.setText(OacgUaaSDK.getInstance().getUserInfoData().getName());
        userIdText.setText(OacgUaaSDK.getInstance().getUserBaseTokenData().getUser_account());
        realNameText.setText("未实名");
        autoLoginCheckBox.setChecked(SdkSettings.getInstance().getUserSettings().isAutoIntoGame());
    }

    public static void setAutoLogin(boolean enabled) {
        SdkSettings.getInstance().getUserSettings().setAutoIntoGame(enabled);
    }

    @Override
    public void onClick(View v) {
        // Ids are resolved by name at runtime, so they are not compile-time constants and a switch
        // cannot be used; each branch compares against a fresh lookup.
        int i = v.getId();
        if (i == getIdRes("ll_name")) {
            showSubPage(ITEM_NAME);
        } else if (i == getIdRes("ll_user_id")) {
        } else if (i == getIdRes("ll_user_change_pwd")) {
            showSubPage(ITEM_CHANGE_PWD);
        } else if (i == getIdRes("ll_user_recharge_record")) {
            showSubPage(ITEM_RECHARGE_RECORD);
        } else if (i == getIdRes("ll_user_real")) {
            showSubPage(ITEM_REAL_NAME);
        } else if (i == getIdRes("ll_haoduo")) {
            // This row opens a fixed web page through WebLauncher instead of a sub-page, so it
            // does not touch the container.
            WebLauncher.open(getActivity(), "http://m.comic.example/channel/100001046/");
        }
    }

    /**
     * true shows the child area and hides the panel but leaves the child in place; false first
     * removes and forgets the current child, then shows the panel again, so a later showSubPage
     * starts from an empty container.
     */
    private void showFragmentContainer(boolean visible) {
        if (visible) {
            rootView.setVisibility(View.GONE);
            fragmentContainer.setVisibility(View.VISIBLE);
            return;
        }
        if (currentFragment != null) {
            getChildFragmentManager().beginTransaction().remove(currentFragment).commit();
            currentFragment = null;
        }
        rootView.setVisibility(View.VISIBLE);
        fragmentContainer.setVisibility(View.GONE);
    }

    private void showSubPage(int item) {
        // Hide the panel first so the new child is visible as soon as the transaction below
        // commits.
        showFragmentContainer(true);

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        Fragment target = null;
        if (item == ITEM_NAME) {
            target = new UserInfoFragment();
            ((UserInfoFragment) target).listener = () -> {
                if (rootView.getVisibility() != View.VISIBLE) {
                    showFragmentContainer(false);
                    refreshUserInfo();
                }
            };
        } else if (item == ITEM_CHANGE_PWD) {
            target = new UserEditPwdFragment();
            ((UserEditPwdFragment) target).listener = () -> {
                if (rootView.getVisibility() != View.VISIBLE) {
                    showFragmentContainer(false);
                    refreshUserInfo();
                }
            };
        } else if (item == ITEM_RECHARGE_RECORD) {
            target = new UserPayRecordFragment();
            ((UserPayRecordFragment) target).listener = () -> {
                if (rootView.getVisibility() != View.VISIBLE) {
                    showFragmentContainer(false);
                    refreshUserInfo();
                }
            };
        } else if (item == ITEM_REAL_NAME) {
            target = new UserIdentifyFragment();
            ((UserIdentifyFragment) target).listener = () -> {
                if (rootView.getVisibility() != View.VISIBLE) {
                    showFragmentContainer(false);
                    refreshUserInfo();
                }
            };
        }

        // An empty container gets a plain add. Otherwise the old child is removed and the new one
        // is added, or only shown if the manager already holds it. currentFragment is updated last
        // so it names what the container now holds.
        if (target != currentFragment) {
            if (currentFragment == null) {
                transaction.add(getIdRes("rl_fragment"), target).commit();
            } else if (!target.isAdded()) {
                transaction.remove(currentFragment).add(getIdRes("rl_fragment"), target).commit();
            } else {
                transaction.remove(currentFragment).show(target).commit();
            }
            currentFragment = target;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
