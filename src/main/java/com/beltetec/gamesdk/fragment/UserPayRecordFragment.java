/*
 * Recharge-record sub-page: only its layout name and title, with no behaviour of its own.
 */
package com.beltetec.gamesdk.fragment;

/**
 * 充值记录
 */
public class UserPayRecordFragment extends SubPageFragment {

    public UserPayRecordFragment() {
        super("com_beltetec_game_fragment_pay_record", "充值记录");
    }
}
