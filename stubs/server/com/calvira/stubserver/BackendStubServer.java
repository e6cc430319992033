// Stand-in for the SDK's backend server (the paths of http/network/ApiService, its pay and agreement pages, and the analytics library's /publicLogController paths): a JDK HttpServer on 127.0.0.1 with its state in memory.
package com.calvira.stubserver;

import com.belronia.sdk.analysis.DesEncryptor;
import com.calvira.sdk.function.security.EncryptionManager;
import com.calvira.sdk.util.security.MD5;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * SDK paths take a POST form field rBody (3DES text of the request JSON, EncryptionManager) and
 * answer {code, msg, data} encrypted the same way, code 100 = success. The analytics paths take
 * rBody encrypted with the analytics keys (DesEncryptor) and answer plain {code: 200, message, data}.
 * The service switches come from stubs/server/service_switch.json ("${server}" = this server's
 * address); its key minorOnlineLimitMinutes is this server's own: a minor's playing time per day.
 */
public class BackendStubServer {
    public static final String COMMON_LOG = "/publicLogController/sdkCommonLog";
    public static final String CRASH_LOG = "/publicLogController/sdkCrashLog";
    private static final String SWITCH_FILE = "stubs/server/service_switch.json";
    private static final String PAY_PAGE = "/web/newPayView.jhtml";
    private static final String[] AREA_CODES = {"86", "852", "853", "886"};

    private interface Handler {
        JsonObject answer(JsonObject req);
    }

    /** 账号 */
    private static class Account {
        String userNo, loginName, pwdMd5, token, visitor = "101", phone = "", email = "", thirdpartyNo = "";
        boolean certified;
        int age, onlineMinutes, uid, shares;
        final Set<String> devices = new HashSet<>();
        final List<JsonObject> logins = new ArrayList<>(), roles = new ArrayList<>(), gifts = new ArrayList<>();
        final List<String> invitees = new ArrayList<>();
    }

    /** 语聊房间, members: loginName -> {uid, loginName, roomRole, microphoneStatus} */
    private static class Room {
        String roomId, roomName, owner;
        int joinRoomStatus, roomDurationStatus, microphoneStatus;
        long createTime = System.currentTimeMillis();
        final Map<String, JsonObject> members = new LinkedHashMap<>();
    }

    private final HttpServer mServer;
    private final String mBaseUrl;
    private final JsonObject mConfig;
    private final DesEncryptor mLogKeys = new DesEncryptor();
    private final Map<String, Handler> mPaths = new HashMap<>();
    private final List<Account> mAccounts = new ArrayList<>();
    private final Map<String, String> mCodes = new HashMap<>();
    private final Map<String, String> mThirdIds = new HashMap<>();
    private final Set<String> mPaidOrders = new HashSet<>();
    private final Set<String> mDevices = new HashSet<>();
    private final Map<String, Room> mRooms = new LinkedHashMap<>();
    private final List<JsonObject> mGifts = new ArrayList<>();
    private final Map<String, List<String>> mLogs = new HashMap<>();
    private final Random mRandom = new Random();
    private int mNextNo = 10001;
    private int mActivations;
    private String mIp = "";

    public static void main(String[] args) throws IOException {
        BackendStubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 28417);
        System.out.println("BackendStubServer listening on http://127.0.0.1:" + server.getPort());
    }

    /** port 0 = a free port */
    public static BackendStubServer start(int port) throws IOException {
        return new BackendStubServer(port);
    }

    private BackendStubServer(int port) throws IOException {
        EncryptionManager.getInstance().init(null);
        mLogKeys.init(null);
        // Bound to the loopback address only, so unlike a deployed backend it can be reached from
        // this machine alone.
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mBaseUrl = "http://127.0.0.1:" + mServer.getAddress().getPort();
        String text = new String(Files.readAllBytes(Paths.get(SWITCH_FILE)), StandardCharsets.UTF_8);
        mConfig = JsonParser.parseString(text.replace("${server}", mBaseUrl)).getAsJsonObject();
        addGift("1", "新手礼包", "金币x100，体力x20", "0", 100);
        addGift("2", "等级礼包", "钻石x50", "10", 50);
        paths();
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    public void stop() {
        mServer.stop(0);
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    // ---------------------------------------------------------------- test hooks

    public synchronized String getSmsCode(String phoneOrEmail) {
        return mCodes.get(phoneOrEmail);
    }

    /**
     * Marking the order here is the only way it becomes paid, because no payment channel reports
     * to this server; until a test calls this, getOrderPayStatusV2 answers 101 for the order.
     */
    public synchronized void markOrderPaid(String companyOrderNo) {
        mPaidOrders.add(companyOrderNo);
    }

    public synchronized List<String> getAnalyticsLogs(String path) {
        List<String> logs = mLogs.get(path);
        return logs == null ? new ArrayList<>() : new ArrayList<>(logs);
    }

    /** the live service switches: a test's change shows in the next serviceSwitch answer */
    public JsonObject getConfig() {
        return mConfig;
    }

    // ---------------------------------------------------------------- paths

    private void paths() {
        mPaths.put("/public/serviceSwitch.jhtml", r -> ok(mConfig.deepCopy(), "success"));
        // Activated devices are held only in memory, so after a restart every device counts as new
        // again.
        mPaths.put("/public/deviceActive.jhtml", r -> ok(null, mDevices.add(deviceKey(r)) ? "设备激活成功" : "设备已激活"));
        mPaths.put("/web/actNum.jhtml", r -> ok(new JsonPrimitive(++mActivations), "激活上报成功"));
        mPaths.put("/web/webGameConfig.jhtml", r -> ok(new JsonPrimitive(mBaseUrl + PAY_PAGE), "success"));
        mPaths.put("/public/getAreaCode.jhtml", r -> {
            JsonArray list = new JsonArray();
            for (String code : AREA_CODES) {
                list.add(obj("areaCode", code));
            }
            return ok(list, "success");
        });
        // Feedback is only counted here and nothing is forwarded; the message shows how many
        // feedback requests have reached this path so far.
        mPaths.put("/public/userFeedBackLog.jhtml", r -> ok(null, "反馈已提交(" + getRequests("/public/userFeedBackLog.jhtml").size() + ")"));

        // 账号
        mPaths.put("/web/reg.jhtml", this::reg);
        mPaths.put("/web/checkRegisterLimit.jhtml", r -> taken(r) ? fail(101, "账号已存在") : ok(new JsonObject(), "可以注册"));
        mPaths.put("/web/login.jhtml", this::login);
        mPaths.put("/web/oneClickLogin.jhtml", r -> thirdLogin(r, thirdId("ali", s(r, "accessToken"))));
        mPaths.put("/web/smsLogin.jhtml", this::smsLogin);
        mPaths.put("/web/getThirdUserInfo.jhtml", r -> {
            if (s(r, "code").isEmpty()) {
                return fail(101, "授权码为空");
            }
            String third = thirdId(s(r, "typeId"), s(r, "code"));
            Account a = findThird(third);
            JsonObject data = a == null ? new JsonObject() : userInfo(a, false);
            data.addProperty("thirdpartyNo", third);
            return ok(data, "success");
        });
        mPaths.put("/web/isUser.jhtml", r -> {
            Account a = first(find(s(r, "loginId")), find(s(r, "inputBindEmail")), find(s(r, "phone")));
            return a == null ? fail(101, "用户不存在") : ok(userInfo(a, false), "用户已存在");
        });
        mPaths.put("/web/remoteLogin.jhtml", r -> {
            Account a = find(s(r, "loginId"));
            boolean remote = a != null && !a.devices.isEmpty() && !a.devices.contains(deviceKey(r));
            return ok(obj("isRemoteLogin", remote ? "100" : "101"), remote ? "账号在新设备登录，请验证手机" : "success");
        });
        mPaths.put("/web/updatePwdByName.jhtml", r -> {
            Account a = first(caller(r), find(s(r, "phone")), find(s(r, "bindEmail")));
            if (a == null) {
                return fail(101, "用户不存在");
            }
            a.pwdMd5 = s(r, "newLoginPwd");
            return ok(new JsonObject(), "密码修改成功");
        });
        mPaths.put("/web/bindingPhone.jhtml", r -> {
            Account a = caller(r);
            Account holder = find(s(r, "phone"));
            if (a == null) {
                return fail(101, "用户不存在");
            }
            if (holder != null && holder != a) {
                return fail(102, "该手机号已绑定其他账号");
            }
            a.phone = s(r, "phone");
            return ok(null, "绑定成功");
        });
        mPaths.put("/web/appHCancel", r -> {
            Account a = caller(r);
            return a != null && mAccounts.remove(a) ? ok(null, "账号已注销") : fail(101, "用户不存在");
        });
        mPaths.put("/web/getUserDevice.jhtml", r -> {
            Account a = caller(r);
            if (a == null) {
                return fail(101, "用户不存在");
            }
            JsonArray list = new JsonArray();
            for (int i = a.logins.size() - 1; i >= 0; i--) {
                list.add(a.logins.get(i));
            }
            return ok(list, "success");
        });
        mPaths.put("/web/getUserCoin.jhtml", r -> caller(r) == null ? fail(101, "用户不存在") : ok(new JsonPrimitive("0"), "success"));

        // 验证码
        for (String path : new String[]{"/web/getVerifyCode.jhtml", "/web/newGetVerifyCode.jhtml", "/web/getRemoteVerifyCode.jhtml"}) {
            mPaths.put(path, this::sendCode);
        }
        for (String path : new String[]{"/web/validVerCode.jhtml", "/web/validVerCodeNew.jhtml", "/web/validRemoteVerCode.jhtml"}) {
            mPaths.put(path, r -> codeOk(codeKey(r), s(r, "code")) ? ok(new JsonObject(), "验证成功") : fail(103, "验证码错误"));
        }

        // 实名认证
        mPaths.put("/web/desIdCardUpdate.jhtml", this::realName);
        mPaths.put("/web/validRealNameAuth.jhtml", this::realName);

        // 在线时长: onlineTimeRequest counts one step of a minor's time, the heartbeat only checks
        mPaths.put("/public/onlineTimeRequest.jhtml", r -> {
            Account a = caller(r);
            if (isMinor(a)) {
                // Minutes grow by the configured step once per request, not by the clock, and
                // nothing here resets onlineMinutes, so a minor's allowance lasts until the server
                // stops rather than for one day.
                a.onlineMinutes += cfgInt("onlinetimeLimitStatusStep");
            }
            return timeAnswer(a);
        });
        mPaths.put("/public/onlineTimeHeartRequest.jhtml", r -> timeAnswer(caller(r)));

        // 角色, 礼包
        mPaths.put("/web/submitUserGameRole.jhtml", this::submitRole);
        mPaths.put("/web/getServerGameRoleInfo.jhtml", r -> {
            Account a = first(caller(r), find(s(r, "loginName")));
            JsonArray list = new JsonArray();
            if (a != null) {
                a.roles.forEach(list::add);
            }
            JsonObject data = obj("tips", list.size() == 0 ? "暂无角色，请先进入游戏创建角色" : "请选择区服和角色");
            data.add("list", list);
            return ok(data, "success");
        });
        mPaths.put("/web/giftList.jhtml", r -> giftList(r, false));
        mPaths.put("/web/myGiftList.jhtml", r -> giftList(r, true));
        mPaths.put("/web/receiveGift.jhtml", this::receiveGift);

        // 订单
        mPaths.put("/gateway/getOrderPayStatusV2.jhtml", r -> {
            String orderNo = s(r, "companyOrderNo");
            if (orderNo.isEmpty()) {
                return fail(102, "订单号无效");
            }
            return mPaidOrders.contains(orderNo) ? ok(null, "支付成功") : fail(101, "订单未支付");
        });

        // 激活码: this stand-in holds no valid code
        mPaths.put("/public/checkGameActivationCode", r -> fail(101, "100".equals(s(r, "checkType")) ? "请输入游戏激活码" : "激活码无效"));
        mPaths.put("/web/confirmActCode.jhtml", r -> fail(101, "兑换码无效"));

        // 语聊房间
        mPaths.put("/web/teamRoomCreate.jhtml", this::roomCreate);
        mPaths.put("/web/teamRoomSelect.jhtml", r -> {
            String key = s(r, "searchKey");
            Account a = caller(r);
            JsonArray list = new JsonArray();
            for (Room room : mRooms.values()) {
                if (!key.isEmpty() && (room.roomId.equals(key) || room.roomName.contains(key))) {
                    list.add(cheat(room, a));
                }
            }
            return ok(list, "success");
        });
        mPaths.put("/web/teamRoomJoin.jhtml", r -> {
            Room room = mRooms.get(s(r, "roomId"));
            Account a = caller(r);
            if (room == null || a == null) {
                return fail(1011, "房间不存在");
            }
            int uid = r.has("uid") && r.get("uid").getAsInt() > 0 ? r.get("uid").getAsInt() : a.uid;
            room.members.put(a.loginName, member(a.loginName, uid, a.loginName.equals(room.owner) ? 100 : 101, room.microphoneStatus));
            return ok(members(room), "加入房间成功");
        });
        mPaths.put("/web/teamRoomNumByRoomId.jhtml", r -> {
            Room room = mRooms.get(s(r, "roomId"));
            Account a = caller(r);
            if (room == null || a == null || !room.members.containsKey(a.loginName)) {
                return fail(1011, "您已不在该房间");
            }
            return ok(members(room), "success");
        });
        mPaths.put("/web/teamRoomClosedWheat.jhtml", r -> roomAction(r, (room, a) -> {
            room.members.get(a.loginName).addProperty("microphoneStatus", num(s(r, "microphoneStatus")));
            return "设置成功";
        }));
        mPaths.put("/web/teamRoomKickOut.jhtml", r -> roomAction(r, (room, a) -> {
            if (!a.loginName.equals(room.owner)) {
                return null;
            }
            JsonElement names = r.get("kickOutLoginName");
            if (names != null && names.isJsonArray()) {
                names.getAsJsonArray().forEach(n -> room.members.remove(n.getAsString()));
            } else if (names != null && !names.isJsonNull()) {
                room.members.remove(names.getAsString());
            }
            return "已踢出";
        }));
        mPaths.put("/web/teamRoomOut.jhtml", r -> roomAction(r, (room, a) -> {
            room.members.remove(a.loginName);
            if (a.loginName.equals(room.owner) || room.members.isEmpty()) {
                mRooms.remove(room.roomId);
            }
            return "已退出房间";
        }));

        // 分享
        mPaths.put("/web/gameShareCfg.jhtml", r -> {
            Account a = caller(r);
            if (a == null) {
                return fail(101, "请先登录");
            }
            // The share link points back at this server, where a GET answers only a page naming
            // "share.html", not a real landing page.
            String url = mBaseUrl + "/page/share.html?shareCode=" + shareCode(a);
            JsonObject data = obj("shareUrl", enc(url));
            data.addProperty("title", "邀请你一起玩");
            data.addProperty("description", "分享码 " + shareCode(a));
            return ok(data, "success");
        });
        mPaths.put("/web/callbackShareCfg.jhtml", r -> {
            Account a = caller(r);
            if (a == null) {
                return fail(101, "请先登录");
            }
            a.shares++;
            return ok(null, "已分享" + a.shares + "次");
        });
        mPaths.put("/web/shareUsers.jhtml", r -> {
            Account owner = null;
            for (Account a : mAccounts) {
                if (shareCode(a).equals(s(r, "shareCode"))) {
                    owner = a;
                }
            }
            Account a = caller(r);
            if (owner == null || a == null || owner == a) {
                return fail(101, "分享码无效");
            }
            owner.invitees.add(a.userNo);
            return ok(null, "分享人已邀请" + owner.invitees.size() + "人");
        });
    }

    // ---------------------------------------------------------------- accounts

    private JsonObject reg(JsonObject r) {
        if (taken(r)) {
            return fail(101, "账号已存在");
        }
        String name = s(r, "loginName").isEmpty() ? "XJ" + (1000000 + mRandom.nextInt(9000000)) : s(r, "loginName");
        String pwdMd5 = decrypt(s(r, "loginPwd"));
        String pwd = null;
        if (pwdMd5.isEmpty()) {
            pwd = String.valueOf(10000000 + mRandom.nextInt(90000000));
            pwdMd5 = MD5.getMD5Str(pwd);
        }
        Account a = create(name, pwdMd5);
        a.visitor = s(r, "visitor").isEmpty() ? "101" : s(r, "visitor");
        a.phone = s(r, "bindMobileNo");
        a.email = s(r, "bindEmail");
        JsonObject data = signIn(a, r, true, "注册");
        if (pwd != null) {
            data.getAsJsonObject("data").addProperty("loginPwd", pwd);
        }
        return data;
    }

    private JsonObject login(JsonObject r) {
        String third = s(r, "thirdpartyNo");
        if (third.isEmpty() && !s(r, "code").isEmpty()) {
            third = thirdId(s(r, "typeId"), s(r, "code"));
        }
        if (!third.isEmpty()) {
            return thirdLogin(r, third);
        }
        Account a = find(s(r, "loginId"));
        if (a == null) {
            return fail(101, "账号不存在");
        }
        boolean pwdOk = !a.pwdMd5.isEmpty() && a.pwdMd5.equals(decrypt(s(r, "loginPwd")));
        boolean tokenOk = !s(r, "token").isEmpty() && s(r, "token").equals(a.token);
        return pwdOk || tokenOk ? signIn(a, r, false, "账号登录") : fail(102, "账号或密码错误");
    }

    /** a third-party id (or one-click token) logs in to its account, made at its first login */
    private JsonObject thirdLogin(JsonObject r, String third) {
        Account a = findThird(third);
        boolean created = a == null;
        if (created) {
            a = create(s(r, "loginId").isEmpty() ? third : s(r, "loginId"), decrypt(s(r, "loginPwd")));
            a.thirdpartyNo = third;
        }
        return signIn(a, r, created, "第三方登录");
    }

    private JsonObject smsLogin(JsonObject r) {
        String phone = s(r, "phone").isEmpty() ? s(r, "loginId") : s(r, "phone");
        if (!codeOk(phone, s(r, "verificationCode"))) {
            return fail(103, "验证码错误");
        }
        Account a = find(phone);
        boolean created = a == null;
        if (created) {
            a = create(phone, "");
            a.phone = phone;
        }
        return signIn(a, r, created, "验证码登录");
    }

    private JsonObject signIn(Account a, JsonObject r, boolean created, String remark) {
        if (isMinor(a) && overLimit(a)) {
            return fail(1001886, "您今日的游戏时间已用完");
        }
        JsonObject login = obj("devicemodel", s(r, "devicemodel"));
        login.addProperty("remark", remark);
        login.addProperty("phone", a.phone);
        // mIp is the address of the latest request, so with this server bound to loopback every
        // recorded login IP is a loopback address.
        login.addProperty("loginIp", mIp);
        login.addProperty("createTimeStr", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        a.logins.add(login);
        a.devices.add(deviceKey(r));
        return ok(userInfo(a, created), created ? "注册成功" : "登录成功");
    }

    private Account create(String loginName, String pwdMd5) {
        Account a = new Account();
        a.uid = mNextNo++;
        a.userNo = String.valueOf(a.uid);
        a.loginName = loginName;
        a.pwdMd5 = pwdMd5;
        // Each token is drawn once here and kept for the account's lifetime, because no path here
        // renews it or lets it expire.
        a.token = Long.toHexString(mRandom.nextLong()) + Long.toHexString(System.nanoTime());
        mAccounts.add(a);
        return a;
    }

    private JsonObject userInfo(Account a, boolean created) {
        JsonObject u = obj("userNo", a.userNo);
        u.addProperty("loginName", a.loginName);
        u.addProperty("token", a.token);
        u.addProperty("visitor", a.visitor);
        u.addProperty("newBindMobileNo", a.phone);
        u.addProperty("newBindEmail", a.email);
        u.addProperty("thirdpartyNo", a.thirdpartyNo);
        u.addProperty("isCertification", a.certified ? "1" : "0");
        u.addProperty("overseaUser", "101");
        u.addProperty("isRegister", created ? 100 : 101);
        if (a.certified) {
            u.addProperty("age", a.age);
            u.addProperty("whetherAdult", a.age < 18 ? "101" : "100");
        }
        if (isMinor(a) && limitOn()) {
            u.addProperty("minorAccessReminder", "您是未成年用户，今日还可游戏" + minutesLeft(a) + "分钟");
        }
        return u;
    }

    private boolean taken(JsonObject r) {
        return first(find(s(r, "loginName")), find(s(r, "bindMobileNo")), find(s(r, "bindEmail"))) != null;
    }

    /** by login name, phone, e-mail or user number */
    private Account find(String id) {
        for (Account a : mAccounts) {
            if (!id.isEmpty() && (id.equals(a.loginName) || id.equals(a.phone) || id.equals(a.email) || id.equals(a.userNo))) {
                return a;
            }
        }
        return null;
    }

    private Account findThird(String third) {
        for (Account a : mAccounts) {
            if (third.equals(a.thirdpartyNo)) {
                return a;
            }
        }
        return null;
    }

    /** the logged-in user: the SDK adds userNo, loginName and token to every request after login */
    private Account caller(JsonObject r) {
        return first(find(s(r, "userNo")), find(s(r, "loginName")));
    }

    /** the same code or token of one kind always maps to the same third-party id */
    private String thirdId(String kind, String codeOrToken) {
        return mThirdIds.computeIfAbsent(kind + ":" + codeOrToken, k -> "third" + mNextNo++);
    }

    // ---------------------------------------------------------------- codes, real name, online time

    private JsonObject sendCode(JsonObject r) {
        String key = codeKey(r);
        if (key.isEmpty()) {
            return fail(101, "手机号或邮箱不能为空");
        }
        String code = String.valueOf(100000 + mRandom.nextInt(900000));
        mCodes.put(key, code);
        // The code is only stored and printed to the console, not sent by SMS or e-mail; tests
        // read it with getSmsCode. A new request replaces the stored code, and codeOk leaves it in
        // place after a match, so the same code keeps working.
        System.out.println("[stub-server] verify code for " + key + ": " + code);
        return ok(new JsonObject(), "验证码已发送");
    }

    /** phone or e-mail from the request, else the one bound to the user */
    private String codeKey(JsonObject r) {
        if (!s(r, "phone").isEmpty() || !s(r, "bindEmail").isEmpty()) {
            return s(r, "phone").isEmpty() ? s(r, "bindEmail") : s(r, "phone");
        }
        Account a = first(caller(r), find(s(r, "loginId")));
        if (a != null) {
            return a.phone.isEmpty() ? a.email : a.phone;
        }
        return s(r, "loginId");
    }

    private boolean codeOk(String key, String code) {
        return !code.isEmpty() && code.equals(mCodes.get(key));
    }

    private JsonObject realName(JsonObject r) {
        Account a = caller(r);
        if (a == null) {
            return fail(101, "用户不存在");
        }
        int age = age(s(r, "idCode"));
        // Only the ID number's form and its birth date are checked, and the name only has to be
        // non-empty; nothing matches the name against the number the way a real identity check
        // would.
        if (s(r, "realName").isEmpty() || age < 0) {
            return fail(201, "姓名或身份证号码有误");
        }
        a.certified = true;
        a.age = age;
        JsonObject data = obj("whetherAdult", age < 18 ? "101" : "100");
        data.addProperty("age", age);
        if (age < 18) {
            return reply(105, "您是未成年用户，今日还可游戏" + minutesLeft(a) + "分钟", data);
        }
        return ok(data, "认证成功");
    }

    /** age from the birth date in an 18-digit ID number, -1 if it holds none */
    private static int age(String idCode) {
        if (!idCode.matches("\\d{17}[\\dXx]")) {
            return -1;
        }
        try {
            LocalDate birth = LocalDate.parse(idCode.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            return birth.isAfter(LocalDate.now()) ? -1 : Period.between(birth, LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private boolean isMinor(Account a) {
        return a != null && a.certified && a.age < 18;
    }

    private boolean limitOn() {
        return "100".equals(s(mConfig, "onlinetimeLimitStatus"));
    }

    private int minutesLeft(Account a) {
        return Math.max(0, cfgInt("minorOnlineLimitMinutes") - a.onlineMinutes);
    }

    private boolean overLimit(Account a) {
        return limitOn() && minutesLeft(a) == 0;
    }

    private JsonObject timeAnswer(Account a) {
        if (a == null) {
            return fail(101, "用户不存在");
        }
        if (isMinor(a) && overLimit(a)) {
            return fail(1001886, "您今日的游戏时间已用完，请明天再来");
        }
        return ok(null, isMinor(a) ? "今日还可游戏" + minutesLeft(a) + "分钟" : "success");
    }

    // ---------------------------------------------------------------- roles, gifts

    private JsonObject submitRole(JsonObject r) {
        Account a = caller(r);
        if (a == null || s(r, "gamersRoleId").isEmpty()) {
            return fail(101, a == null ? "用户不存在" : "角色ID为空");
        }
        JsonObject role = obj("serverNum", s(r, "serverNum"));
        for (String key : new String[]{"serverName", "gamersRoleId", "gamersRole", "gamersGrade", "gameName"}) {
            role.addProperty(key, s(r, key));
        }
        a.roles.removeIf(o -> s(o, "serverNum").equals(s(r, "serverNum")) && s(o, "gamersRoleId").equals(s(r, "gamersRoleId")));
        a.roles.add(role);
        return ok(null, "角色已保存");
    }

    private void addGift(String id, String name, String content, String point, int total) {
        JsonObject gift = obj("id", id);
        gift.addProperty("name", name);
        gift.addProperty("content", content);
        gift.addProperty("point", point);
        gift.addProperty("retotal", String.valueOf(total));
        mGifts.add(gift);
    }

    /** all gifts with hasGet 100 where the role holds one, or (mine) only the role's gifts */
    private JsonObject giftList(JsonObject r, boolean mine) {
        Account a = caller(r);
        if (a == null) {
            return fail(101, "用户不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonObject gift : mGifts) {
            JsonObject got = received(a, s(gift, "id"), s(r, "gamersRoleId"));
            JsonObject item = got != null ? got.deepCopy() : gift.deepCopy();
            item.addProperty("hasGet", got != null ? 100 : 101);
            item.addProperty("retotal", s(gift, "retotal"));
            if (!mine || got != null) {
                list.add(item);
            }
        }
        return ok(list, "success");
    }

    private JsonObject received(Account a, String giftId, String roleId) {
        for (JsonObject got : a.gifts) {
            if (s(got, "id").equals(giftId) && s(got, "gamersRoleId").equals(roleId)) {
                return got;
            }
        }
        return null;
    }

    private JsonObject receiveGift(JsonObject r) {
        Account a = caller(r);
        JsonObject gift = null;
        for (JsonObject g : mGifts) {
            if (s(g, "id").equals(s(r, "giftId"))) {
                gift = g;
            }
        }
        if (a == null || gift == null) {
            return fail(101, a == null ? "用户不存在" : "礼包不存在");
        }
        if (s(r, "gamersRoleId").isEmpty()) {
            return fail(104, "请先选择角色");
        }
        if (received(a, s(gift, "id"), s(r, "gamersRoleId")) != null) {
            return fail(102, "该角色已领取过此礼包");
        }
        int left = num(s(gift, "retotal"));
        if (left <= 0) {
            return fail(103, "礼包已领完");
        }
        gift.addProperty("retotal", String.valueOf(left - 1));
        JsonObject got = gift.deepCopy();
        got.addProperty("giftCode", "GIFT" + Long.toString(Math.abs(mRandom.nextLong()), 36).toUpperCase());
        got.addProperty("gamersRoleId", s(r, "gamersRoleId"));
        got.addProperty("serverId", s(r, "serverId"));
        got.addProperty("gameName", s(r, "gameName"));
        a.gifts.add(got);
        return ok(null, "领取成功");
    }

    // ---------------------------------------------------------------- voice rooms

    private interface RoomAction {
        /** the reply msg, or null when the caller may not do it */
        String run(Room room, Account a);
    }

    private JsonObject roomAction(JsonObject r, RoomAction action) {
        Room room = mRooms.get(s(r, "roomId"));
        Account a = caller(r);
        if (room == null || a == null || !room.members.containsKey(a.loginName)) {
            return fail(1011, "您已不在该房间");
        }
        String msg = action.run(room, a);
        return msg == null ? fail(102, "只有房主可以操作") : ok(cheat(room, a), msg);
    }

    private JsonObject roomCreate(JsonObject r) {
        Account a = caller(r);
        if (a == null || s(r, "roomName").isEmpty()) {
            return fail(101, a == null ? "用户不存在" : "房间名不能为空");
        }
        Room room = new Room();
        room.roomId = String.valueOf(mNextNo++);
        room.roomName = s(r, "roomName");
        room.owner = a.loginName;
        room.joinRoomStatus = num(s(r, "joinRoomStatus"));
        room.roomDurationStatus = num(s(r, "roomDurationStatus"));
        room.microphoneStatus = num(s(r, "microphoneStatus"));
        room.members.put(a.loginName, member(a.loginName, a.uid, 100, room.microphoneStatus));
        mRooms.put(room.roomId, room);
        return ok(cheat(room, a), "创建房间成功");
    }

    /** the room as the caller joins it: its own uid and a token for the room */
    private JsonObject cheat(Room room, Account a) {
        JsonObject c = obj("roomId", room.roomId);
        c.addProperty("roomName", room.roomName);
        c.addProperty("uid", a == null ? 0 : a.uid);
        // The room token is only a hash of the room id and the account token, made here without
        // any voice service.
        c.addProperty("token", a == null ? "" : Integer.toHexString((room.roomId + a.token).hashCode()));
        c.addProperty("joinRoomStatus", room.joinRoomStatus);
        c.addProperty("roomDurationStatus", room.roomDurationStatus);
        c.addProperty("microphoneStatus", room.microphoneStatus);
        c.addProperty("createTime", room.createTime);
        return c;
    }

    private static JsonObject member(String loginName, int uid, int roomRole, int microphoneStatus) {
        JsonObject m = obj("loginName", loginName);
        m.addProperty("uid", uid);
        m.addProperty("roomRole", roomRole);
        m.addProperty("microphoneStatus", microphoneStatus);
        return m;
    }

    private static JsonArray members(Room room) {
        JsonArray list = new JsonArray();
        room.members.values().forEach(list::add);
        return list;
    }

    private static String shareCode(Account a) {
        return "shareCode" + a.userNo;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (path.startsWith("/publicLogController/")) {
                send(ex, 200, "application/json;charset=UTF-8", analytics(path, form(body).get("rBody")).toString());
            } else if ("GET".equals(ex.getRequestMethod())) {
                send(ex, 200, "text/html;charset=UTF-8", page(path, form(ex.getRequestURI().getRawQuery()).get("rBody")));
            } else if (mPaths.containsKey(path)) {
                String rBody = form(body).get("rBody");
                JsonObject req = new JsonObject();
                if (rBody != null) {
                    req = JsonParser.parseString(decrypt(rBody)).getAsJsonObject();
                } else {
                    req.addProperty("raw", body);
                }
                JsonObject reply;
                synchronized (this) {
                    mRequests.computeIfAbsent(path, k -> new ArrayList<>()).add(req);
                    mIp = ex.getRemoteAddress().getAddress().getHostAddress();
                    reply = mPaths.get(path).answer(req);
                }
                System.out.println("[stub-server] " + path + " -> " + reply.get("code") + " " + reply.get("msg").getAsString());
                send(ex, 200, "application/json;charset=UTF-8", EncryptionManager.getInstance().encrypt(reply.toString()));
            } else {
                System.out.println("[stub-server] no such path " + path);
                send(ex, 404, "text/plain", "no such path");
            }
        } catch (RuntimeException e) {
            System.out.println("[stub-server] bad request to " + path + ": " + e);
            send(ex, 400, "text/plain", String.valueOf(e));
        }
    }

    /** getTime answers the server time; the log paths keep the decrypted body */
    private synchronized JsonObject analytics(String path, String rBody) {
        JsonObject reply = obj("message", "success");
        reply.addProperty("code", 200);
        if (path.endsWith("/getTime")) {
            reply.addProperty("data", String.valueOf(System.currentTimeMillis()));
        } else if (path.equals(COMMON_LOG) || path.equals(CRASH_LOG)) {
            List<String> logs = mLogs.computeIfAbsent(path, k -> new ArrayList<>());
            logs.add(decryptLog(rBody));
            System.out.println("[stub-server] " + path + " keeps " + logs.size() + " post(s)");
        } else {
            reply.addProperty("code", 404);
            reply.addProperty("message", "no such path");
        }
        return reply;
    }

    /** the pay page shows the order it was given; the other pages just name themselves */
    private String page(String path, String rBody) {
        String text = path.equals(PAY_PAGE) ? "订单 " + decrypt(rBody == null ? "" : rBody) + "：本地替身服务器不收款，订单保持未支付。"
                : path.substring(path.lastIndexOf('/') + 1);
        return "<html><head><meta charset=\"utf-8\"></head><body>" + text.replace("&", "&amp;").replace("<", "&lt;") + "</body></html>";
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> form(String text) {
        Map<String, String> fields = new HashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    fields.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return fields;
    }

    /** the SDK's own 3DES; "" when the text is no cipher text of it */
    private static String decrypt(String text) {
        String plain = text.isEmpty() ? "" : EncryptionManager.getInstance().decrypt(text);
        return plain == null ? "" : plain;
    }

    /** the analytics library only encrypts (DesEncryptor), so this reverses it with the same keys */
    private String decryptLog(String rBody) {
        try {
            Cipher cipher = Cipher.getInstance(mLogKeys.transformation);
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("desede").generateSecret(
                    new DESedeKeySpec(mLogKeys.secretKey.getBytes())), new IvParameterSpec(mLogKeys.iv.getBytes()));
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(rBody)), DesEncryptor.charset);
        } catch (Exception e) {
            throw new IllegalArgumentException("rBody is no analytics cipher text", e);
        }
    }

    // ---------------------------------------------------------------- small helpers

    private static JsonObject reply(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data);
        return o;
    }

    private static JsonObject ok(JsonElement data, String msg) {
        return reply(100, msg, data);
    }

    private static JsonObject fail(int code, String msg) {
        return reply(code, msg, null);
    }

    private static JsonObject obj(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    /** a field as text, "" when missing or null */
    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int num(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private int cfgInt(String key) {
        return num(s(mConfig, key));
    }

    @SafeVarargs
    private static <T> T first(T... candidates) {
        for (T t : candidates) {
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    private static String enc(String text) {
        return URLEncoder.encode(text, StandardCharsets.UTF_8);
    }

    private static String deviceKey(JsonObject r) {
        return s(r, "imei") + "|" + s(r, "oaid") + "|" + s(r, "mac") + "|" + s(r, "devicemodel");
    }

    private final Map<String, List<JsonObject>> mRequests = new HashMap<>();

    /** test hook: the decrypted requests to this path so far, oldest first */
    public synchronized List<JsonObject> getRequests(String path) {
        return new ArrayList<>(mRequests.getOrDefault(path, new ArrayList<>()));
    }

    /** test hook: the last request (decrypted rBody) to this SDK path, null if none came */
    public synchronized JsonObject getLastRequest(String path) {
        List<JsonObject> requests = getRequests(path);
        return requests.isEmpty() ? null : requests.get(requests.size() - 1);
    }

    /** test hook: a returning player's account with a bound phone, real-name certified as an adult; answers its userNo */
    public synchronized String addAccount(String loginName, String password, String phone) {
        Account a = create(loginName, MD5.getMD5Str(password));
        a.phone = phone;
        a.certified = true;
        a.age = 30;
        return a.userNo;
    }

    /** test hook: the account with this login name, phone, e-mail or userNo as a login answers it, null if none */
    public synchronized JsonObject getAccount(String id) {
        Account a = find(id);
        return a == null ? null : userInfo(a, false);
    }
}
