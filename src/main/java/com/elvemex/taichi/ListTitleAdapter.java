/*
 * Binds a ListTitle array to list rows: the superclass keeps the array and answers the count and
 * getItem, while getView fills the tv_list_title of each row with that item's title, reusing a
 * recycled row whenever the list passes one.
 */
package com.elvemex.taichi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Shows each ListTitle in a row inflated from the given layout. The last constructor argument
 * changes nothing.
 */
public class ListTitleAdapter extends ArrayAdapter<ListTitle> {

	private int layoutResourceId;

	public ListTitleAdapter(Context context, int layoutResourceId, ListTitle[] data, int list_type) {
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
		}
		// Only the text is reset here, so a recycled row needs no other clearing before it shows
		// its new item.
		TextView tv_list_title = row.findViewById(R.id.tv_list_title);
		tv_list_title.setText(getItem(position).title);
		return row;
	}
}
