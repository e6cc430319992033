package com.calvira.sdk.activity;

/**
 * 游戏中心网页，地址由 "url" 传入（TipManager）；XJActivityManager 为每个实例编号登记
 */
public class YXWebGameCenterActivity extends XJWebViewActivity {
}
