/*
 * Feeds LogLine entries to a ListView, showing each entry as a time column and a colored message.
 * It reads from and appends to the very list passed in, so the owner that trims that list and this
 * adapter share one backing store.
 */
package com.lib.saitronlib.logServer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lib.saitronlib.R$id;
import com.lib.saitronlib.R$layout;

import java.util.List;

public class LogAdapter extends ArrayAdapter<LogLine> {

	private LayoutInflater inflator;
	private List<LogLine> logList;
	private Context context;

	public LogAdapter(Context context, List<LogLine> Lines) {
		super(context, 0, Lines);
		this.context = context;
		logList = Lines;
		inflator = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public void add(LogLine line) {
		// Appends straight to the shared list, then notifies so the ListView redraws with the new
		// row.
		logList.add(line);
		notifyDataSetChanged();
	}

	@Override
	public LogLine getItem(int position) {
		return logList.get(position);
	}

	@Override
	public int getCount() {
		return logList.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		final LogLine item = getItem(position);
		// A fresh row is inflated and its two TextViews are cached in a ViewHolder tag; recycled
		// rows reuse the cached views.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflator.inflate(R$layout.list_item_log_line, parent,
					false);
			holder.time = (TextView) convertView.findViewById(R$id.tv_log_time);
			holder.content = (TextView) convertView
					.findViewById(R$id.tv_log_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.time.setText(item.time);
		holder.content.setText(item.content);
		// Color 0 means none was set, so lines without a level color show in white.
		if (0 != item.color) {
			holder.content.setTextColor(item.color);
		} else {
			holder.content.setTextColor(context.getResources().getColor(
					android.R.color.white));

		}
		return convertView;
	}

	class ViewHolder {
		public TextView time;
		public TextView content;
	}
}
