/*
 * Keeps the SDK's local cache in one shared instance. The logged-in user history lives in memory
 * and is mirrored as JSON to shared preferences. A one-time migration first copies users from the
 * older database. Pending pre-orders are not held in memory: each call reads the JSON list from
 * preferences, changes it and writes the whole list back. initData must run before the user
 * queries, or they see an empty list.
 */
package com.calvira.sdk.util.cache;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvira.sdk.constant.XJDeviceConfig;
import com.calvira.sdk.entity.Config;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.entity.XJConfigParam;
import com.calvira.sdk.entity.XJMobileAreaCode;
import com.calvira.sdk.entity.type.LoginType;
import com.calvira.sdk.http.request.BuildOrderRequest;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.util.GsonUtil;
import com.calvira.sdk.util.common.CheckUtil;
import com.calvira.sdk.util.common.ConvertUtil;
import com.calvira.sdk.util.db.AppSharedPreferences;
import com.calvira.sdk.util.db.UserInfoDao;
import com.calvira.sdk.util.logfeedback.LogNewUtil;
import com.calvira.sdk.util.security.DecryptAssetUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class LocalCacheHelper {

    private final static String TAG = "LocalCacheHelper";
    /**
     * The instance is created eagerly when the class loads, so getInstance never returns null.
     */
    private static LocalCacheHelper mInstance = new LocalCacheHelper();
    //手机区号集合
    public List<XJMobileAreaCode> mAreaCodeList = new ArrayList<>();
    //系统配置
    public XJConfigParam systemConfigParam;
    /**
     * Users are kept oldest first. addLoginUser appends the latest login at the end, so most
     * readers walk backwards to find recent users.
     */
    private List<UserInfo> mAllLoginUserList = new ArrayList<>();

    private LocalCacheHelper() {

    }

    /**
     * Returns an empty list rather than null when nothing has been stored yet.
     */
    private List<UserInfo> getAllHistoryUserList(Context context) {
        String historyUser = AppSharedPreferences.getInstance(context).loadKey("xj_all_login_user_list");
        if (TextUtils.isEmpty(historyUser)) {
            return new ArrayList<>();
        }
        return json2List(historyUser);
    }

    public static LocalCacheHelper getInstance() {
        return mInstance;
    }

    private List<UserInfo> json2List(String json) {
        List<UserInfo> dataList = new ArrayList<UserInfo>();
        if (TextUtils.isEmpty(json)) {
            return dataList;
        }

        Gson gson = new Gson();
        Type type = new TypeToken<List<UserInfo>>() {
        }.getType();
        dataList = gson.fromJson(json, type);
        return dataList;
    }

    /**
     * The migration runs before the read so that migrated users are included. clear then addAll
     * replaces the in-memory list instead of appending to it.
     */
    private void loadAllUserList(Context context) {
        moveDBUserList(context);

        List<UserInfo> userInfoList = getAllHistoryUserList(context);
        mAllLoginUserList.clear();
        mAllLoginUserList.addAll(userInfoList);
    }

    private List<XJMobileAreaCode> map2Object(String str) {
        if (TextUtils.isEmpty(str)) {
            return new ArrayList<>();
        }
        return ConvertUtil.fromJsonToList(str, XJMobileAreaCode.class);
    }

    /**
     * A stored flag keeps this to a single run per preferences store. When it does run, it
     * overwrites the stored user list with the database users.
     */
    private void moveDBUserList(Context context) {
        boolean hasLoadFromDB = AppSharedPreferences.getInstance(context).loadBooleanKey("xj_has_load_db_login_user_list", false);
        if (hasLoadFromDB) {
            return;
        }

        UserInfoDao userInfoDao = new UserInfoDao(context);
        List<UserInfo> userInfoList = userInfoDao.getNormalUserInfoList();
        userInfoDao.closeDataBase();
        //登录类型转码
        for (UserInfo userInfo : userInfoList) {
            // A user whose entered mobile number passes the phone check is tagged PHONE; every
            // other user is tagged NORMAL.
            if (CheckUtil.isPhoneNumberValid(userInfo.getInputMobileNo())) {
                userInfo.setTypeId(LoginType.PHONE.getLoginType() + "");
                continue;
            }
            userInfo.setTypeId(LoginType.NORMAL.getLoginType() + "");
        }
        //将标志位设置为已读
        AppSharedPreferences.getInstance(context).saveBooleanKey("xj_has_load_db_login_user_list", true);
        //写入sp
        String historyUser = GsonUtil.list2Json(userInfoList);
        AppSharedPreferences.getInstance(context).saveKey("xj_all_login_user_list", historyUser);
    }

    /**
     * The whole list is serialized and written on every change.
     */
    private void save2Sp(Context context) {
        String historyUser = GsonUtil.list2Json(mAllLoginUserList);
        AppSharedPreferences.getInstance(context).saveKey("xj_all_login_user_list", historyUser);
    }

    /**
     * 添加登录成功的用户信息
     */
    public synchronized void addLoginUser(Context context, UserInfo userInfo) {
        // Removing any entry with the same userNo first keeps one entry per user and moves this
        // user to the end. For example, [A, B, C] plus B gives [A, C, B]. The removal saves too,
        // so this writes preferences twice.
        removeLoginUser(context, userInfo);
        this.mAllLoginUserList.add(userInfo);
        save2Sp(context);
    }

    /**
     * 添加本地预订单
     */
    public void addPerOrderNo2List(Context context, BuildOrderRequest request) {
        LogNewUtil.getInstall(false).i(TAG, "添加本地预订单：当前订单号为：" + request.getCompanyOrderNo());
        List<BuildOrderRequest> requestList = getPerOrderList(context);
        for (BuildOrderRequest buildOrderRequest : requestList) {
            if (buildOrderRequest.getCompanyOrderNo().equals(request.getCompanyOrderNo())) {
                return;
            }
        }
        requestList.add(request);
        putPerOrderList(context, requestList);
    }

    /**
     * 游戏账号注销
     */
    public void cancelAccount(Context context) {
        // Does nothing when no user is logged in.
        UserInfo userInfo = UserManager.getUserInfo();
        if (userInfo == null) {
            return;
        }
        removeLoginUser(context, userInfo);
    }

    /**
     * 删除本地预订单
     */
    public void deletePerOrderNoFromList(Context context, BuildOrderRequest request) {
        LogNewUtil.getInstall(false).i(TAG, "移除本地预订单：当前订单号为：" + request.getCompanyOrderNo());
        List<BuildOrderRequest> requestList = getPerOrderList(context);
        // A new list keeps every entry except those with the matching order number, so duplicates
        // are also dropped.
        List<BuildOrderRequest> newRequestList = new ArrayList<>();
        for (BuildOrderRequest buildOrderRequest : requestList) {
            if (!buildOrderRequest.getCompanyOrderNo().equals(request.getCompanyOrderNo())) {
                newRequestList.add(buildOrderRequest);
            }
        }
        putPerOrderList(context, newRequestList);
    }

    /**
     * 拿到登录过的用户（游客类型除外）
     */
    public List<UserInfo> getAllHistoryUserListForType(LoginType loginType) {
        // Results come newest first. A null loginType matches every type, and visitor entries
        // (visitor "100") are always left out. For example, [A phone, B visitor, C phone] with
        // PHONE gives [C, A].
        List<UserInfo> userInfoList = new ArrayList<>();
        if (mAllLoginUserList.isEmpty()) {
            return userInfoList;
        }
        for (int i = mAllLoginUserList.size() - 1; i >= 0; i--) {
            UserInfo userInfo = mAllLoginUserList.get(i);
            boolean isTypeRight = loginType == null || userInfo.getTypeId().equals(loginType.getLoginType() + "");
            if (isTypeRight && !"100".equals(userInfo.getVisitor())) {
                userInfoList.add(userInfo);
            }
        }
        return userInfoList;
    }

    /**
     * 拿到最近一次登录的用户
     *
     * @param containVisitor 是否包括游客
     */
    public UserInfo getLastUser(Context context, boolean containVisitor) {
        if (mAllLoginUserList.isEmpty()) {
            return null;
        }
        // Walks from the newest entry. Without containVisitor, visitors are skipped, so a list
        // holding only visitors returns null.
        for (int i = mAllLoginUserList.size() - 1; i >= 0; i--) {
            UserInfo userInfo = mAllLoginUserList.get(i);
            if (!containVisitor && userInfo.getVisitor().equals("100")) {
                continue;
            }
            return userInfo;
        }
        return null;
    }

    /**
     * 拿到本地缓存的预订单
     */
    public List<BuildOrderRequest> getPerOrderList(Context context) {
        String perOrderNo = AppSharedPreferences.getInstance(context).loadKey("per_order_no");
        if (!TextUtils.isEmpty(perOrderNo)) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<BuildOrderRequest>>() {
            }.getType();
            return gson.fromJson(perOrderNo, type);
        }
        return new ArrayList<>();
    }

    /**
     * 拿到系统配置参数
     */
    public XJConfigParam getSystemConfigParam() {
        return systemConfigParam;
    }

    /**
     * 根据手机号拿到对应的用户信息
     */
    public UserInfo getUserInfoForPhone(String phone) {
        if (mAllLoginUserList.isEmpty()) {
            return null;
        }
        for (int i = mAllLoginUserList.size() - 1; i >= 0; i--) {
            UserInfo userInfo = mAllLoginUserList.get(i);
            if (phone.equals(userInfo.getLoginName()) || phone.equals(userInfo.getInputMobileNo())) {
                return userInfo;
            }
        }
        return null;
    }

    /**
     * 拿到本地已经登陆的游客用户
     */
    public UserInfo getVisitorUser() {
        UserInfo userInfo = null;
        // Unlike the other lookups, this one scans oldest first, so it returns the earliest stored
        // visitor.
        for (UserInfo userInfo1 : mAllLoginUserList) {
            if (userInfo1.getVisitor().equals("100")) {
                userInfo = userInfo1;
                break;
            }
        }
        return userInfo;
    }

    /**
     * 初始化本地缓存
     */
    public void initData(Context context, Config config) {
        // Loads the user history, then the area codes from config, then the decrypted system
        // config for the current platform type.
        loadAllUserList(context);
        loadAreaCodes(config);
        systemConfigParam = DecryptAssetUtil.decryptXJConfigParam(context, XJDeviceConfig.sPlatformType);
    }

    public void loadAreaCodes(Config config) {
        String modelAreaCodeStr = config.mobileAreaCodes;
        // An empty or missing code string leaves the previous area code list in place.
        if (!TextUtils.isEmpty(modelAreaCodeStr)) {
            mAreaCodeList.clear();
            mAreaCodeList.addAll(map2Object(modelAreaCodeStr));
        }
    }

    /**
     * 保存本地预订单列表
     */
    public void putPerOrderList(Context context, List<BuildOrderRequest> requestList) {
        // The whole stored list is replaced with the one given.
        AppSharedPreferences.getInstance(context).saveKey("per_order_no", new Gson().toJson(requestList, new TypeToken<List<BuildOrderRequest>>() {
        }.getType()));
    }

    /**
     * 删除本地已经存储的登录用户
     */
    public synchronized void removeLoginUser(Context context, UserInfo userInfo) {
        if (mAllLoginUserList.isEmpty()) {
            return;
        }
        // Only the first entry with a matching userNo is removed. The break also ends the for-each
        // loop right after the removal, before it could fail on the changed list.
        for (UserInfo oldUserInfo : mAllLoginUserList) {
            if (oldUserInfo.getUserNo().equals(userInfo.getUserNo())) {
                mAllLoginUserList.remove(oldUserInfo);
                break;
            }
        }
        // The list is saved even when no entry matched.
        save2Sp(context);
    }

    /**
     * 更新预订单支付类型
     */
    public void updatePayTypeByOrderNo(Context context, BuildOrderRequest request) {
        List<BuildOrderRequest> requestList = getPerOrderList(context);
        // Every entry with the matching order number gets the new pay type. The list is written
        // back even when none matched.
        for (BuildOrderRequest buildOrderRequest : requestList) {
            if (buildOrderRequest.getCompanyOrderNo().equals(request.getCompanyOrderNo())) {
                buildOrderRequest.setPayType(request.getPayType());
                LogNewUtil.getInstall(false).i(TAG, "修改本地预订单支付类型：当前订单号为：" + request.getCompanyOrderNo() + " , 支付类型:" + buildOrderRequest.getPayType());
            }
        }
        putPerOrderList(context, requestList);
    }
}
