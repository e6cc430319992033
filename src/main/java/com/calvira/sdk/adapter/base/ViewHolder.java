/*
 * Caches one list row: the constructor inflates a layout chosen by name and tags its root with the
 * holder, and get() hands that holder back when the view is recycled, so inflation happens once
 * per row view. Child views are resolved by name to an id and kept in a SparseArray, so a later
 * lookup of a found view skips findViewById.
 */
package com.calvira.sdk.adapter.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvira.sdk.resource.ReflectResource;

/**
 * @desc 列表行的ViewHolder，布局和控件按名称查找
 */
public class ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    private final Context mContext;
    private final View mConvertView;

    private ViewHolder(Context context, ViewGroup parent, String layoutName) {
        mContext = context;
        mConvertView = LayoutInflater.from(context)
                .inflate(ReflectResource.getInstance(context).getLayoutId(layoutName), parent, false);
        // This tag is what get() checks on recycling; without it every bind would inflate a new
        // layout.
        mConvertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, String layoutName, int position) {
        // A null view, or one tagged with something else, gets a fresh inflation; a recycled
        // holder is returned as is and keeps the layout it was built with.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            return new ViewHolder(context, parent, layoutName);
        }
        return (ViewHolder) convertView.getTag();
    }

    public View getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return view;
    }

    public TextView getTextView(String idName) {
        return (TextView) getView(ReflectResource.getInstance(mContext).getWidgetViewID(idName));
    }

    public ImageView getImageView(String idName) {
        return (ImageView) getView(ReflectResource.getInstance(mContext).getWidgetViewID(idName));
    }

    public View getConvertView() {
        return mConvertView;
    }
}
