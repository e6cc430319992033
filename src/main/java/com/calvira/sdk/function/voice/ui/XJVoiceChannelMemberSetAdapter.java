/*
 * Binds room members into rows with a checkbox for picking them, and each toggle writes straight
 * back into the entity's isSelect field. The local user's row is labelled as self and its checkbox
 * is disabled, so it cannot be changed by tapping.
 */
package com.calvira.sdk.function.voice.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.calvira.sdk.adapter.base.BaseListAdapter;
import com.calvira.sdk.adapter.base.ViewHolder;
import com.calvira.sdk.entity.VoiceMemberUserInfo;
import com.calvira.sdk.resource.ReflectResource;

import java.util.List;

public class XJVoiceChannelMemberSetAdapter extends BaseListAdapter<VoiceMemberUserInfo> {

    public XJVoiceChannelMemberSetAdapter(Context context, List<VoiceMemberUserInfo> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, "item_xj_voice_channel_user_2",
                position);
        final TextView tv_name = viewHolder.getTextView("tv_name");
        final CheckBox cb_select = (CheckBox) viewHolder.getView(ReflectResource.getInstance(mContext).getWidgetViewID("cb_select"));
        VoiceMemberUserInfo cheat = list.get(position);
        tv_name.setText("用户ID : " + cheat.getLoginName() + (cheat.isMe ? " (自己)" : ""));
        cb_select.setEnabled(!cheat.isMe);
        // Rows are recycled, so the old listener is removed before setChecked; otherwise restoring
        // this row's state would write into the previously bound member.
        cb_select.setOnCheckedChangeListener(null);
        cb_select.setChecked(cheat.isSelect);
        cb_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                cheat.isSelect = isChecked;
            }
        });
        return viewHolder.getConvertView();
    }


}
