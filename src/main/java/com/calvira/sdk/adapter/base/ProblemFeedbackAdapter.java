/*
 * Fills feedback-category rows in the item_xj_options layout: each bind takes a recycled or new
 * ViewHolder, writes the category name into tv_name, hides iv_delete and returns the holder's root
 * view. Layout and widget ids are looked up by name, not by generated constants.
 */
package com.calvira.sdk.adapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.calvira.sdk.entity.ProblemFeedbackInfo;

import java.util.List;

/**
 * @desc 问题类型下拉列表（行布局与历史账号列表相同，不显示删除）
 */
public class ProblemFeedbackAdapter extends BaseListAdapter<ProblemFeedbackInfo> {

    public ProblemFeedbackAdapter(Context context, List<ProblemFeedbackInfo> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, "item_xj_options", position);
        holder.getTextView("tv_name").setText(list.get(position).getProblemName());
        holder.getImageView("iv_delete").setVisibility(View.GONE);
        return holder.getConvertView();
    }
}
