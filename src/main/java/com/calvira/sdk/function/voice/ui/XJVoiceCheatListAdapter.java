/*
 * Binds a list of VoiceCheat rooms to rows of the item_xj_voice_channel layout, showing each
 * room's name and id. Taps on a row's tv_add view are not acted on here; they are forwarded, with
 * the row position and the tapped view's id, to the OnChildItemClickListener given at
 * construction, so the owning screen decides what a tap does.
 */
package com.calvira.sdk.function.voice.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvira.sdk.adapter.base.BaseListAdapter;
import com.calvira.sdk.adapter.base.ViewHolder;
import com.calvira.sdk.entity.VoiceCheat;
import com.calvira.sdk.function.voice.OnChildItemClickListener;
import com.calvira.sdk.resource.ReflectResource;

import java.util.List;

public class XJVoiceCheatListAdapter extends BaseListAdapter<VoiceCheat> {

    /**
     * Receives tv_add taps; when it is null, taps are silently ignored.
     */
    private OnChildItemClickListener listener;

    public XJVoiceCheatListAdapter(Context mContext, List<VoiceCheat> list,OnChildItemClickListener listener) {
        super(mContext, list);
        this.listener = listener;
    }

    private void setLeftDrawable(TextView textView, String drawableRes) {
        Drawable left = ReflectResource.getInstance(mContext).getDrawable(drawableRes);
        Drawable right = null;
        Drawable[] drawables = textView.getCompoundDrawables();
        if (drawables.length > 3) {
            right = drawables[2];
        } else {
            right = ReflectResource.getInstance(mContext).getDrawable("ic_xj_more");
            right.setBounds(0, 0, left.getIntrinsicWidth(), left.getIntrinsicHeight());
        }
        left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
        textView.setCompoundDrawables(left, null, right, null);
    }

    @Override
    public View bindView(final int position, View convertView, ViewGroup parent) {
        // ViewHolder.get resolves the row layout by name and reuses convertView when one is
        // passed, so the views fetched below may belong to a recycled row and must be fully reset
        // on every bind.
        ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, "item_xj_voice_channel", position);

        TextView tvName = viewHolder.getTextView("tv_name");
        TextView tvId = viewHolder.getTextView("tv_id");
        TextView tvAdd = viewHolder.getTextView("tv_add");

        VoiceCheat cheat = list.get(position);

        tvName.setText(cheat.roomName);
        tvId.setText(cheat.roomId);

        // A fresh listener is set on each bind so the captured position matches the row's current
        // item rather than whatever a recycled view showed before.
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    // Passing v.getId() lets the receiver tell which child was tapped; the search
                    // screen compares it with the id it resolves for tv_add.
                    listener.onChildOnClick(position, v.getId());
                }
            }
        });

        return viewHolder.getConvertView();
    }
}
