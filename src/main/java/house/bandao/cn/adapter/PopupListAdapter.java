/*
 * Rows of the one-column filter popups (pop_menulist) of the new-build and second-hand lists: one
 * pop_menuitem row per string, in the given order. The screens read the choice from their own
 * array by position.
 */
package house.bandao.cn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import house.bandao.cn.R;

public class PopupListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private String[] values;

	public PopupListAdapter(Context context, String[] values) {
		this.mInflater = LayoutInflater.from(context);
		this.values = values;
	}

	@Override
	public int getCount() {
		return values.length;
	}

	@Override
	public Object getItem(int position) {
		return values[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.pop_menuitem, parent, false);
		}
		TextView item = (TextView) convertView.findViewById(R.id.menuItem);
		item.setText(values[position]);
		return convertView;
	}
}
