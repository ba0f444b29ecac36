/*
 * Stand-in for the sign-in SDK com.beltetec.oacguaa, the maker's other product, which can't be had.
 * It keeps one signed-in user in memory and answers the requests of the user-centre pages from it:
 * 31 makes a code for a phone (printed, in place of the SMS), 37 changes the password, 38 resets it
 * with the code. Keys of the request's map: 1 phone, 2 old password, 4 code, 5 new password.
 */
package com.beltetec.oacguaa.sdk;

import com.beltetec.oacguaa.callback.UserCallBackTips;
import com.beltetec.oacguaa.listener.OnResultListener;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public final class OacgUaaSDK {
    private static final OacgUaaSDK INSTANCE = new OacgUaaSDK();

    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> codes = new HashMap<>();
    private UserData user = new UserData(null, null);
    private String password;

    private OacgUaaSDK() {
    }

    public static OacgUaaSDK getInstance() {
        return INSTANCE;
    }

    /**
     * Signs the user in, as the SDK's own login would.
     */
    public synchronized void login(String name, String account, String password) {
        this.user = new UserData(name, account);
        this.password = password;
    }

    public void logout() {
        login(null, null, null);
    }

    public synchronized UserData getUserInfoData() {
        return user;
    }

    public synchronized UserData getUserBaseTokenData() {
        return user;
    }

    public void doRequest(int request, Map<Integer, Object> ext, OnResultListener listener) {
        int error = answer(request, ext);
        if (error == 0) {
            listener.onSucceed(request);
        } else {
            listener.onError(error);
        }
    }

    /**
     * @return 0 on success, else the error code
     */
    private synchronized int answer(int request, Map<Integer, Object> ext) {
        switch (request) {
            case 31: {
                String phone = (String) ext.get(1);
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(phone, code);
                System.out.println("SMS to " + phone + ": code " + code);
                return 0;
            }
            case 37:
                if (password == null) {
                    return UserCallBackTips.LOGIN_EXPIRED;
                }
                if (!password.equals(ext.get(2))) {
                    return UserCallBackTips.WRONG_PASSWORD;
                }
                password = (String) ext.get(5);
                return 0;
            case 38: {
                String phone = (String) ext.get(1);
                String code = codes.get(phone);
                if (code == null || !code.equals(ext.get(4))) {
                    return UserCallBackTips.WRONG_CODE;
                }
                if (!phone.equals(user.getUser_account())) {
                    return UserCallBackTips.NO_SUCH_ACCOUNT;
                }
                codes.remove(phone);
                password = (String) ext.get(5);
                return 0;
            }
            default:
                return UserCallBackTips.UNKNOWN_REQUEST;
        }
    }

    /**
     * The user's name and account.
     */
    public static final class UserData {
        private final String name;
        private final String account;

        UserData(String name, String account) {
            this.name = name;
            this.account = account;
        }

        public String getName() {
            return name;
        }

        public String getUser_account() {
            return account;
        }
    }
}
