/*
 * Base for list adapters over a List<T>: count, item and id queries are answered from the list,
 * and each row's view is built by the subclass's bindView. The list is a public field, so callers
 * can replace or edit it and then call BaseAdapter's notifyDataSetChanged.
 */
package com.calvira.sdk.adapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * @desc 列表Adapter基类，子类在bindView里填充每一行
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context mContext;
    public List<T> list;

    public BaseListAdapter(Context context, List<T> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list widget never asks getItem or getView for a
        // position.
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    public abstract View bindView(int position, View convertView, ViewGroup parent);
}
