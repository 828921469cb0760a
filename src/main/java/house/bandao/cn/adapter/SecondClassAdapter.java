/*
 * Right-hand list of the two-level filter popup: the options of the selected category. It keeps
 * the list object it is given, which the screen refills in place, and highlights the row whose
 * name was set with setSelectionName ("" highlights none).
 */
package house.bandao.cn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import house.bandao.cn.R;
import house.bandao.cn.model.SecondClassItem;

import java.util.List;

public class SecondClassAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<SecondClassItem> list;
	private String selectionName = "";

	public SecondClassAdapter(Context context, List<SecondClassItem> list) {
		this.mInflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Highlights the option of that name and redraws the rows at once.
	 */
	public void setSelectionName(String name) {
		this.selectionName = name;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.right_listview_item, parent, false);
		}
		TextView name = (TextView) convertView.findViewById(R.id.right_item_name);
		name.setText(list.get(position).getName());
		convertView.setBackgroundResource(list.get(position).getName().equals(selectionName)
				? R.color.popup_right_bg_selected : R.color.popup_right_bg);
		return convertView;
	}
}
