/*
 * Generic ListView adapter base that holds the item list subclasses draw from. The three mutators
 * replace, append to or remove from that list, then call notifyDataSetChanged so the attached list
 * redraws. getView here returns null, so rows appear only through a subclass override such as
 * XunJianAdapter's.
 */
package com.ixsario.firecontrol.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class SimpleBaseAdapter<T> extends BaseAdapter {

    public Context context;
    public List<T> allList = new ArrayList<T>();

    public SimpleBaseAdapter(Context context, List<T> allList) {
        this.context = context;
        this.allList = allList;
    }

    public List<T> getAllList() {
        return allList;
    }

    public void addAll(List<T> mList) {
        // The reference is swapped rather than copied into, so the caller's list becomes the
        // backing list and later edits to it show on the next refresh.
        this.allList = mList;
        this.notifyDataSetChanged();
    }

    public void addList(List<T> mList) {
        this.allList.addAll(mList);
        this.notifyDataSetChanged();
    }

    public void deletItem(int position) {
        this.allList.remove(position);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return allList == null ? 0 : allList.size();
    }

    @Override
    public T getItem(int position) {
        return allList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift when an earlier item is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup
            parent) {
        return null;
    }
}
