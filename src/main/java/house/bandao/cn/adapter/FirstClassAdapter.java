/*
 * Left-hand list of the two-level filter popup: one row per category. The selected category's row
 * takes the right-hand list's background, and a category marked with AddSelected (it holds a
 * choice) shows a dot after its name.
 */
package house.bandao.cn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import house.bandao.cn.R;
import house.bandao.cn.model.FirstClassItem;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FirstClassAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<FirstClassItem> list;
	private int selectedPosition = 0;
	/**
	 * Names of the categories that hold a choice.
	 */
	private Set<String> selectedNames = new HashSet<String>();

	public FirstClassAdapter(Context context, List<FirstClassItem> list) {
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

	public int getSelectedPosition() {
		return selectedPosition;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	public void AddSelected(String name) {
		selectedNames.add(name);
	}

	public void removeSelected(String name) {
		selectedNames.remove(name);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.left_listview_item, parent, false);
		}
		TextView name = (TextView) convertView.findViewById(R.id.left_item_name);
		String itemName = list.get(position).getName();
		name.setText(selectedNames.contains(itemName) ? itemName + " ●" : itemName);
		convertView.setBackgroundResource(position == selectedPosition
				? R.color.popup_right_bg : R.color.popup_left_bg);
		return convertView;
	}
}
