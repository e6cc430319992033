/*
 * Checks, without running any screen, that the resources the SDK looks up by name exist. Each
 * layout in LAYOUTS must resolve, inflate and contain every view id listed for it. Each drawable,
 * string, colour, style and anim in NAMES must resolve to a non-zero id. Every lookup goes through
 * id(), where 0 means missing. Layouts inflate through SdkViewsAsFrames, and a few extra asserts
 * pin the view types, texts and visibility that the calling code casts to or relies on.
 */
package com.calvira.sdk.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * Screens inflate their layouts and find their views by name. The names below are the ones the code
 * uses (layout: ids looked up in it; then drawables, strings, colours, style, anim).
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsByNameTest {

    /**
     * Each entry is "layout: id id ...", split at the first colon and then on single spaces. A
     * double space would yield an empty name, whose id is 0 and fails the check.
     */
    private static final String[] LAYOUTS = {
            "activity_account_cancellation: iv_back tv_title cb_agree tv_protocol btn_submit tv_agree_label",
            "activity_calvira: fl_content",
            "activity_xj_webview: webview",
            "item_xj_options: tv_name iv_delete",
            "activity_home_power: feedback_question power_policy power_agreement power_icon_back",
            "activity_login_account: et_account iv_del_account tv_forget_psw iv_select et_password iv_show_password iv_del_password btn_login iv_back ll_account cb_select_agreement tv_user_agreement tv_privacy_policy ll_agreement iv_customer ll_code et_code tv_get_code",
            "activity_login_home: tv_user_agreement tv_privacy_policy iv_back iv_customer cb_select_agreement ll_agreement ll_xj_other_title ll_xj_phone_register_login iv_logo tv_version ll_xj_root vs_login other_login_view other_login_view_game_activation_code",
            "activity_valid_phone: iv_back tv_version et_account iv_del_account tv_get_code et_code iv_show_password et_password iv_del_password btn_next iv_customer",
            "activity_xj_certification: iv_back iv_customer tv_desc et_real_name et_id_card btn_certification",
            "activity_xj_pay: iv_back iv_customer imageView7 web_view tv_version fl_layout ll_pay",
            "activity_xj_search_voice_channel: tv_back tv_title tv_search et_channel_id lv_list",
            "activity_xj_voice_channel: tv_back tv_title tv_subtitle iv_menu lv_list iv_microphone tv_microphone iv_voice tv_voice",
            "activity_xj_voice_create_channel: tv_back tv_title et_channel_name cb_voice_status cb_show_time cb_microphone_status btn_create",
            "activity_xj_voice_main: tv_back tv_title tv_create tv_add",
            "activity_xj_voice_member_manager: tv_back tv_title tv_forbidden_speech tv_remove iv_menu btn_remove cb_select_all lv_list",
            "dialog_account_tips: tv_message btn_confirm imageView6",
            "dialog_control_speed: ib_sub_speed ib_add_speed btn_back btn_confirm seek_bar tv_speed textView8 textView11",
            "dialog_email_register_input: iv_back imageView6 tv_version et_email btn_next",
            "dialog_exit_game: btn_exit btn_continue img_advert imageView",
            "dialog_exit_game_error: btn_exit tv_error_msg imageView",
            "dialog_game_activation_code: iv_back tv_describe et_code btn_confirm",
            "dialog_loading: loading_tv_hint loading_img",
            "dialog_log_problem_feedback: problem_feedback_back btn_log_problem_feedback et_problem_remark problem_remark_num iv_select et_problem_feedback ll_problem_feedback",
            "dialog_power: power_agree",
            "dialog_privacy_policy: ll_content iv_back scrollView webView user_agreement_parent_works",
            "dialog_register: iv_back tv_phone et_code iv_show_password iv_del_password et_password et_re_password iv_show_re_password iv_del_re_password cb_select_agreement tv_user_agreement tv_privacy_policy btn_register tv_get_code",
            "dialog_register_normal: iv_back imageView6 tv_panel_title et_account ll_account iv_del_account et_password iv_del_password iv_show_password cb_select_agreement tv_user_agreement tv_privacy_policy btn_register tv_version",
            "dialog_request_permission: first_select_storage first_select_storage_no first_select_device first_select_device_no first_agreement_yes first_agreement_no first_select_location first_select_location_no first_select_camera first_select_camera_no first_select_mic first_select_mic_no iv_logo",
            "dialog_second_privacy_agreement: tv_message btn_confirm tv_cancle",
            "dialog_update_password: iv_back tv_version imageView6 et_password iv_del_password iv_show_password et_re_password iv_del_re_password iv_show_re_password btn_update_password",
            "dialog_user_agreement: webView scrollView ll_content iv_back user_agreement_parent_works",
            "dialog_user_center_act_code: tool_bar tv_role tv_tip tv_server et_code tv_act ll_role ll_server",
            "dialog_user_center_gift_bind_role: ll_server tv_server tv_role tv_confirm tv_cancle",
            "dialog_user_center_login_manager: tool_bar ll_all",
            "dialog_user_center_login_manager_item: rl_item tv_device_type tv_self tv_mobile tv_addr tv_time",
            "dialog_user_center_main: view_main tool_bar",
            "dialog_user_center_main_web: tool_bar fl_content webview",
            "dialog_valid_phone: et_account tv_get_code et_code iv_del_account btn_next iv_back tv_version iv_customer imageView6",
            "dialog_wenwangwen: webView url_text scrollView iv_back1",
            "dialog_xj_privacy: webView first_agreement_no first_agreement_yes iv_back ll_button tv_sure scrollView iv_logo",
            "float_view_speed: iv_logo iv_logo_red_packet iv_customer_msg",
            "floatview_switch_accout: ll_root ll_move tv_login_name tv_switch_account iv_loading imageView5",
            "fragment_user_center_gift_center: gridView list_view tool_bar",
            "fragment_xj_bind_phone: tool_bar et_code tv_bind_phone tv_send_code et_phone",
            "fragment_xj_certification: tool_bar et_real_name et_id_card tv_certification tv_desc",
            "fragment_xj_check_certification: tool_bar et_real_name et_id_card tv_certification",
            "fragment_xj_check_phone_code: tool_bar tv_tip tv_send_code et_code tv_bind_phone",
            "fragment_xj_operate_suc: tv_operate tv_suc_tip tool_bar",
            "item_xj_user_center_main: tv_name iv_customer_msg",
            "item_xj_voice_channel: tv_name tv_id tv_add",
            "item_xj_voice_channel_user: tv_name iv_microphone iv_logo",
            "item_xj_voice_channel_user_2: tv_name cb_select",
            "pay_bg_dialog: kaopu_loading_dialog_img",
            "pop_area_options: area_list",
            "pop_options: list",
            "pop_problem_feedback: list",
            "view_custom_dailog: message title no yes",
            "view_custom_tap_dailog: message title no yes",
            "view_login_phone: et_account ll_account tv_area_code iv_del_account iv_select et_code tv_get_code btn_next",
            "view_other_login: ll_customer ll_oversea_login ll_taptap_login ll_account_login ll_test_account_login ll_wei_xin_login ll_douyin_login",
            "view_other_login_game_activation_code: ll_customer ll_oversea_login ll_taptap_login ll_account_login ll_test_account_login ll_wei_xin_login ll_douyin_login",
            "view_tool_bar: tv_back tv_title tv_title_2 ll_unbind_phone_tip",
            "view_tool_bar_gift_center: tv_back tv_title tv_title_2 tv_right_second_text tv_right_first_text ll_unbind_phone_tip",
            "view_user_center_main: iv_avatar tv_user_name tv_platform_coin iv_show_password btn_platform_coin btn_close_floatball ll_unbind_phone_tip gridView layout_voice_mini tv_name iv_microphone iv_out_channel",
            "xj_dialog_customer: tv_confirm tv_cancel tv_content tv_title iv_logo",
            "xj_dialog_share: tv_share_dy tv_share_dy_daily tv_share_wx tv_share_wx_friend_circle tv_share_wb tv_share_qq tv_share_qq_friend_circle tv_share_link tv_share_xhs tv_cancel",
            "xj_user_center_gift_center_item: tv_name tv_content ll_cond tv_cond_value ll_code tv_code_value button_copy button_receive tv_percent",
            "custom_land_dialog: iv_logo other_login_view container_icon",
            "custom_switch_other: tv_other_number"
    };

    /**
     * Same "type: name ..." format as LAYOUTS, the part before the colon being the resource type
     * passed to getIdentifier. Continuation pieces start with a space, so the joined line still
     * has single spaces between names.
     */
    private static final String[] NAMES = {
            "drawable: ani_loading_dialog yl_bg_transparent border_shape_txv_solid_gray bg_xj_fill_btn btn_unable_gray"
                    + " background_tv_unsend_code icon_pswd_visiable icon_pswd_invisiable ic_xj_show_money ic_xj_hide_money"
                    + " _bg_topwarn ic_xj_voice ic_xj_voice_close ic_xj_microphone ic_xj_microphone_close ic_xj_setting"
                    + " ic_xj_voice_out ic_xj_kickout ic_xj_microphone_status_1 ic_xj_microphone_status_3 ic_xj_admin"
                    + " ic_xj_member ic_xj_more lq_icon_logo lq_img_panel_title ylsy_splash_land ylsy_splash_port btn_corners_select",
            "string: xj_tip_f_game_error visitor_account_times_message visitor_account_times_btn_text xj_game_speed"
                    + " xj_account_cancellation xj_tip_agree_first xj_tip_account_no xj_tip_account_cancel xj_cancellation_suc",
            "color: white lq_gray_color xj_color_accent xj_protocol_link_color",
            "style: Theme.XJCommonDialog",
            "anim: xj_loading",
    };

    /** Menu icons of the user centre: bounds come from their minimum size. */
    private static final String MENU_ICONS = "ic_xj_bind_phone ic_xj_atte_suc ic_xj_attestaction ic_xj_edit_psd"
            + " ic_xj_login_manager ic_xj_act_code ic_xj_speed ic_gift ic_privacy_policy ic_xj_voice_battle";

    /**
     * Rebuilt before each test, so no state carries between the two tests.
     */
    private Activity mActivity;
    private Resources mRes;

    @Before
    public void setUp() {
        // A plain Robolectric activity supplies the themed context and the package name used for
        // every lookup.
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        mRes = mActivity.getResources();
    }

    /**
     * getIdentifier returns 0 when no resource of that name and type exists, which every caller
     * here treats as missing.
     */
    private int id(String name, String type) {
        return mRes.getIdentifier(name, type, mActivity.getPackageName());
    }

    @Test
    public void everyLayoutInflatesWithTheIdsTheCodeLooksUp() {
        // The inflater is cloned because a Factory2 can be set only once per inflater; this keeps
        // the activity's own inflater untouched.
        LayoutInflater inflater = LayoutInflater.from(mActivity).cloneInContext(mActivity);
        inflater.setFactory2(new SdkViewsAsFrames());
        // Roots are kept by layout name for the type checks after the loop.
        Map<String, View> roots = new HashMap<>();
        for (String line : LAYOUTS) {
            String layout = line.substring(0, line.indexOf(':'));
            int layoutId = id(layout, "layout");
            // The layout name is the assertion message, so a failure names the missing layout.
            assertNotEquals(layout, 0, layoutId);
            // Inflated with no parent, so the root's layout params are ignored; only the view tree
            // and its ids matter here.
            View root = inflater.inflate(layoutId, null);
            roots.put(layout, root);
            // Splits the part after the colon, for example "tv_name iv_delete" for
            // item_xj_options, into single id names.
            for (String name : line.substring(line.indexOf(':') + 1).trim().split(" ")) {
                int viewId = id(name, "id");
                // An id of 0 becomes null instead of calling findViewById(0), so the "layout:
                // name" message reports it. A known id must also be found inside this particular
                // layout.
                assertNotNull(layout + ": " + name, viewId == 0 ? null : root.findViewById(viewId));
            }
        }
        // What the code casts or relies on.
        View item = roots.get("dialog_user_center_login_manager_item");
        // The root itself must be the RelativeLayout with rl_item, since a find on the root would
        // also accept a descendant.
        assertTrue(item instanceof RelativeLayout && item.getId() == id("rl_item", "id"));
        // Found as a ViewStub, so the stub is still uninflated right after the layout is inflated.
        assertTrue(find(roots, "activity_login_home", "vs_login") instanceof ViewStub);
        assertTrue(find(roots, "activity_xj_pay", "ll_pay").getParent() instanceof LinearLayout);
        // The parent type is checked because the calling code casts the parents of these views.
        assertTrue(find(roots, "custom_land_dialog", "container_icon").getParent() instanceof RelativeLayout);
        // The loading image's background must be a frame animation.
        assertTrue(find(roots, "dialog_loading", "loading_img").getBackground() instanceof AnimationDrawable);
        // The area-code view must start with the text +86 straight from the layout.
        assertEquals("+86", ((TextView) find(roots, "view_login_phone", "tv_area_code")).getText().toString());
        // Hidden by default in the layout itself, before any code changes it.
        assertEquals(View.GONE, find(roots, "activity_login_home", "other_login_view_game_activation_code").getVisibility());
    }

    @Test
    public void everyOtherResourceTheCodeNamesExists() {
        for (String line : NAMES) {
            String type = line.substring(0, line.indexOf(':'));
            for (String name : line.substring(line.indexOf(':') + 1).trim().split(" ")) {
                assertNotEquals(type + ": " + name, 0, id(name, type));
            }
        }
        // Type checks for two drawables whose class the code relies on, beyond their mere
        // existence.
        assertTrue(mRes.getDrawable(id("ani_loading_dialog", "drawable"), null) instanceof AnimationDrawable);
        assertTrue(mRes.getDrawable(id("btn_corners_select", "drawable"), null) instanceof StateListDrawable);
        // Called with a format argument: the result must contain "13032", so the string has a
        // placeholder that takes it.
        assertTrue(mRes.getString(id("xj_tip_f_game_error", "string"), "13032").contains("13032"));
        for (String name : MENU_ICONS.split(" ")) {
            // getMinimumWidth is 0 for a drawable with no intrinsic width, so this fails, for
            // example, for a shape with no size.
            assertTrue(name, mRes.getDrawable(id(name, "drawable"), null).getMinimumWidth() > 0);
        }
    }

    /**
     * Returns null both when the id is unknown and when the view is not in that layout. The
     * callers then fail through a NullPointerException or a false instanceof.
     */
    private View find(Map<String, View> roots, String layout, String name) {
        return roots.get(layout).findViewById(id(name, "id"));
    }

    /**
     * The SDK's own compound views (login options, tool bars, user centre) fill themselves from
     * user state and their own layouts, which are checked above by name. Here the class must
     * exist and be a View; a plain frame with the same id stands in its place.
     */
    private static class SdkViewsAsFrames implements LayoutInflater.Factory2 {
        /**
         * Called for each tag during inflation, with the tag name as written, so SDK views appear
         * here under their full class names.
         */
        @Override
        public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
            // Returning null hands every other tag, framework widgets included, back to the
            // inflater's normal creation.
            if (!name.startsWith("com.calvira.sdk.function.")) {
                return null;
            }
            try {
                // Class.forName loads the named class and the assert requires it to be a View
                // subclass; a missing class becomes an AssertionError naming it.
                assertTrue(name, View.class.isAssignableFrom(Class.forName(name)));
            } catch (ClassNotFoundException e) {
                throw new AssertionError(name, e);
            }
            // The frame gets the tag's AttributeSet, so android:id and layout attributes carry
            // over and the id checks still find it; the SDK view's own children are not created.
            return new FrameLayout(context, attrs);
        }

        @Override
        public View onCreateView(String name, Context context, AttributeSet attrs) {
            // The two-argument form goes to the same check with no parent.
            return onCreateView(null, name, context, attrs);
        }
    }
}
