/*
 * Orientation codes, 1 for portrait and 2 for landscape, held in non-final static fields.
 */
package com.calvira.sdk.constant;

public class ScreenType {

      public static  int SCREEN_PORTRAIT  = 1 ;    //竖屏
      public static  int SCREEN_LAND  = 2 ;    //横屏
}
