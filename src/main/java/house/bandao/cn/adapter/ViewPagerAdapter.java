/*
 * A pager adapter over a fixed list of views, such as the windows of activities that a
 * LocalActivityManager started as the pages of a tabbed screen.
 */
package house.bandao.cn.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
	private final List<View> views;

	public ViewPagerAdapter(List<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = views.get(position);
		// 重建视图时窗口可能还挂在旧的 pager 上
		ViewParent parent = page.getParent();
		if (parent instanceof ViewGroup) {
			((ViewGroup) parent).removeView(page);
		}
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
