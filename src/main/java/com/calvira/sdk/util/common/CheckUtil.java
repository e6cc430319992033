/*
 * Validation and device checks for account screens. The account, password and code checks return
 * "" when the input passes and a Chinese error message otherwise, so callers test the result for
 * emptiness. The three emulator probes return "100" when the sign is present and "101" otherwise.
 */
package com.calvira.sdk.util.common;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;

import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.util.emu.RealAndroidUtil;

import java.util.Arrays;
import java.util.regex.Pattern;

/**
 * @desc 输入校验、网络和设备检查
 */
public class CheckUtil {

    // 大陆手机号
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    // 普通账号：字母开头，6-20位字母、数字或下划线
    private static final Pattern NORMAL_ACCOUNT = Pattern.compile("^[A-Za-z][A-Za-z0-9_]{5,19}$");
    // 密码：6-20位，不含空白
    private static final Pattern PASSWORD = Pattern.compile("^\\S{6,20}$");
    // 验证码：4-6位数字
    private static final Pattern CODE = Pattern.compile("^\\d{4,6}$");

    public static boolean checkNetworkConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, which counts as not
        // connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * @return true 用户为空（既没有用户编号，也没有账号）
     */
    public static boolean checkUserInfo(UserInfo userInfo) {
        // A user counts as empty only when both the user number and the login name are empty;
        // either one is enough to pass.
        return userInfo == null || (TextUtils.isEmpty(userInfo.getUserNo()) && TextUtils.isEmpty(userInfo.getLoginName()));
    }

    /**
     * @return true 字符串为空
     */
    public static boolean checkNull(String str) {
        return TextUtils.isEmpty(str);
    }

    public static boolean isPhoneNumberValid(String phone) {
        // For example, 13812345678 matches (1, then a digit from 3 to 9, then nine digits), while
        // 12812345678 fails on its second digit.
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean checkEmailValid(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    /**
     * 登录账号（手机号、邮箱或普通账号），返回错误提示，通过时为""
     */
    public static String checkAccountVaild(String account) {
        // Only checks for emptiness; the format of the account is not checked here.
        return TextUtils.isEmpty(account) ? "请输入账号" : "";
    }

    /**
     * 注册普通账号，返回错误提示，通过时为""
     */
    public static String checkNomalAccountVaild(String account) {
        if (TextUtils.isEmpty(account)) {
            return "请输入账号";
        }
        return NORMAL_ACCOUNT.matcher(account).matches() ? "" : "账号须以字母开头，由6-20位字母、数字或下划线组成";
    }

    public static String checkPasswdVaild(String password) {
        if (TextUtils.isEmpty(password)) {
            return "请输入密码";
        }
        return PASSWORD.matcher(password).matches() ? "" : "密码须为6-20位字符，不能含空格";
    }

    public static String checkCodeVaild(String code) {
        if (TextUtils.isEmpty(code)) {
            return "请输入验证码";
        }
        return CODE.matcher(code).matches() ? "" : "验证码格式不正确";
    }

    /**
     * 输入框过滤空格
     */
    public static void inputFilterSpace(EditText... editTexts) {
        // Returning null keeps the input as typed; otherwise the spaces are stripped, so a pasted
        // "a b" becomes "ab". Only the ASCII space is removed.
        InputFilter noSpace = (source, start, end, dest, dstart, dend) -> {
            String text = source.subSequence(start, end).toString();
            return text.contains(" ") ? text.replace(" ", "") : null;
        };
        for (EditText editText : editTexts) {
            // Appends to the existing filters instead of replacing them, so limits already set
            // stay active; calling this twice adds the filter twice.
            InputFilter[] filters = Arrays.copyOf(editText.getFilters(), editText.getFilters().length + 1);
            filters[filters.length - 1] = noSpace;
            editText.setFilters(filters);
        }
    }

    /**
     * 没有光线传感器（模拟器特征）："100" 是，"101" 否
     */
    public static String notHasLightSensorManager(Activity activity) {
        SensorManager manager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = manager == null ? null : manager.getDefaultSensor(Sensor.TYPE_LIGHT);
        return sensor == null ? "100" : "101";
    }

    /**
     * cpu架构为x86（模拟器特征）："100" 是，"101" 否
     */
    public static String checkAbiByProp() {
        // Any ABI string containing x86, such as x86_64, counts as the emulator sign.
        return RealAndroidUtil.getSystemProperties("ro.product.cpu.abi").contains("x86") ? "100" : "101";
    }

    /**
     * 没有基带信息（模拟器特征）："100" 是，"101" 否
     */
    public static String checkBandInfo() {
        return TextUtils.isEmpty(RealAndroidUtil.getSystemProperties("gsm.version.baseband")) ? "100" : "101";
    }
}
