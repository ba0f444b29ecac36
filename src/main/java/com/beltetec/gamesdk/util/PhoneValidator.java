/*
 * Checks a phone number against the whole pattern, so 12800138000 fails on its second digit; phone
 * must not be null.
 */
package com.beltetec.gamesdk.util;

public final class PhoneValidator {

    private PhoneValidator() {
    }

    /**
     * A mainland mobile number: 11 digits, a 1 and then 3 to 9.
     */
    public static boolean isPhoneNumber(String phone) {
        return phone.matches("1[3-9]\\d{9}");
    }
}
