/*
 * Base list adapter for subclasses to extend with their own getView. addAll replaces the list,
 * addList appends and deletItem removes by position, each then calling notifyDataSetChanged so the
 * attached list view redraws.
 */
package com.ixsario.weishiren.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class SimpleBaseAdapter<T> extends BaseAdapter {

	public List<T> allList=new ArrayList<T>();
	public Context context;


	public SimpleBaseAdapter(Context context,List<T> allList) {
		this.context=context;
		this.allList=allList;
	}

	public List<T> getAllList(){
		return this.allList;
	}



	public void addAll(List<T> allList){
		// Stores the caller's list itself rather than copying it, so later changes by the caller
		// show in the adapter.
		this.allList=allList;
		this.notifyDataSetChanged();
	}

	public void addList(List<T> list){
		this.allList.addAll(list);
		this.notifyDataSetChanged();
	}

	public void deletItem(int position){
		this.allList.remove(position);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, though getItem would still throw on it.
		return allList==null?0:allList.size();
	}

	@Override
	public T getItem(int position) {
		return allList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}

}
