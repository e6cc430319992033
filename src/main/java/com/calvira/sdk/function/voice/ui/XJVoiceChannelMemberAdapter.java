/*
 * Binds each voice room member into a list row showing their login name, a microphone icon and a
 * role icon. The microphone shows the active image only when the member's microphoneStatus is 100
 * and the local user has not muted them. Taps on other members' microphone icons go to the
 * listener with the row position and view id. Own-row taps are ignored.
 */
package com.calvira.sdk.function.voice.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvira.sdk.adapter.base.BaseListAdapter;
import com.calvira.sdk.adapter.base.ViewHolder;
import com.calvira.sdk.entity.VoiceMemberUserInfo;
import com.calvira.sdk.function.voice.OnChildItemClickListener;
import com.calvira.sdk.resource.ReflectResource;

import java.util.List;

public class XJVoiceChannelMemberAdapter extends BaseListAdapter<VoiceMemberUserInfo> {

    private OnChildItemClickListener listener;

    public XJVoiceChannelMemberAdapter(Context context, List<VoiceMemberUserInfo> list, OnChildItemClickListener listener) {
        super(context, list);
        this.listener = listener;
    }

    /**
     * Replaces the left compound drawable and keeps the current right drawable at index 2 of
     * getCompoundDrawables. Only if that array has three or fewer entries is an "ic_xj_more"
     * drawable used instead, sized to the left drawable's intrinsic size.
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
        ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, "item_xj_voice_channel_user",
                position);
        final TextView tv_name = viewHolder.getTextView("tv_name");
        final ImageView iv_microphone = viewHolder.getImageView("iv_microphone");
        final ImageView iv_logo = viewHolder.getImageView("iv_logo");
        VoiceMemberUserInfo cheat = list.get(position);
        tv_name.setText("用户ID : " + cheat.getLoginName());
        // Either a closed microphone or the local user muting them shows the inactive image.
        if (cheat.microphoneStatus == 100 && !cheat.isNoListenHer) {
            iv_microphone.setImageResource(ReflectResource.getInstance(mContext).getDrawableId("ic_xj_microphone_status_1"));
        } else {
            iv_microphone.setImageResource(ReflectResource.getInstance(mContext).getDrawableId("ic_xj_microphone_status_3"));
        }
        // The icon depends only on isMe, not on roomRole, so the local user gets "ic_xj_admin" and
        // every other row gets "ic_xj_member".
        if (cheat.isMe) {
            iv_logo.setImageResource(ReflectResource.getInstance(mContext).getDrawableId("ic_xj_admin"));
        } else {
            iv_logo.setImageResource(ReflectResource.getInstance(mContext).getDrawableId("ic_xj_member"));
        }

        iv_microphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The local user's own row is not forwarded, so the activity never toggles
                // listening for itself.
                if (cheat.isMe) {
                    return;
                }
                if (listener != null) {
                    // The view id is passed as the type argument; the calling activity acts on the
                    // position alone.
                    listener.onChildOnClick(position, v.getId());
                }
            }
        });

        return viewHolder.getConvertView();
    }


}
