package com.beltetec.gamesdk.ui;

/**
 * The SDK's login screen, which is not part of this project: only the account it holds is here.
 */
public class OacgGameUserLoginUi {
    /**
     * The account that the login screen holds, the phone number when the user signs in with one.
     */
    public static String account;
}
