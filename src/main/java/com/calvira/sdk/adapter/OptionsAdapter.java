/*
 * Shows saved login accounts in a dropdown where each row has a delete icon; tapping it removes
 * that account from the local cache and from this list, refreshes the view and then tells the page
 * through an optional DeleteCallback.
 */
package com.calvira.sdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calvira.sdk.adapter.base.BaseListAdapter;
import com.calvira.sdk.adapter.base.ViewHolder;
import com.calvira.sdk.entity.UserInfo;
import com.calvira.sdk.manager.UserManager;
import com.calvira.sdk.util.cache.LocalCacheHelper;

import java.util.List;

/**
 * @desc 历史账号下拉列表，每行可删除
 */
public class OptionsAdapter extends BaseListAdapter<UserInfo> {

    // 手机号登录页只显示手机号
    private final boolean mPhoneMode;
    private DeleteCallback mDeleteCallback;

    public interface DeleteCallback {
        void delete(UserInfo userInfo);
    }

    public OptionsAdapter(Context context, List<UserInfo> list) {
        // Defaults to account mode, showing the account text rather than the mobile number.
        this(context, list, false);
    }

    public OptionsAdapter(Context context, List<UserInfo> list, boolean phoneMode) {
        super(context, list);
        mPhoneMode = phoneMode;
    }

    public void setDeleteCallback(DeleteCallback deleteCallback) {
        mDeleteCallback = deleteCallback;
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, "item_xj_options", position);
        // Final so the click listener binds to the account shown in this row; each bind sets a new
        // listener, so a recycled row deletes the account it now shows.
        final UserInfo userInfo = list.get(position);
        holder.getTextView("tv_name").setText(mPhoneMode ? userInfo.getInputMobileNo() : UserManager.getAccountByUserInfo(userInfo));
        ImageView ivDelete = holder.getImageView("iv_delete");
        ivDelete.setVisibility(View.VISIBLE);
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 先删本地记录，再刷新列表，最后通知页面
                LocalCacheHelper.getInstance().removeLoginUser(mContext, userInfo);
                // Removes the first list entry equal to this account.
                list.remove(userInfo);
                notifyDataSetChanged();
                // The callback is optional and runs after the list is already updated.
                if (mDeleteCallback != null) {
                    mDeleteCallback.delete(userInfo);
                }
            }
        });
        return holder.getConvertView();
    }
}
