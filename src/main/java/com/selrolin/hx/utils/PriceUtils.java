/*
 * Formats prices as two-decimal text, either alone or inserted into the unit-price string
 * resource, and parses text input to a double first.
 */
package com.selrolin.hx.utils;

import com.selrolin.hx.R;

import java.text.DecimalFormat;

public class PriceUtils {
    /**
     * The 0.00 pattern always prints two decimals, so 3.5 becomes 3.50.
     */
    public static DecimalFormat decimalFormat = new DecimalFormat("0.00");

    /**
     * Inserts the text as given, without the two-decimal formatting.
     */
    public static String formatPriceUnit(String unitPrice) {
        return ResUtil.getFormatString(R.string.format_unit_price, unitPrice) ;
    }

    public static String formatPriceAndUnit(String price) {
        return ResUtil.getFormatString(R.string.format_unit_price, formatPriceText(price)) ;
    }

    public static String formatPrice(double price) {
        return decimalFormat.format(price) ;
    }

    public static String formatPriceText(String price) {
        // Non-numeric text throws NumberFormatException, and null throws NullPointerException.
        return decimalFormat.format(Double.parseDouble(price));
    }

}
