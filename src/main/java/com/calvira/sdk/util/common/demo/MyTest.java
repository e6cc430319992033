package com.calvira.sdk.util.common.demo;

/**
 * 发版前须保持为空：有任何字段或方法时 TestUtils 会提示"测试的游戏包"
 */
public class MyTest {
}
