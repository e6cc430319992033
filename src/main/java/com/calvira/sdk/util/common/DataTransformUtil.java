/*
 * Small helpers: a random lowercase letter drawn from a shared Random, and a string length that
 * treats null as empty.
 */
package com.calvira.sdk.util.common;

import java.util.Random;

/**
 * @desc 数据转换
 */
public class DataTransformUtil {

    private static final Random RANDOM = new Random();

    /**
     * 随机一个小写字母
     */
    public static String getRandomCharacter() {
        // nextInt(26) gives 0..25, so the char runs from 'a' to 'z'; for example, 3 gives 'd'.
        return String.valueOf((char) ('a' + RANDOM.nextInt(26)));
    }

    /**
     * 字符串长度，null为0
     */
    public static int getStringLength(String str) {
        return str == null ? 0 : str.length();
    }
}
