/*
 * Converts strings and BigDecimal to primitive numbers, returning 0 when StringUtils.isNull flags
 * the string or the BigDecimal is null; other text goes to the standard parse methods, which throw
 * NumberFormatException for non-numeric input.
 */
package com.calvira.sdk.util;

import java.math.BigDecimal;

public class EncapsulationMethodUtils {

    /**
     * String转double
     */
    public static double parseDouble(String data){
        if(StringUtils.isNull(data)){
            return  0;
        }
        return Double.parseDouble(data);
    }

    /**
     * String转double
     */
    public static double doubleValueOf(String data){
        if(StringUtils.isNull(data)){
            return  0;
        }
        // Boxes then unboxes, giving the same value as parseDouble.
        return Double.valueOf(data);
    }

    /**
     * String转float
     */
    public static float  parseFloat(String data){
        if(StringUtils.isNull(data)){
            return  0;
        }
        return Float.parseFloat(data);
    }

    /**
     * String转int
     */
    public static int  parseInt(String data){
        if(StringUtils.isNull(data)){
            return  0;
        }
        // Decimal text such as "12.5" throws here instead of being truncated.
        return Integer.parseInt(data);
    }

    public static double doubleValue(BigDecimal count) {
        if(count == null){
            return 0;
        }
        // Very large or very precise values can lose precision when narrowed to double.
        return count.doubleValue();
    }

    /**
     * String转Long
     */
    public static long parseLong(String data) {
        if(StringUtils.isNull(data)){
            return  0;
        }
        return Long.parseLong(data);
    }
}
