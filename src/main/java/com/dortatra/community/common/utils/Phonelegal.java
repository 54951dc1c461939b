package com.dortatra.community.common.utils;

import android.text.TextUtils;

/**
 * Input checks for mainland China phone numbers, names and ID card numbers.
 */
public class Phonelegal
{
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    private Phonelegal()
    {
    }

    /**
     * A mainland mobile number on a known network prefix: 13x, 14[5-9], 15[0-35-9], 16[2567],
     * 17[0-8], 18x, 19[0-35-9], then 8 digits.
     */
    public static boolean isChinaPhoneLegal(String str)
    {
        return !TextUtils.isEmpty(str) && str.matches("^1(3\\d|4[5-9]|5[0-35-9]|6[2567]|7[0-8]|8\\d|9[0-35-9])\\d{8}$");
    }

    /**
     * A mainland mobile number: 11 digits starting 13 to 19.
     */
    public static boolean isTelPhoneNumber(String str)
    {
        return !TextUtils.isEmpty(str) && str.matches("^1[3-9]\\d{9}$");
    }

    /**
     * A person's name: 2 to 15 Chinese characters (a middle dot allowed), or 2 to 30 Latin
     * letters and spaces.
     */
    public static boolean isLegalName(String str)
    {
        return !TextUtils.isEmpty(str)
                && (str.matches("^[\\u4e00-\\u9fa5][\\u4e00-\\u9fa5·•]{0,13}[\\u4e00-\\u9fa5]$")
                || str.matches("^[A-Za-z][A-Za-z ]{0,28}[A-Za-z]$"));
    }

    /**
     * A resident ID number: 15 digits, or 17 digits plus a check character (digit or X) that
     * matches the GB 11643 checksum.
     */
    public static boolean isLegalId(String str)
    {
        if (TextUtils.isEmpty(str))
        {
            return false;
        }
        if (str.matches("^[1-9]\\d{14}$"))
        {
            return true;
        }
        if (!str.matches("^[1-9]\\d{16}[\\dXx]$"))
        {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++)
        {
            sum += (str.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return Character.toUpperCase(str.charAt(17)) == ID_CHECK_CODES[sum % 11];
    }
}
