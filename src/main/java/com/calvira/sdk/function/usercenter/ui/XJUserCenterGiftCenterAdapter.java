/*
 * List adapter for gift-pack rows. bindView fills each row's text from a GiftDataResponse, with
 * null fields shown as "". It then switches between two states: claimed (hasGet of 100) shows the
 * gift code and a copy button, and any other value shows the points condition, the remaining count
 * and a receive button. Copy puts the code on the clipboard through AppUtils and toasts the
 * result. Receive hands the item to the ClickCallback set by the owner.
 */
package com.calvira.sdk.function.usercenter.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvira.sdk.adapter.base.BaseListAdapter;
import com.calvira.sdk.adapter.base.ViewHolder;
import com.calvira.sdk.base.toast.ToastUtil;
import com.calvira.sdk.function.http.response.GetServerGameRoleInfoDataListResponse;
import com.calvira.sdk.function.http.response.GiftDataResponse;
import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.common.AppUtils;
import com.calvira.sdk.util.common.StringUtils;

import java.util.List;

/**
 * @ClassName XJUserCenterGiftCenterAdapter.java
 * @Description 礼包中心adapter
 */
public class XJUserCenterGiftCenterAdapter extends BaseListAdapter<GiftDataResponse> {
    List<GetServerGameRoleInfoDataListResponse> mRoleList;

    /**
     * Optional listener; receive clicks are ignored while it is null.
     */
    private ClickCallback clickCallback;

    public XJUserCenterGiftCenterAdapter(Context context,
                                         List<GiftDataResponse> list) {
        super(context, list);

    }

    @Override
    public View bindView(final int position, View convertView, ViewGroup parent) {
        String layoutName = "xj_user_center_gift_center_item";
        // The row layout and its child views are looked up by name through ReflectResource on
        // every bind.
        ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, layoutName, position);
        // list is the backing list passed to the constructor; position indexes it.
        final GiftDataResponse giftDataResponse = list.get(position);

        TextView tvName = (TextView) viewHolder.getView(ReflectResource.getInstance(mContext).getWidgetViewID("tv_name"));
        TextView tvContent = (TextView) viewHolder.getView(ReflectResource.getInstance(mContext).getWidgetViewID("tv_content"));
        // 领取条件
        LinearLayout llCond = (LinearLayout) viewHolder.getView(ReflectResource.getInstance(mContext).getWidgetViewID("ll_cond"));
        TextView tvCondValue = (TextView) viewHolder.getView(ReflectResource.getInstance(mContext).getWidgetViewID("tv_cond_value"));
        // 礼包码
        LinearLayout llCode = (LinearLayout) viewHolder.getView(ReflectResource.getInstance(mContext).getWidgetViewID("ll_code"));
        TextView tvCodeValue = (TextView) viewHolder.getView(ReflectResource.getInstance(mContext).getWidgetViewID("tv_code_value"));

        TextView buttonCopy = (TextView) viewHolder.getView(ReflectResource.getInstance(mContext).getWidgetViewID("button_copy"));
        TextView buttonReceive = (TextView) viewHolder.getView(ReflectResource.getInstance(mContext).getWidgetViewID("button_receive"));
        // 剩余礼包个数数字
        TextView tvPercent = (TextView) viewHolder.getView(ReflectResource.getInstance(mContext).getWidgetViewID("tv_percent"));

        //礼包名
        tvName.setText(StringUtils.isNull(giftDataResponse.getName()) ? "" : giftDataResponse.getName());
        //礼包详细信息
        tvContent.setText(StringUtils.isNull(giftDataResponse.getContent()) ? "" : giftDataResponse.getContent());
        //礼包领取积分
        tvCondValue.setText(StringUtils.isNull(giftDataResponse.getPoint()) ? "" : giftDataResponse.getPoint());
        //礼包码
        tvCodeValue.setText(StringUtils.isNull(giftDataResponse.getGiftCode()) ? "" : giftDataResponse.getGiftCode());
        //礼包剩余个数
        tvPercent.setText(StringUtils.isNull(giftDataResponse.getRetotal()) ? "" : "剩余" + giftDataResponse.getRetotal());

        //100：已经领取 ： 复制
        //其他：未领取 ： 领取
        int hasGet = giftDataResponse.getHasGet();
        // Both branches set every view they toggle, because a row reused through convertView may
        // arrive in the other state. Example: hasGet 100 shows the code, and 0 shows the points
        // and "剩余" followed by the remaining count.
        if (100 == hasGet) {
            buttonCopy.setVisibility(View.VISIBLE);
            buttonReceive.setVisibility(View.GONE);
            llCond.setVisibility(View.GONE);
            llCode.setVisibility(View.VISIBLE);
            tvCodeValue.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the count's space in the layout, unlike the GONE views.
            tvPercent.setVisibility(View.INVISIBLE);
        } else {
            buttonCopy.setVisibility(View.GONE);
            buttonReceive.setVisibility(View.VISIBLE);
            llCond.setVisibility(View.VISIBLE);
            tvCondValue.setVisibility(View.VISIBLE);
            llCode.setVisibility(View.GONE);
            tvCodeValue.setVisibility(View.GONE);
            tvPercent.setVisibility(View.VISIBLE);
        }

        // Listeners are reset on each bind and capture this position's item, so a reused row acts
        // on the item it currently shows.
        buttonCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 复制
                boolean isSuc = AppUtils.copy(mContext, giftDataResponse.getGiftCode());
                // The toast reports whatever AppUtils.copy returned.
                if (isSuc) {
                    ToastUtil.showToast("复制成功", mContext);
                } else {
                    ToastUtil.showToast("复制失败", mContext);
                }
            }
        });

        buttonReceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter does not change hasGet itself; the row switches to the claimed state
                // only after the owner updates the data and refreshes the list.
                if (clickCallback != null) {
                    clickCallback.receive(giftDataResponse);
                }
            }
        });

        return viewHolder.getConvertView();
    }

    /**
     * The field is read at click time, so a callback set later also applies to rows already bound.
     */
    public void setClickCallback(ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    /**
     * Implemented by the owner to perform the claim for the clicked gift.
     */
    public interface ClickCallback {
        void receive(GiftDataResponse giftDataResponse);
    }
}
