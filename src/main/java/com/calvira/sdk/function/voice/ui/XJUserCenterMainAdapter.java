package com.calvira.sdk.function.voice.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvira.sdk.adapter.base.BaseListAdapter;
import com.calvira.sdk.adapter.base.ViewHolder;
import com.calvira.sdk.constant.XJDeviceConfig;
import com.calvira.sdk.function.http.response.XJUserCenterMainItem;
import com.calvira.sdk.function.usercenter.OnUserCenterMainMenuClickListener;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.service.CustomSocket;

import java.util.List;

/**
 * Rows of the user center main menu. Each row's click reports only the item's type, so the
 * listener picks the action from the type.
 */
public class XJUserCenterMainAdapter extends BaseListAdapter<XJUserCenterMainItem> {

    private final OnUserCenterMainMenuClickListener menuClickListener;

    public XJUserCenterMainAdapter(Context context, List<XJUserCenterMainItem> list, OnUserCenterMainMenuClickListener menuClickListener) {
        super(context, list);
        // Every row click calls this listener, so null is rejected when the adapter is built
        // rather than on the first tap.
        if (menuClickListener == null) {
            throw new IllegalArgumentException("menuClickListener must not be null");
        }
        this.menuClickListener = menuClickListener;
    }

    /**
     * setCompoundDrawables draws nothing without bounds, so both drawables get bounds here. The
     * left icon is sized from its own minimum size.
     */
    private void setLeftDrawable(TextView tv, String drawableName) {
        Drawable drawableLeft = ReflectResource.getInstance(mContext).getDrawable(drawableName);
        Drawable[] drawables = tv.getCompoundDrawables();
        Drawable drawableRight;
        if (drawables.length > 3) {
            drawableRight = drawables[2];
        } else {
            drawableRight = ReflectResource.getInstance(mContext).getDrawable("ic_xj_more");
            drawableRight.setBounds(0, 0, drawableLeft.getIntrinsicWidth(), drawableLeft.getIntrinsicHeight());
        }
        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
        tv.setCompoundDrawables(drawableLeft, null, drawableRight, null);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, "item_xj_user_center_main", position);
        final TextView tv_name = viewHolder.getTextView("tv_name");
        final ImageView iv_redPoint = viewHolder.getImageView("iv_customer_msg");
        XJUserCenterMainItem data = list.get(position);
        final int type = data.getType();
        tv_name.setText(data.getName());
        setLeftDrawable(tv_name, data.getFileName());
        // Type 6 shows the unread dot only when both global red-dot switches are "100" and the
        // message count is above 0. When the switches are off, visibility is not touched here.
        if (type == 6 && "100".equals(XJDeviceConfig.sGlobalConfig.cimRedDotStatus) && "100".equals(XJDeviceConfig.sGlobalConfig.cimRedDotPersonalCenterStatus)) {
            iv_redPoint.setVisibility(CustomSocket.CUSTOM_MSG_NUM > 0 ? View.VISIBLE : View.GONE);
        }
        // Type 2 is greyed out and disabled once the user's certification flag is "1".
        if (type == 2) {
            String isCertification = UserManager.getUserInfo().getIsCertification();
            boolean isVer = "1".equals(isCertification);
            tv_name.setEnabled(!isVer);
            tv_name.setTextColor(Color.parseColor(isVer ? "#999999" : "#333333"));
        }
        // The listener is set again on every bind, so a recycled row reports the type of the item
        // it now shows.
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuClickListener.onUserCenterMainMenuClick(type);
            }
        });
        return viewHolder.getConvertView();
    }


}
