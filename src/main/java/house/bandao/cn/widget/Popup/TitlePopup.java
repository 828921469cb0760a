/*
 * A drop-down list under a title-bar view: addAction adds one entry per call, show(anchor) opens
 * the list below the anchor, and tapping an entry closes the popup and tells the
 * OnItemOnClickListener the entry's title and position. Entries are kept as ActionItems without
 * icons.
 */
package house.bandao.cn.widget.Popup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import house.bandao.cn.R;
import house.bandao.cn.utility.ScreenUtils;

import java.util.ArrayList;

/**
 * Wraps a PopupWindow around a ListView. The constructor sets the size, focus and outside-touch
 * dismissal and wires the list's click handler. addAction appends titles to mActionItems, and show
 * binds a new ItemAdapter over that list before dropping the window below the anchor. mActionItems
 * is the state shared by the adapter and the click handler. A click first closes the window and
 * then passes the entry's title and index to the listener, if one is set.
 */
public class TitlePopup extends PopupWindow {
    /**
     * Used to build the adapter's TextViews and to turn dp into pixels.
     */
    private Context mContext;
    private ListView mListView;
    /** 弹窗选项 */
    private ArrayList<ActionItem> mActionItems = new ArrayList<ActionItem>();
    private OnItemOnClickListener mItemOnClickListener;

    public TitlePopup(Context context, int width, int height) {
        mContext = context;
        setWidth(width);
        setHeight(height);
        setFocusable(true);
        setTouchable(true);
        // 点击弹窗以外的地方关闭弹窗
        setOutsideTouchable(true);
        // PopupWindow needs a background drawable set for outside touches to close the window on
        // older platform versions.
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bd_title_popup_background));
        // Inflating with a null root drops the layout root's own layout params; the window size
        // comes from setWidth and setHeight.
        setContentView(LayoutInflater.from(context).inflate(R.layout.bd_title_popup, null));

        mListView = (ListView) getContentView().findViewById(R.id.title_list);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The window is closed before the listener runs, so whatever the listener shows
                // next does not appear under an open popup.
                dismiss();
                if (mItemOnClickListener != null) {
                    // position indexes mActionItems directly because the adapter maps each row to
                    // the entry at the same index and the list has no header rows.
                    mItemOnClickListener.onItemClick(mActionItems.get(position).mTitle, position);
                }
            }
        });
    }

    /** 添加一个选项 */
    public void addAction(String title) {
        mActionItems.add(new ActionItem((Drawable) null, title));
    }

    /** 在 anchor 下方显示弹窗 */
    public void show(View anchor) {
        // A fresh adapter on each show picks up entries added since the last show; entries added
        // while the popup is open appear only at the next show.
        mListView.setAdapter(new ItemAdapter());
        // The y offset drops the window 2 dp below the anchor's bottom edge.
        showAsDropDown(anchor, 0, ScreenUtils.dip2px(mContext, 2));
    }

    public void setItemOnClickListener(OnItemOnClickListener onItemOnClickListener) {
        mItemOnClickListener = onItemOnClickListener;
    }

    /** 选项点击监听 */
    public interface OnItemOnClickListener {
        void onItemClick(String item, int position);
    }

    private class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mActionItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mActionItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are the row positions, so they carry no meaning beyond the current list order.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The adapter has a single view type and creates only TextViews, so a recycled
            // convertView is always a TextView whose styling is already set.
            TextView textView = (TextView) convertView;
            if (textView == null) {
                textView = new TextView(mContext);
                int padH = ScreenUtils.dip2px(mContext, 20);
                int padV = ScreenUtils.dip2px(mContext, 10);
                textView.setPadding(padH, padV, padH, padV);
                // The float overload of setTextSize takes scaled pixels, so the text follows the
                // user's font-size setting.
                textView.setTextSize(16);
                textView.setTextColor(0xFF333333);
                textView.setGravity(Gravity.CENTER);
                textView.setSingleLine(true);
            }
            textView.setText(mActionItems.get(position).mTitle);
            return textView;
        }
    }
}
