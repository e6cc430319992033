package com.calvira.sdk.service;

import android.os.Handler;
import android.os.Message;

import com.calvira.sdk.constant.XJDeviceConfig;
import com.calvira.sdk.entity.Config;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.util.common.StringUtils;
import com.calvira.sdk.util.logfeedback.LogNewUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * Holds one shared TCP link that feeds a message count to a Handler. All state is static, so every
 * caller shares the same socket and flags.
 */
public class CustomSocket {

    private static String TAG = CustomSocket.class.getSimpleName();

    public static final int CUSTOM_MSG = 0x2003;
    private static CustomSocket customSocket = new CustomSocket();
    private static boolean isClientSocketOpen;
    private static Socket clientSocket;
    private static OutputStream outStr;
    private static InputStream inStr;
    /**
     * 接收到数据，通知handler
     **/
    private static Handler mHandler;
    /**
     * Starts true so the connect loop in StartSocketRunable runs at least once after startSocket.
     */
    private static Boolean isServerClose = true;
    public static int CUSTOM_MSG_NUM;
    public static int CUSTOM_MSG_CLOSE_BEFORE_NUM;

    /**
     * 重连socket间隔时长
     */
    private static int RESET_SOCKET_TIME_INTERVAL = 1000 * 60;
    /**
     * 构造方法私有化
     */
    private CustomSocket() {

    }

    /**
     * Sends the user number as the first payload. With no user info nothing is written, yet this
     * still returns true. It returns false only on IOException.
     */
    private static Boolean Send() {
        try {
            if(UserManager.getUserInfo() != null){
                outStr.write(UserManager.getUserInfo().getUserNo().getBytes());
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Replaces the static socket and both streams. If Send fails, isServerClose stays true and the
     * connect loops try again.
     */
    public static void connect() throws IOException {
        clientSocket = new Socket(XJDeviceConfig.sGlobalConfig.cimRedDotUrl, Integer.parseInt(XJDeviceConfig.sGlobalConfig.cimRedDotUrlPort));
        clientSocket.setKeepAlive(true);
        LogNewUtil.getInstall(false).d(TAG, "========链接开始！========");
        outStr = clientSocket.getOutputStream();
        inStr = clientSocket.getInputStream();
        isServerClose = !Send();
    }

    public static CustomSocket getInstance() {
        return customSocket;
    }

    /**
     * 检测客户端的连接，判断状体（连接还是断开）。
     */
    private static Boolean isServerClose(Socket socket) {
        try {
            // sendUrgentData throws once the link is gone. It is the only disconnect check used
            // here.
            socket.sendUrgentData(0);
            return false;
        } catch (Exception se) {
            return true;
        }
    }

    /**
     * 方法说明：接收服务器端发送过来的数据。
     *
     * @throws IOException
     *             IO异常。
     */
    private void readText() throws IOException {
        // Does nothing after close has cleared the open flag.
        if (!isClientSocketOpen) {
            return;
        }
        try {
            byte[] buf = new byte[1024];
            int len = 0;
            // One read of at most 1024 bytes, decoded as UTF-8 and parsed as an integer.
            len = inStr.read(buf);
            if (len > -1) {
                String readStr = new String(buf, 0, len, "utf-8");
                LogNewUtil.getInstall(false).d(TAG, "收到数据CustomSocket.CUSTOM_MSG_NUM:" + readStr);
                // A reply that is not a plain integer throws inside the try and is dropped. A
                // value of zero or less resets the count.
                if (!StringUtils.isNull(readStr)) {
                    if (Integer.parseInt(readStr) > 0) {
                        CUSTOM_MSG_NUM += readStr.length();
                    } else {
                        CUSTOM_MSG_NUM = 0;
                    }
                    Message message = new Message();
                    message.what = CustomSocket.CUSTOM_MSG;
                    // handleMessage is called directly, so the handler runs on this reader thread,
                    // not on its looper.
                    mHandler.handleMessage(message);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * 重连socket连接
     */
    private static void resetSocket() {
        // Returns at once while the link is up. Otherwise it retries, sleeping one minute after
        // every attempt, successful or not.
        while (isClientSocketOpen && isServerClose) {
            LogNewUtil.getInstall(false).d(TAG, "重连socket" + Thread.currentThread().getId());
            try {
                connect();
                Thread.sleep(RESET_SOCKET_TIME_INTERVAL);
            } catch (IOException ioException) {
                try {
                    Thread.sleep(RESET_SOCKET_TIME_INTERVAL);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private CustomSocketPoolThreadHelper customSocketPoolThreadHelper;

    /**
     * A false isUnable makes this a no-op. The count is saved to CUSTOM_MSG_CLOSE_BEFORE_NUM
     * before it is cleared. Clearing the flags first ends the connect and receive loops.
     */
    public void close(boolean isUnable) {
        if (!isUnable) {
            return;
        }
        LogNewUtil.getInstall().d(TAG, "关闭socket");
        isClientSocketOpen = false;
        isServerClose = true;
        CUSTOM_MSG_CLOSE_BEFORE_NUM = CUSTOM_MSG_NUM;
        CUSTOM_MSG_NUM = 0;
        // The helper is created only in startSocket, so startSocket must have run first.
        customSocketPoolThreadHelper.shutdownNow();
        try {
            if (clientSocket != null) {
                clientSocket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 方法说明：启动心跳socket。
     */
    public void startSocket(Handler handler, boolean isUnable) {
        if (!isUnable) {
            return;
        }
        LogNewUtil.getInstall().d(TAG, "startSocket");
        if (handler == null) {
            return;
        }
        mHandler = handler;
        isClientSocketOpen = true;
        customSocketPoolThreadHelper = new CustomSocketPoolThreadHelper();
        StartSocketRunable startSocketRunable = new StartSocketRunable();
        customSocketPoolThreadHelper.execute(startSocketRunable);
    }

    public class StartSocketRunable implements Runnable {
        @Override
        public void run() {

            // A connect whose Send succeeds sets isServerClose false and ends this loop. A failed
            // connect waits one minute before the next try.
            while (isClientSocketOpen && isServerClose) {
                LogNewUtil.getInstall(false).d(TAG, "连接socket" + Thread.currentThread().getId());
                try {
                    connect();
                    RecvRunable recvRunable = new RecvRunable();
                    customSocketPoolThreadHelper.execute(recvRunable);
                } catch (IOException ioException) {
                    try {
                        Thread.sleep(RESET_SOCKET_TIME_INTERVAL);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public class RecvRunable implements Runnable {
        @Override
        public void run() {
            try {
                // Each pass checks the link, reads once if it is up, then lets resetSocket
                // reconnect if it is down.
                while (isClientSocketOpen) {
                    isServerClose = isServerClose(clientSocket);
                    LogNewUtil.getInstall(false).d(TAG, "isServerClose:" + isServerClose);
                    if (!isServerClose) {
                        readText();
                    }
                    resetSocket();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
