/*
 * Lists phone area codes in a dropdown, one per row, on the shared item_xj_options layout with the
 * delete icon hidden.
 */
package com.calvira.sdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.calvira.sdk.adapter.base.BaseListAdapter;
import com.calvira.sdk.adapter.base.ViewHolder;
import com.calvira.sdk.entity.DictArea;

import java.util.List;

/**
 * @desc 区号下拉列表（行布局与历史账号列表相同，不显示删除）
 */
public class OptionsAreaAdapter extends BaseListAdapter<DictArea> {

    public OptionsAreaAdapter(Context context, List<DictArea> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, "item_xj_options", position);
        DictArea item = list.get(position);
        // A plus sign is prepended, so area code "86" shows as "+86".
        holder.getTextView("tv_name").setText("+" + item.getAreaCode());
        // Set on each bind because the shared layout is also used by OptionsAdapter, which shows
        // the icon.
        holder.getImageView("iv_delete").setVisibility(View.GONE);
        return holder.getConvertView();
    }
}
