/*
 * Draws a draggable floating ball in a window and keeps it snapped to a screen edge, half tucked
 * away when idle. onAttachedToWindow restores the saved position and hidden flag. onTouchEvent
 * turns presses into taps, which open a page in the game activity, or drags, which snap the ball
 * to the nearest edge on release. A main-looper handler runs the delayed half-hide, and all paths
 * share the sides, the half-hidden flags and the usable screen size. Dropping the ball in the
 * bottom-right corner hides it and persists that choice; window visibility starts or closes the
 * socket and refreshes the message badge.
 */
package com.calvira.sdk.function.floatview;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.calvira.sdk.constant.FileConstants;
import com.calvira.sdk.constant.XJDeviceConfig;
import com.calvira.sdk.floatview.base.BaseFloatingView;
import com.calvira.sdk.function.navigation.SdkUiRouter;
import com.calvira.sdk.manager.XJActivityManager;
import com.calvira.sdk.resource.ChannelResourceManager;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.service.CustomSocket;
import com.calvira.sdk.util.common.BitmapUtil;
import com.calvira.sdk.util.common.LogUtil;
import com.calvira.sdk.util.common.ScreenUtil;
import com.calvira.sdk.util.db.AppSharedPreferences;
import com.calvira.sdk.util.logfeedback.LogNewUtil;

import java.util.Arrays;

/**
 * 悬浮球
 */
public class FloatView extends BaseFloatingView implements View.OnSystemUiVisibilityChangeListener {

    /**
     * Tag passed to every LogNewUtil call in this class.
     */
    private static final String TAG = "FloatView";

    /**
     * 贴边动画
     */
    private final static int STICK_SCREEN_ANIM = 0x2001;
    /**
     * Handled by the handler only while no drag is active and the view is attached; it then
     * re-runs attachScreen.
     */
    private final static int FIX_STICK_SCREEN = 0x2002;
    /**
     * Makes the handler refresh the message badge; the same handler is passed to
     * CustomSocket.startSocket.
     */
    private final static int RELEASE_ALL_VIEWS = 0x2003;



    /**
     * True from the moment a drag is armed (long-press timer, movement past the slop, or any press
     * while half-hidden) until ACTION_UP. While it is set, taps are ignored and the snap and
     * half-hide steps do nothing.
     */
    private boolean isMove = false;  // 是否已进入移动状态
    /**
     * Paired with isMove: ACTION_MOVE moves the view only when both flags are true.
     */
    private boolean isLongClick = false; // 是否完成判定的状态

    // 长按判定时间，现在设置为 300ms，长按需快速识别是否想要达到拖动还是点击的效果。
    private final static int LONG_PRESS_TIME = 300;

    /**
     * 最小移动距离（像素）
     */
    private static final int TOUCH_SLOP = 8;
    /**
     * Set by startStickAnim once the view has been pushed half a view off its edge; onTouchEvent
     * takes a separate branch while it is true.
     */
    private boolean isShowHalf; // 是否处于半隐藏状态
    /**
     * Set together with isShowHalf. A tap seen while it is still true only clears the flags and
     * re-schedules the half-hide instead of opening a page.
     */
    private boolean isAttachSlide = false; // 是否处于贴边滑动中
    /**
     * Position and hidden flag read from preferences in onAttachedToWindow and consumed by
     * updateInitialPosition.
     */
    private int floatLocationX = 0;
    private int floatLocationY = 0;
    private boolean floatLocationIsHideArea;
    /**
     * Set during a drag only while the view's right and bottom edges are both past the 80%
     * thresholds; ACTION_UP reads it to decide whether to hide.
     */
    public boolean isHideFloatView = false;
    private ImageView ivLogo;
    private ImageView ivLogoRedPacket;
    private ImageView ivCustomerMsg;
    /**
     * Side results of isXMove: the finger's distance to the chosen horizontal and vertical edges,
     * as fractions of the usable size.
     */
    float xPercent = 0;
    float yPercent = 0;
    /**
     * Chosen by attachScreen and updateInitialPosition by comparing the position with half the
     * screen. startStickAnim and onWindowVisibilityChanged read them to know which way to shift.
     */
    private boolean isLeft;
    private boolean isTop;

    /**
     * Bound to the main looper, so delayed messages and posted runnables all run on the UI thread.
     * ACTION_DOWN in the normal state calls removeCallbacksAndMessages(null), which also cancels
     * any pending half-hide.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case STICK_SCREEN_ANIM:// 贴边动画
                    startStickAnim();
                    break;
                case FIX_STICK_SCREEN:// 窗口滑动到边缘
                    // updateViewLayout needs an attached view, and snapping mid-drag would fight
                    // the finger.
                    if (!isMove && isAttachWindow()) {
                        attachScreen();
                    }
                    break;
                case RELEASE_ALL_VIEWS:// 刷新客服消息提示
                    showCustomMsgVisibleOnUiThread();
                    break;
            }
        }
    };

    private View contentView;
    /**
     * Fetched lazily by several methods; onAttachedToWindow always reassigns it.
     */
    private AppSharedPreferences sp;

    /**
     * Companion view that shows the hide target while dragging. It may be null, in which case the
     * hide-area display is skipped.
     */
    private CalviRaHideAreaFloatView mHideFloatView;
    
    // 缓存子View尺寸
    private int viewWidth = 0;
    private int viewHeight = 0;

    /**
     * Stops a second attach within the 100 ms delay from queueing another size calculation.
     */
    private boolean isRecalculatingSize = false;

    /**
     * Clears the persisted hidden flag and shows both views, so the next attach does not keep the
     * ball gone. It re-measures the screen but does not reposition, and schedules the half-hide
     * after 1 s.
     */
    public void showFloatView() {
        if (sp == null) {
            sp = AppSharedPreferences.getInstance(mContext);
        }
        sp.saveBooleanKey("float_location_is_hide_area", false);
        setVisibility(View.VISIBLE);
        if (mHideFloatView != null)
            mHideFloatView.setVisibility(VISIBLE);
        // 重新计算屏幕尺寸（考虑异形屏变化）
        calculateRealScreenSize();
        handler.sendEmptyMessageDelayed(STICK_SCREEN_ANIM, 1000);
    }

    /**
     * Persists the current position and a true hidden flag, so onAttachedToWindow keeps the ball
     * GONE on the next attach until showFloatView clears it.
     */
    private void hideFloatView() {
        isHideFloatView = false;
        XJDeviceConfig.isFloatViewHideArea = true;
        if (sp == null) {
            sp = AppSharedPreferences.getInstance(mContext);
        }
        sp.saveBooleanKey("float_location_is_hide_area", true);
        sp.saveIntKey("float_location_x", mParams.x);
        sp.saveIntKey("float_location_y", mParams.y);

        setVisibility(View.GONE);
        if (mHideFloatView != null)
            mHideFloatView.setVisibility(GONE);

    }

    /**
     * Applies immersive-sticky fullscreen flags to the root view and to this view. Both system UI
     * callbacks call it, so the bars are hidden again whenever they reappear.
     */
    private void hideSystemUI() {
        LogNewUtil.getInstall().d("hideSystemUI");
        System.out.println(getRootView());
        getRootView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    public FloatView(Context context) {
        super(context);
    }

    private static FloatView instance;

    /**
     * Lazy singleton: only the first caller's context is kept, and later calls return the same
     * instance whatever context they pass.
     */
    public static synchronized FloatView getInstance(Context context) {
        if (instance == null) {
            instance = new FloatView(context);

        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        // Layout and widgets are looked up by name through ReflectResource. initView must run
        // after contentView is set, since it searches inside it.
        contentView = ReflectResource.getInstance(mContext).getLayoutView("float_view_speed");
        initView();
        initAnimation();
        initListener();
        return contentView;
    }

    private void initListener() {
        // The base class's click listener; onTouchEvent calls it directly on ACTION_UP when a
        // press counts as a tap.
        onClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                LogNewUtil.getInstall(false).d(TAG, "onclick == > isShowHalf = " + isShowHalf + ", isAttachSlide = " + isAttachSlide + ", isMove = " + isMove);
                // A press that turned into a drag must not also count as a tap.
                if (!isMove) {
                    if ("100".equals(XJDeviceConfig.sGlobalConfig.gameSpeedStatus)) {
                        LogUtil.debugM("100.equals(XJConfig.GAMESPEEDSTATUS");
                        if (!TextUtils.isEmpty(FileConstants.SO_FILE_PATH)) {
                            mContext.getPackageName();
                        }
                    }
                    if (isAttachSlide) {
                        isAttachSlide = false;
                        isShowHalf = false;
                        handler.sendEmptyMessageDelayed(STICK_SCREEN_ANIM, 2000);
                    } else {
                        // Global flag cleared before a page opens. If there is no game activity,
                        // the method returns after that without opening anything.
                        XJDeviceConfig.IS_SHOW_FLOAT_VIEW = false;
                        Activity gameActivity = XJActivityManager.getInstance().getGameActivity();
                        if (gameActivity == null) {
                            return;
                        }

                        // Which page opens depends on the red-packet config field being "100".
                        if ("100".equals(XJDeviceConfig.sGlobalConfig.redPacketSuspendedBallStatus)) {
                            SdkUiRouter.openWebRedPacketMain(gameActivity);
                        } else {
                            SdkUiRouter.openUserCenter(gameActivity);
                        }
                    }
                }
            }



        };

        // Registers this view for system UI visibility changes so onSystemUiVisibilityChange can
        // hide the bars again.
        setOnSystemUiVisibilityChangeListener(this);
    }

    private void initAnimation() {
    }


    /**
     * Binds the three image views by name and seeds both real and usable sizes from
     * DisplayMetrics, so geometry is non-zero before layout. A one-shot layout listener then
     * replaces the usable size with the visible frame.
     */
    private void initView() {
        ivLogo = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "iv_logo");
        ivLogoRedPacket = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "iv_logo_red_packet");
        ivCustomerMsg = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "iv_customer_msg");
        // 先使用DisplayMetrics的尺寸，布局完成后再计算可用区域
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        realScreenWidth = dm.widthPixels;
        realScreenHeight = dm.heightPixels;
        // 初始值设为可用区域尺寸（后续会更新）
        screenWidth = realScreenWidth;
        screenHeight = realScreenHeight;
        // Both images get the same channel drawable; initLogo then decides which one is shown.
        ivLogo.setImageDrawable(ChannelResourceManager.getInstance().getChannelDrawable(XJActivityManager.getInstance().getActivity(), "lq_icon_logo"));
        ivLogoRedPacket.setImageDrawable(ChannelResourceManager.getInstance().getChannelDrawable(XJActivityManager.getInstance().getActivity(), "lq_icon_logo"));

        // 初始化Logo
        initLogo();

        // 监听布局完成事件，确保在布局完成后获取正确尺寸
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 移除监听器，避免重复调用
                contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // 重新获取可用区域尺寸
                calculateRealScreenSize();
            }
        });
    }

    /**
     * 初始化图标
     */
    private void initLogo() {
        // When the red-packet field is "100", the plain logo is hidden and an image is loaded from
        // the configured URL. A non-null bitmap is shown; on failure the red-packet view is shown
        // with the drawable set in initView; a null bitmap leaves it unchanged.
        if ("100".equals(XJDeviceConfig.sGlobalConfig.redPacketSuspendedBallStatus)) {
            // 隐藏原有图标
            ivLogo.setVisibility(GONE);
            // 加载红包背景图
            new BitmapUtil().url2Bitmap(mContext, XJDeviceConfig.sGlobalConfig.redPacketSuspendedBallStatusImage, new BitmapUtil.Url2BitmapCallback() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    if (bitmap != null) {
                        FloatView.this.ivLogoRedPacket.setVisibility(VISIBLE);
                        FloatView.this.ivLogoRedPacket.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onFailed() {

                    FloatView.this.ivLogoRedPacket.setVisibility(VISIBLE);
                }
            });
        } else {
            // 显示原有图标
            ivLogo.setVisibility(VISIBLE);
            ivLogoRedPacket.setVisibility(GONE);
        }
    }


    /**
     * Decides the snap axis: true means the finger is relatively closer to its horizontal edge, so
     * the ball snaps left or right. Example with a 2000x1000 screen, isLeft and isTop, finger at
     * (300, 400): xPercent 0.15 < yPercent 0.4, so it returns true. At (1000, 100) it gets 0.5 vs
     * 0.1, false, so the ball snaps to the top.
     */
    private boolean isXMove() {
        // 计算在屏幕中的百分比
        if (isLeft) {
            // xInScreen is the finger position, not the view origin. isLeft and isTop must already
            // be set, since they choose which edge is measured.
            xPercent = xInScreen / screenWidth;
        } else {
            xPercent = (screenWidth - xInScreen) / screenWidth;
        }
        if (isTop) {
            yPercent = yInScreen / screenHeight;
        } else {
            yPercent = (screenHeight - yInScreen) / screenHeight;
        }

        LogNewUtil.getInstall(false).d(TAG, "isLeft =" + isLeft + ",isTop =" + isTop + ",xPercent =" + xPercent + ",yPercent" + yPercent);
        LogNewUtil.getInstall(false).d(TAG, "xInScreen =" + xInScreen + ",screenWidth =" + screenWidth + ",yInScreen =" + yInScreen + ",screenHeight" + screenHeight);

        return (xPercent < yPercent);
    }

    /**
     * Converts the finger position into the view origin, picks the sides and the snap axis, then
     * pins the origin to that edge. It saves the result, updates the window when attached, and
     * schedules the half-hide. Example: screen width 2000, view width 100, finger at 1500 with a
     * touch offset of 40 gives origin 1460, which is past 1000, so the side is right; a horizontal
     * snap puts x at 1900.
     */
    protected void attachScreen() {
        LogNewUtil.getInstall(false).d(TAG, "AttachScreen 前 ==> isLongClick = " + isLongClick + ",isMove = " + isMove + ",isShowHalf = " + isShowHalf + ",isLeft = " + isLeft + ",isTop = " + isTop + "\r\n xInScreen = " + xInScreen + ",screenWidth = " + screenWidth + ",viewWidth = " + viewWidth);
        // Left|top gravity makes x and y plain offsets from the top-left; startStickAnim and
        // updateInitialPosition rely on the same meaning.
        mParams.gravity = Gravity.LEFT | Gravity.TOP;

        
        // 计算View左上角的坐标
        float offsetX = xInScreen - xInView;
        float offsetY = yInScreen - yInView;
        
        // 限制在屏幕范围内
        float newX = Math.max(0, Math.min(offsetX, screenWidth - viewWidth));
        float newY = Math.max(0, Math.min(offsetY, screenHeight - viewHeight));

        // 判断H方向贴哪一边（左或右）
        if (newX - screenWidth / 2 > 0) {
            isLeft = false;
        } else {
            isLeft = true;
        }
        
        // 判断V方向贴哪一边（上或下）
        if (newY - screenHeight / 2 > 0) {
            isTop = false;
        } else {
            isTop = true;
        }
        
        // isXMove reads the isLeft and isTop values just set.
        if (isXMove()) {
            // H贴边 - 向左或向右滑动
            // 直接设置为0或(screenWidth - viewWidth)，确保完全贴边无空隙
            if (isLeft) {
                mParams.x = 0;
                LogNewUtil.getInstall(false).d(TAG, "向左贴边，x=0");
            } else {
                mParams.x = screenWidth - viewWidth;
                LogNewUtil.getInstall(false).d(TAG, "向右贴边，x=" + mParams.x + " (screenWidth=" + screenWidth + ", viewWidth=" + viewWidth + ")");
            }
            // V方向位置保持不变
            mParams.y = (int) newY;
        } else {
            // V贴边 - 向上或向下滑动
            // 直接设置为0或(screenHeight - viewHeight)，确保完全贴边无空隙
            if (isTop) {
                mParams.y = 0;
            } else {
                mParams.y = screenHeight - viewHeight;
            }
            // H方向位置保持不变
            mParams.x = (int) newX;
        }
        
        // 最终边界检查，确保不超出屏幕
        mParams.x = Math.max(0, Math.min(mParams.x, screenWidth - viewWidth));
        mParams.y = Math.max(0, Math.min(mParams.y, screenHeight - viewHeight));
        
        LogNewUtil.getInstall(false).d(TAG, "贴边后坐标: x=" + mParams.x + ", y=" + mParams.y);
        
        // 保存贴边位置到SharedPreferences
        if (sp == null) {
            sp = AppSharedPreferences.getInstance(mContext);
        }
        sp.saveIntKey("float_location_x", mParams.x);
        sp.saveIntKey("float_location_y", mParams.y);
        sp.saveBooleanKey("float_location_is_hide_area", false);
        
        if (isAttachWindow()) {
            windowManager.updateViewLayout(this, mParams);
            LogNewUtil.getInstall(false).d(TAG, "更新WindowManager位置成功");
        } else {
            LogNewUtil.getInstall(false).d(TAG, "View已从WindowManager移除，不更新位置");
        }

        LogNewUtil.getInstall(false).d(TAG, "AttachScreen 后 ==> x=" + mParams.x + ", y=" + mParams.y);
        // 发送消息 - 贴边1秒后缩边
        if (!isShowHalf) {
            handler.sendEmptyMessageDelayed(STICK_SCREEN_ANIM, 1000);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 屏幕方向变化时，重新计算屏幕尺寸
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        realScreenWidth = dm.widthPixels;
        realScreenHeight = dm.heightPixels;

        // 延迟一小段时间后重新计算可用区域和位置
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                calculateRealScreenSize();
                if (sp == null) {
                    sp = AppSharedPreferences.getInstance(mContext);
                }
                // 重新校正View位置到新的屏幕尺寸（处于隐藏区域时保持隐藏）
                if (!sp.loadBooleanKey("float_location_is_hide_area", false)) {
                    attachScreen();
                }
            }
        }, 300);
    }

    /**
     * 贴边后将悬浮球缩进一半
     */
    public void startStickAnim() {
        LogNewUtil.getInstall(false).d(TAG, "location = " + Arrays.toString(getLocation()));
        if (!isMove && isAttachWindow() && !isShowHalf) {
            isShowHalf = true;
            isAttachSlide = true;
            LogNewUtil.getInstall(false).d(TAG, "startStickAnim 开启动画, isLeft = " + isLeft + ",-getWidth() / 2 =" + -getWidth() / 2 + ",getWidth() / 2 =" + getWidth() / 2);
            try {
                mParams.gravity = Gravity.LEFT | Gravity.TOP;
                if (isXMove()) {
                    mParams.x = mParams.x + ((isLeft ? -getWidth() : getWidth()) / 2);
                } else {
                    mParams.y = mParams.y + ((isTop ? -getHeight() : getHeight()) / 2);
                }

                // The window is updated only while attached, and the touch flags are reset only
                // after a successful update.
                if (getParent() != null) {
                    windowManager.updateViewLayout(this, mParams);
                    isShowHalf = true;
                    isLongClick = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Screen position of the view; used here only for logging.
     */
    public int[] getLocation() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        return location;
    }

    /**
     * 是否已附加到Window
     */
    public boolean isAttachWindow() {
        return getParent() != null;
    }

    /**
     * 记录手指按下时的时间，用于判定是快速点击还是慢速点击
     */
    private long touchDownTime = 0;

    /**
     * 初始化真实屏幕尺寸（考虑异形屏）
     */
    private int realScreenWidth;
    private int realScreenHeight;

    /**
     * 屏幕尺寸
     */
    private int screenWidth;
    private int screenHeight;

    public void setHideFloatView(CalviRaHideAreaFloatView f) {
        mHideFloatView = f;
    }

    /**
     * Returns the usable size held in screenWidth and screenHeight, not the DisplayMetrics size.
     */
    public int getRealScreenWidth() {
        return screenWidth;
    }
    
    public int getRealScreenHeight() {
        return screenHeight;
    }

    /**
     * 计算屏幕可用区域尺寸
     *
     * 1. 使用 VisibleFrame 作为可用区域
     * 2. 横屏且有导航栏时，根据导航栏位置修正可用宽度或高度
     */
    private void calculateRealScreenSize() {
        // mContext is cast to Activity. If the cast or any lookup throws, the catch falls back to
        // the full DisplayMetrics size.
        try {
            // 获取Activity的DecorView
            View decorView = ((Activity) mContext).getWindow().getDecorView();
            
            Rect visibleFrame = new Rect();
            decorView.getWindowVisibleDisplayFrame(visibleFrame);
            
            LogNewUtil.getInstall(false).d(TAG, "屏幕区域计算: ");
            LogNewUtil.getInstall(false).d(TAG, "DisplayMetrics: " + realScreenWidth + "x" + realScreenHeight);
            LogNewUtil.getInstall(false).d(TAG, "VisibleFrame: left=" + visibleFrame.left + ", top=" + visibleFrame.top + ", right=" + visibleFrame.right + ", bottom=" + visibleFrame.bottom);
            LogNewUtil.getInstall(false).d(TAG, "VisibleFrame尺寸: " + visibleFrame.width() + "x" + visibleFrame.height());
            
            screenWidth = visibleFrame.width();
            screenHeight = visibleFrame.height();
            
            // 横屏时检测导航栏
            boolean isLandscape = ScreenUtil.getCurrentOrientation(mContext);
            if (isLandscape) {
                LogNewUtil.getInstall(false).d(TAG, "横屏模式，重新计算可用区域");
                boolean hasNavigationBar = ScreenUtil.checkDeviceHasNavigationBar(mContext);
                int navigationBarHeight = ScreenUtil.getNavigationBarHeight(mContext);
                LogNewUtil.getInstall(false).d(TAG, "是否有导航栏: " + hasNavigationBar + ", 高度: " + navigationBarHeight);
                // Only one side is adjusted: the right edge is checked first, then the bottom.
                // Example: real width 2400 and frame right 2274 means the bar is on the right.
                if (hasNavigationBar && navigationBarHeight > 0) {
                    // 有导航栏且高度大于0时，判断导航栏位置
                    if (visibleFrame.right < realScreenWidth) {
                        // 导航栏在右侧，可用宽度为 visibleFrame 的宽度
                        screenWidth = visibleFrame.right - visibleFrame.left;
                        LogNewUtil.getInstall(false).d(TAG, "导航栏在右侧，可用宽度: " + screenWidth);
                    }
                    else if (visibleFrame.bottom < realScreenHeight) {
                        // 导航栏在底部，可用高度为 visibleFrame 的高度
                        screenHeight = visibleFrame.bottom - visibleFrame.top;
                        LogNewUtil.getInstall(false).d(TAG, "导航栏在底部，可用高度: " + screenHeight);
                    }
                }
            }
            
            LogNewUtil.getInstall(false).d(TAG, "最终可用区域: " + screenWidth + "x" + screenHeight);

        } catch (Exception e) {
            LogNewUtil.getInstall(false).e(TAG, "计算屏幕尺寸异常: " + e.getMessage());
            e.printStackTrace();
            // 发生异常时，使用完整屏幕尺寸
            screenWidth = realScreenWidth;
            screenHeight = realScreenHeight;
        }
    }

    /**
     * Always returns true, so the view consumes every touch. The half-hidden branch arms a drag on
     * the very first press; the normal branch waits for the long-press timer or movement past the
     * slop.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 半隐藏状态下处理触摸事件
        if (isShowHalf) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchDownTime = System.currentTimeMillis();
                    xDownInScreen = event.getRawX();
                    yDownInScreen = getYInScreen(event);
                    xInView = event.getX();
                    yInView = event.getY();
                    xInScreen = event.getRawX();
                    yInScreen = getYInScreen(event);
                    // 恢复完整状态
                    isShowHalf = false;
                    isAttachSlide = false;
                    // Cancels only the pending half-hide, unlike the normal branch, which clears
                    // every handler message and runnable.
                    handler.removeMessages(STICK_SCREEN_ANIM);
                    // 允许拖动
                    isLongClick = true;
                    isMove = true;
                    LogNewUtil.getInstall(false).d(TAG, "半隐藏状态按下，恢复完整状态，可以拖动");
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (isLongClick && isMove) {
                        xInScreen = event.getRawX();
                        yInScreen = getYInScreen(event);
                        updateViewPosition();
                        
                        // 更新子View尺寸
                        if (viewWidth == 0 || viewHeight == 0) {
                            viewWidth = getWidth();
                            viewHeight = getHeight();
                            if (viewWidth == 0 || viewHeight == 0) {
                                viewWidth = ScreenUtil.dip2px(mContext, 58);
                                viewHeight = ScreenUtil.dip2px(mContext, 50);
                            }
                        }
                        
                        // 隐藏区域检测：当View右下角同时超出屏幕80%区域时，选中隐藏区域
                        // 使用真实的View尺寸
                        float viewRight = xInScreen + viewWidth;
                        float viewBottom = yInScreen + viewHeight;
                        float threshold = screenWidth * 0.8f; // 隐藏区域的水平判定边界（80%屏幕宽度）
                        float verticalThreshold = screenHeight * 0.8f; // 隐藏区域的垂直判定边界（80%屏幕高度）
                        
                        // 检查是否向右拖拽超过80%
                        boolean isNearRightEdge = viewRight > threshold;
                        // 检查是否向下拖拽超过80%
                        boolean isNearBottomEdge = viewBottom > verticalThreshold;
                        
                        // Three display states: both edges past the thresholds select the target,
                        // one edge shows the unselected target, and neither hides the target.
                        if (mHideFloatView != null) {
                            if (isNearRightEdge && isNearBottomEdge) {
                                // 显示已选择的隐藏区域
                                isHideFloatView = true;
                                mHideFloatView.getRlHideArea().setVisibility(VISIBLE);
                                mHideFloatView.getRlHideAreaUnSelect().setVisibility(GONE);
                                mHideFloatView.getRlHideAreaSelect().setVisibility(VISIBLE);
                            } else {
                                // 根据不同情况设置UI显示
                                isHideFloatView = false;
                                if (isNearRightEdge || isNearBottomEdge) {
                                    // 只有一个边超过阈值，显示未选择的隐藏区域
                                    mHideFloatView.getRlHideArea().setVisibility(VISIBLE);
                                    mHideFloatView.getRlHideAreaUnSelect().setVisibility(VISIBLE);
                                    mHideFloatView.getRlHideAreaSelect().setVisibility(GONE);
                                } else {
                                    // 两个边都没有超过阈值，隐藏整个隐藏区域
                                    mHideFloatView.getRlHideArea().setVisibility(GONE);
                                }
                            }
                        }
                    }
                    break;
                // Snaps first and then hides if the target was selected, so the hidden state is
                // saved with the snapped coordinates.
                case MotionEvent.ACTION_UP:
                    isLongClick = false;
                    // 如果允许拖动，则贴边
                    if (isMove) {
                        isMove = false;
                        attachScreen();
                        // 检查是否应该隐藏悬浮球
                        if (isHideFloatView) {
                            LogNewUtil.getInstall(false).d(TAG, "进入隐藏区域，隐藏悬浮球");
                            hideFloatView();
                        }
                    } else {
                        // 如果未允许拖动，则判断是否是点击事件
                        if (System.currentTimeMillis() - touchDownTime < 500) { // 限制点击时间更短
                            // 计算移动距离
                            float moveDistanceX = Math.abs(xDownInScreen - event.getRawX());
                            float moveDistanceY = Math.abs(yDownInScreen - getYInScreen(event));
                            
                            // 移动距离小于阈值，触发点击事件
                            if (moveDistanceX < TOUCH_SLOP * 2 && moveDistanceY < TOUCH_SLOP * 2) {
                                if (onClickListener != null) {
                                    onClickListener.onClick(this);
                                }
                            }
                        }
                    }
                    // The hide target always closes on release and the flag is reset for the next
                    // drag.
                    if (mHideFloatView != null)
                        mHideFloatView.getRlHideArea().setVisibility(GONE);
                    isHideFloatView = false;
                    break;
            }
            return true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 记录按下位置
                xInView = event.getX();
                yInView = event.getY();
                xDownInScreen = event.getRawX();
                yDownInScreen = getYInScreen(event);
                xInScreen = event.getRawX();
                yInScreen = getYInScreen(event);
                isShowHalf = false;
                touchDownTime = System.currentTimeMillis();
                LogNewUtil.getInstall(false).d(TAG, "TouchDown ==> isLongClick = " + isLongClick + ",isMove = " + isMove + ",isShowHalf = " + isShowHalf);
                
                // 启动长按定时器
                handler.removeCallbacksAndMessages(null);
                // If the finger is held 300 ms without moving, the drag is armed anyway. A hold of
                // that length therefore ends in a snap on release rather than a tap.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 如果未开始移动，则进入长按移动状态
                        if (!isMove) {
                            isLongClick = true;
                            isMove = true;
                            LogNewUtil.getInstall(false).d(TAG, "进入长按移动状态");
                        }
                    }
                }, LONG_PRESS_TIME);
                break;
            case MotionEvent.ACTION_MOVE:
                LogNewUtil.getInstall(false).d(TAG, "TouchMove ==> isLongClick = " + isLongClick + ",isMove = " + isMove + ",isShowHalf = " + isShowHalf);
                // 计算滑动距离
                if (!isLongClick && !isMove) {
                    float moveDistanceX = Math.abs(xDownInScreen - event.getRawX());
                    float moveDistanceY = Math.abs(yDownInScreen - getYInScreen(event));
                    
                    // 移动距离大于阈值，进入移动状态
                    if (moveDistanceX > TOUCH_SLOP || moveDistanceY > TOUCH_SLOP) {
                        isLongClick = true;
                        isMove = true;
                        LogNewUtil.getInstall(false).d(TAG, "移动距离超过阈值，进入移动状态");
                    }
                }
                
                // Same hide-area detection as the half-hidden branch.
                if (isLongClick && isMove) {
                    LogNewUtil.getInstall(false).d(TAG, "isLongClick = " + isLongClick + ", isMove = " + isMove);
                    xInScreen = event.getRawX();
                    yInScreen = getYInScreen(event);
                    updateViewPosition();
                    
                    // 更新子View尺寸
                    if (viewWidth == 0 || viewHeight == 0) {
                        viewWidth = getWidth();
                        viewHeight = getHeight();
                        if (viewWidth == 0 || viewHeight == 0) {
                            viewWidth = ScreenUtil.dip2px(mContext, 58);
                            viewHeight = ScreenUtil.dip2px(mContext, 50);
                        }
                    }
                    
                    // 隐藏区域检测：当View右下角同时超出屏幕80%区域时，选中隐藏区域
                    // 使用真实的View尺寸
                    float viewRight = xInScreen + viewWidth;
                    float viewBottom = yInScreen + viewHeight;
                    float threshold = screenWidth * 0.80f; // 隐藏区域的水平判定边界（80%屏幕宽度）
                    float verticalThreshold = screenHeight * 0.80f; // 隐藏区域的垂直判定边界（80%屏幕高度）
                    
                    // 检查是否向右拖拽超过80%
                    boolean isNearRightEdge = viewRight > threshold;
                    // 检查是否向下拖拽超过80%
                    boolean isNearBottomEdge = viewBottom > verticalThreshold;
                    
                    LogNewUtil.getInstall(false).d(TAG, "隐藏区域判断: viewRight=" + viewRight + ", viewBottom=" + viewBottom + 
                        ", hideThresholdX=" + threshold + ", hideThresholdY=" + verticalThreshold + 
                        ", isNearRightEdge=" + isNearRightEdge + ", isNearBottomEdge=" + isNearBottomEdge);
                    
                    if (mHideFloatView != null) {
                        if (isNearRightEdge && isNearBottomEdge) {
                            // 显示已选择的隐藏区域
                            isHideFloatView = true;
                            mHideFloatView.getRlHideArea().setVisibility(VISIBLE);
                            mHideFloatView.getRlHideAreaUnSelect().setVisibility(GONE);
                            mHideFloatView.getRlHideAreaSelect().setVisibility(VISIBLE);
                        } else {
                            // 根据不同情况设置UI显示
                            isHideFloatView = false;
                            if (isNearRightEdge || isNearBottomEdge) {
                                // 只有一个边超过阈值，显示未选择的隐藏区域
                                mHideFloatView.getRlHideArea().setVisibility(VISIBLE);
                                mHideFloatView.getRlHideAreaUnSelect().setVisibility(VISIBLE);
                                mHideFloatView.getRlHideAreaSelect().setVisibility(GONE);
                            } else {
                                // 两个边都没有超过阈值，隐藏整个隐藏区域
                                mHideFloatView.getRlHideArea().setVisibility(GONE);
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                LogNewUtil.getInstall(false).d(TAG, "TouchUp ==> isLongClick = " + isLongClick + ",isMove = " + isMove + ",isShowHalf = " + isShowHalf);
                // 移除计时器
                handler.removeCallbacksAndMessages(null);
                isLongClick = false;
                
                // 如果允许移动，则贴边
                if (isMove) {
                    isMove = false;
                    attachScreen();
                    // 检查是否应该隐藏悬浮球
                    if (isHideFloatView) {
                        LogNewUtil.getInstall(false).d(TAG, "进入隐藏区域，隐藏悬浮球");
                        hideFloatView();
                    }
                } else {
                    // 如果未允许移动，则判断是否是点击事件
                    if (System.currentTimeMillis() - touchDownTime < 500) { // 限制点击时间更短
                        if (onClickListener != null) {
                            onClickListener.onClick(this);
                        }
                    }
                }
                if (mHideFloatView != null)
                    mHideFloatView.getRlHideArea().setVisibility(GONE);
                isHideFloatView = false;
                break;
        }
        return true;
    }

    /**
     * Window可见性变化时启动或关闭Socket
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        LogNewUtil.getInstall().d(TAG, "onWindowVisibilityChanged visibility = " + visibility);

        showCustomMsgVisibleOnUiThread();
        if (visibility == VISIBLE) {
            if (isShowHalf && isAttachWindow()) {
                // 恢复半隐藏时的偏移，稍后重新缩边
                mParams.gravity = Gravity.LEFT | Gravity.TOP;
                if (isXMove()) {
                    // Subtracting the offset reverses startStickAnim. Example: left side, x -50
                    // minus (-50) returns it to 0.
                    mParams.x = mParams.x - ((isLeft ? -getWidth() : getWidth()) / 2);
                } else {
                    mParams.y = mParams.y - ((isTop ? -getHeight() : getHeight()) / 2);
                }
                windowManager.updateViewLayout(this, mParams);
                isAttachSlide = false;
                handler.sendEmptyMessageDelayed(STICK_SCREEN_ANIM, 2000);
            }
            isShowHalf = false;
            // 启动和关闭socket
            CustomSocket.getInstance().startSocket(handler, "100".equals(XJDeviceConfig.sGlobalConfig.cimRedDotStatus) && "100".equals(XJDeviceConfig.sGlobalConfig.cimRedDotSuspendedBallStatus));
        } else {
            CustomSocket.getInstance().close("100".equals(XJDeviceConfig.sGlobalConfig.cimRedDotStatus) && "100".equals(XJDeviceConfig.sGlobalConfig.cimRedDotSuspendedBallStatus));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogNewUtil.getInstall().d(TAG, "onAttachedToWindow");
        // Preferences are reloaded on each attach. A saved hidden flag leaves the view GONE and
        // skips both sizing and positioning.
        sp = AppSharedPreferences.getInstance(mContext);
        floatLocationX = sp.loadIntKey("float_location_x", 0);
        floatLocationY = sp.loadIntKey("float_location_y", 0);
        floatLocationIsHideArea = sp.loadBooleanKey("float_location_is_hide_area", false);

        LogNewUtil.getInstall(false).d(TAG, "读取位置信息：location = [" + floatLocationX + "," + floatLocationY + "]");
        LogNewUtil.getInstall(false).d(TAG, "读取是否隐藏区域：" + floatLocationIsHideArea);
        this.mParams.gravity = Gravity.LEFT | Gravity.TOP;
        
        // 检查是否之前处于隐藏状态
        if (floatLocationIsHideArea) {
            LogNewUtil.getInstall(false).d(TAG, "之前处于隐藏状态，不显示悬浮球");
            setVisibility(GONE);
            return;
        }
        
        // 延迟计算屏幕尺寸，确保布局已完成
        // 使用标志避免短时间内重复触发
        if (!isRecalculatingSize) {
            isRecalculatingSize = true;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    calculateRealScreenSize();
                    isRecalculatingSize = false;
                    // 屏幕尺寸更新后，重新设置初始位置
                    updateInitialPosition();
                }
            }, 100);
        } else {
            // 如果已经在计算中，直接更新位置
            updateInitialPosition();
        }
    }
    
    /**
     * 更新初始位置（在View附加到Window后调用）
     */
    private void updateInitialPosition() {
        // 缓存子View尺寸
        viewWidth = getWidth();
        viewHeight = getHeight();
        
        // 如果View还没有测量，使用默认值
        if (viewWidth == 0 || viewHeight == 0) {
            viewWidth = ScreenUtil.dip2px(mContext, 58); // 使用标准尺寸
            viewHeight = ScreenUtil.dip2px(mContext, 50);
        }
        
        LogNewUtil.getInstall(false).d(TAG, "更新初始位置，屏幕尺寸: " + screenWidth + "x" + screenHeight + 
                ", View尺寸: " + viewWidth + "x" + viewHeight);
        
        // 没有保存过位置时使用默认位置
        if ((floatLocationX | floatLocationY) == 0) {
            // 初始位置贴左中
            mParams.x = 0;
            mParams.y = screenHeight / 2;
            sp.saveBooleanKey("float_location_is_hide_area", false);
            sp.saveIntKey("float_location_x", mParams.x);
            sp.saveIntKey("float_location_y", mParams.y);
        } else {
            // 确保初始位置在有效范围内，考虑View尺寸
            mParams.x = Math.max(0, Math.min(floatLocationX, screenWidth - viewWidth));
            mParams.y = Math.max(0, Math.min(floatLocationY, screenHeight - viewHeight));
        }
        
        // 确保View可见
        setVisibility(View.VISIBLE);
        
        // 更新位置状态标志
        isLeft = (mParams.x < screenWidth / 2);
        isTop = (mParams.y < screenHeight / 2);
        xInScreen = mParams.x + xInView;
        yInScreen = mParams.y + yInView;
        
        LogNewUtil.getInstall(false).d(TAG, "设置初始位置: x=" + mParams.x + ", y=" + mParams.y + ", isLeft=" + isLeft + ", isTop=" + isTop);
        
        // 如果View已附加到Window，更新布局
        if (getParent() != null) {
            windowManager.updateViewLayout(this, mParams);
        }
        
        // 发送消息 - 2秒后缩边
        handler.sendEmptyMessageDelayed(STICK_SCREEN_ANIM, 2000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        LogNewUtil.getInstall().d(TAG, "onDetachedFromWindow");
    }

    @Override
    public void onSystemUiVisibilityChange(int viviable) {
        hideSystemUI();
    }

    @Override
    public void onWindowSystemUiVisibilityChanged(int visible) {
        super.onWindowSystemUiVisibilityChanged(visible);
        LogNewUtil.getInstall().d(TAG, "onWindowSystemUiVisibilityChanged viviable = " + visible);
        hideSystemUI();
    }

    /**
     * Changes the badge only when both red-dot config fields are "100"; otherwise its visibility
     * is left as it is. The update is posted through the Activity cast of mContext, and any
     * positive CustomSocket.CUSTOM_MSG_NUM shows it.
     */
    private void showCustomMsgVisibleOnUiThread() {
        if ("100".equals(XJDeviceConfig.sGlobalConfig.cimRedDotStatus) && "100".equals(XJDeviceConfig.sGlobalConfig.cimRedDotSuspendedBallStatus)) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (CustomSocket.CUSTOM_MSG_NUM > 0) {
                        ivCustomerMsg.setVisibility(VISIBLE);
                    } else {
                        ivCustomerMsg.setVisibility(GONE);
                    }
                }
            });
        }
    }
}
