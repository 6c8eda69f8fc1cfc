package com.selrolin.hx.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 居民身份证号码校验（GB 11643：18 位带校验码，兼容 15 位旧号码）
 */
public class IdCardUtil {
    /** 号码有效 */
    private static final int VALID = 0;
    /** 长度或字符不对 */
    private static final int ERROR_FORMAT = 1;
    /** 省级行政区代码不存在 */
    private static final int ERROR_AREA = 2;
    /** 出生日期不存在或晚于今天 */
    private static final int ERROR_BIRTHDAY = 3;
    /** 校验码不符 */
    private static final int ERROR_CHECK_CODE = 4;

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
    private static final String[] PROVINCE_CODES = {"11", "12", "13", "14", "15", "21", "22", "23", "31", "32", "33",
            "34", "35", "36", "37", "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54", "61", "62", "63",
            "64", "65", "71", "81", "82", "91"};

    private String mIdNo;

    public IdCardUtil(String idNo) {
        mIdNo = idNo == null ? "" : idNo.trim().toUpperCase(Locale.US);
    }

    /**
     * @return 0 when the number is valid, otherwise one of the ERROR_ codes above
     */
    public int isCorrect() {
        String birthday;
        if (mIdNo.matches("^\\d{17}[\\dX]$")) {
            birthday = mIdNo.substring(6, 14);
        } else if (mIdNo.matches("^\\d{15}$")) {
            // Old 15-digit numbers hold a two-digit year of the 1900s and have no check code.
            birthday = "19" + mIdNo.substring(6, 12);
        } else {
            return ERROR_FORMAT;
        }
        if (!isProvinceCode(mIdNo.substring(0, 2))) {
            return ERROR_AREA;
        }
        if (!isBirthday(birthday)) {
            return ERROR_BIRTHDAY;
        }
        if (mIdNo.length() == 18 && getCheckCode(mIdNo) != mIdNo.charAt(17)) {
            return ERROR_CHECK_CODE;
        }
        return VALID;
    }

    /**
     * ISO 7064 MOD 11-2: the weighted sum of the first 17 digits modulo 11 picks the check code.
     */
    private static char getCheckCode(String idNo) {
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idNo.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CODES[sum % 11];
    }

    private static boolean isProvinceCode(String code) {
        for (String provinceCode : PROVINCE_CODES) {
            if (provinceCode.equals(code)) {
                return true;
            }
        }
        return false;
    }

    /**
     * yyyyMMdd must be a real date, not before 1900 and not after today.
     */
    private static boolean isBirthday(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            return Integer.parseInt(yyyyMMdd.substring(0, 4)) >= 1900 && !date.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
