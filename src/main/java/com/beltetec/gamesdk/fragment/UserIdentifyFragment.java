/*
 * Real-name verification sub-page: only its layout name and title, with no behaviour of its own.
 */
package com.beltetec.gamesdk.fragment;

/**
 * 实名认证
 */
public class UserIdentifyFragment extends SubPageFragment {

    public UserIdentifyFragment() {
        super("com_beltetec_game_fragment_identify", "实名认证");
    }
}
