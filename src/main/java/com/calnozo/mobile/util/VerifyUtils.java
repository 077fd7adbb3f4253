package com.calnozo.mobile.util;

import java.util.regex.Pattern;

/**
 * Input checks for the bind-phone screen.
 */
public class VerifyUtils {

    /** A mainland mobile number: 11 digits starting with 13-19. */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isPhoneNum(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }
}
