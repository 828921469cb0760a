/*
 * A ListView that refreshes when pulled down at its top and loads the next page when scrolled to
 * its end. It adds one header row (the pull-to-refresh tip) before the adapter's rows and one
 * footer row (loading, all loaded or no data) after them; neither is clickable, so a caller reads
 * its data at position - 1. The caller ends each request with onRefreshComplete or onLoadComplete
 * and reports the page it got with setResultSize: a page of 20 is full and allows another load,
 * fewer means all is loaded, none means no data.
 */
package house.bandao.cn.widget.AutoListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import house.bandao.cn.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The list is its own scroll listener (set in initView): onScroll records firstVisibleItem for the
 * pull gesture, and onScrollStateChanged starts the next-page load.
 */
public class AutoListView extends ListView implements AbsListView.OnScrollListener {
	/** 每页条数，与调用者请求的 20 条一致 */
	private static final int PAGE_SIZE = 20;
	/** 下拉超过头部高度再多这么多像素才进入"松开刷新" */
	private static final int SPACE = 20;
	// 头部的四种状态
	private static final int NONE = 0;
	/**
	 * PULL means the header is pulled out but not yet past the threshold, RELEASE means it is past
	 * it, and REFRESHING means the list is waiting for onRefreshComplete.
	 */
	private static final int PULL = 1;
	private static final int RELEASE = 2;
	private static final int REFRESHING = 3;
	/**
	 * Only onRefreshComplete takes the state out of REFRESHING; whenMove ignores drags until then.
	 */
	private int state = NONE;

	private View header;
	private View footer;
	private TextView tip;
	private TextView lastUpdate;
	private ImageView arrow;
	private ProgressBar refreshing;
	private TextView noData;
	private TextView loadFull;
	private TextView more;
	private ProgressBar loading;
	private RotateAnimation animation;
	private RotateAnimation reverseAnimation;

	/**
	 * The y of an ACTION_DOWN taken at the top; the pull distance is the current y minus this.
	 */
	private int startY;
	/**
	 * A value of 0 means the header row is the first visible row, so the list is at its top.
	 */
	private int firstVisibleItem;
	/**
	 * Measured once in initView. A top padding of minus this value hides the header, and 0 shows
	 * it fully.
	 */
	private int headerContentHeight;
	/** 只有在列表滑到顶部时按下，才把随后的下拉当作刷新 */
	private boolean isRecorded;
	/** 正在加载下一页 */
	private boolean isLoading;
	/** 已全部加载（或没有数据），不再加载更多 */
	private boolean isLoadFull;

	private OnRefreshListener onRefreshListener;
	private OnLoadListener onLoadListener;

	public AutoListView(Context context) {
		super(context);
		initView(context);
	}

	public AutoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public AutoListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	public void setOnLoadListener(OnLoadListener onLoadListener) {
		this.onLoadListener = onLoadListener;
	}

	private void initView(Context context) {
		// The arrow turns to -180 degrees on entering RELEASE and back to 0 on returning to PULL;
		// setFillAfter keeps the end angle after each 100 ms turn.
		animation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		animation.setInterpolator(new LinearInterpolator());
		animation.setDuration(100);
		animation.setFillAfter(true);
		reverseAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		reverseAnimation.setInterpolator(new LinearInterpolator());
		reverseAnimation.setDuration(100);
		reverseAnimation.setFillAfter(true);

		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflating against this list without attaching it keeps the root's layout attributes from
		// the XML.
		footer = inflater.inflate(R.layout.widget_autolistview_footer, this, false);
		loadFull = (TextView) footer.findViewById(R.id.loadFull);
		noData = (TextView) footer.findViewById(R.id.noData);
		more = (TextView) footer.findViewById(R.id.more);
		loading = (ProgressBar) footer.findViewById(R.id.loading);

		header = inflater.inflate(R.layout.widget_autolistview_refresh_header, this, false);
		arrow = (ImageView) header.findViewById(R.id.arrow);
		tip = (TextView) header.findViewById(R.id.tip);
		lastUpdate = (TextView) header.findViewById(R.id.lastUpdate);
		refreshing = (ProgressBar) header.findViewById(R.id.refreshing);

		// 头部默认藏在列表上方：顶部内边距为负的头部高度
		measureView(header);
		// With a header measured at 60 px, the top padding becomes -60 and the header sits just
		// above the first row.
		headerContentHeight = header.getMeasuredHeight();
		topPadding(-headerContentHeight);
		// 头部和尾部都不可点击，点击行的位置因此从 1 开始
		addHeaderView(header, null, false);
		addFooterView(footer, null, false);
		setOnScrollListener(this);
	}

	private void onRefresh() {
		if (onRefreshListener != null) {
			onRefreshListener.onRefresh();
		}
	}

	private void onLoad() {
		if (onLoadListener != null) {
			onLoadListener.onLoad();
		}
	}

	/** 刷新（或首次加载）结束：收起头部，记下更新时间 */
	public void onRefreshComplete() {
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
		lastUpdate.setText(getContext().getString(R.string.auto_list_view_lastUpdateTime, time));
		// Returning to NONE also resets the top padding, so the header slides back out of view.
		state = NONE;
		refreshHeaderViewByState();
	}

	/** 加载更多结束 */
	public void onLoadComplete() {
		// This only clears the flag. The footer is changed by setResultSize, and no further page
		// is requested until this has been called.
		isLoading = false;
	}

	/** 按刚取到的一页条数更新尾部：0 为暂无数据，不满一页为已全部加载，满页可继续加载 */
	public void setResultSize(int resultSize) {
		// A page of 20 rows shows "more" and keeps loading possible, 7 rows shows the all-loaded
		// text, and 0 shows no data.
		if (resultSize == 0) {
			isLoadFull = true;
			showFooter(noData);
		} else if (resultSize < PAGE_SIZE) {
			isLoadFull = true;
			showFooter(loadFull);
		} else {
			isLoadFull = false;
			showFooter(more);
			// showFooter has just hidden the spinner, so it is made visible again for a full page.
			loading.setVisibility(View.VISIBLE);
		}
	}

	/** 请求出错时隐藏尾部 */
	public void HiddenFooter() {
		showFooter(null);
	}

	/**
	 * At most one of the three footer texts stays visible, and the spinner is always hidden here.
	 */
	private void showFooter(View which) {
		loadFull.setVisibility(which == loadFull ? View.VISIBLE : View.GONE);
		noData.setVisibility(which == noData ? View.VISIBLE : View.GONE);
		more.setVisibility(which == more ? View.VISIBLE : View.GONE);
		loading.setVisibility(View.GONE);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 停止滚动且尾部已露出时加载下一页
		if (scrollState == SCROLL_STATE_IDLE && !isLoading && !isLoadFull
				&& onLoadListener != null
				&& getLastVisiblePosition() == getPositionForView(footer)) {
			// The flag is set before onLoad, so later idle events at the end do not request the
			// same page again before onLoadComplete.
			isLoading = true;
			more.setVisibility(View.VISIBLE);
			loading.setVisibility(View.VISIBLE);
			onLoad();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A drag counts as a pull only when the finger went down with the list at its top; a
			// list scrolled back to the top mid-gesture does not refresh.
			if (firstVisibleItem == 0) {
				isRecorded = true;
				startY = (int) ev.getY();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// A release short of the threshold hides the header again. A release past it keeps the
			// header at full height and calls the refresh listener once.
			if (state == PULL) {
				state = NONE;
				refreshHeaderViewByState();
			} else if (state == RELEASE) {
				state = REFRESHING;
				refreshHeaderViewByState();
				onRefresh();
			}
			isRecorded = false;
			break;
		case MotionEvent.ACTION_MOVE:
			whenMove(ev);
			break;
		}
		// Every event still goes to ListView, so the rows scroll normally while the header is
		// pulled.
		return super.onTouchEvent(ev);
	}

	/** 跟随手指拉出头部，并在"下拉刷新"和"松开刷新"之间切换 */
	private void whenMove(MotionEvent ev) {
		if (!isRecorded || state == REFRESHING) {
			return;
		}
		// With a 60 px header and a 100 px drag, space is 100 and the top padding is 40. Because
		// 100 is more than 60 + 20, the state becomes RELEASE.
		int space = (int) ev.getY() - startY;
		int topPadding = space - headerContentHeight;
		switch (state) {
		case NONE:
			// Leaving NONE does not move the header yet; the padding follows the finger from the
			// next move on.
			if (space > 0) {
				state = PULL;
				refreshHeaderViewByState();
			}
			break;
		case PULL:
			topPadding(topPadding);
			if (space > headerContentHeight + SPACE) {
				state = RELEASE;
				refreshHeaderViewByState();
			} else if (space <= 0) {
				state = NONE;
				refreshHeaderViewByState();
			}
			break;
		case RELEASE:
			topPadding(topPadding);
			// At exactly headerContentHeight + SPACE neither branch switches state, so the header
			// keeps whichever state it was already in.
			if (space > 0 && space < headerContentHeight + SPACE) {
				state = PULL;
				refreshHeaderViewByState();
			} else if (space <= 0) {
				state = NONE;
				refreshHeaderViewByState();
			}
			break;
		}
	}

	private void refreshHeaderViewByState() {
		switch (state) {
		case NONE:
			topPadding(-headerContentHeight);
			tip.setText(R.string.auto_list_view_pull_to_refresh);
			refreshing.setVisibility(View.GONE);
			arrow.clearAnimation();
			arrow.setVisibility(View.VISIBLE);
			break;
		case PULL:
			arrow.setVisibility(View.VISIBLE);
			refreshing.setVisibility(View.GONE);
			tip.setText(R.string.auto_list_view_pull_to_refresh);
			arrow.clearAnimation();
			// Coming from RELEASE, this animation turns the arrow back from -180 to 0 degrees.
			arrow.setAnimation(reverseAnimation);
			break;
		case RELEASE:
			arrow.setVisibility(View.VISIBLE);
			refreshing.setVisibility(View.GONE);
			tip.setText(R.string.auto_list_view_release_to_refresh);
			arrow.clearAnimation();
			arrow.setAnimation(animation);
			break;
		case REFRESHING:
			// During a refresh the header shows at its natural height, wherever the finger let go.
			topPadding(0);
			refreshing.setVisibility(View.VISIBLE);
			arrow.clearAnimation();
			arrow.setVisibility(View.GONE);
			tip.setText(R.string.auto_list_view_d);
			break;
		}
	}

	private void topPadding(int topPadding) {
		header.setPadding(header.getPaddingLeft(), topPadding, header.getPaddingRight(),
				header.getPaddingBottom());
		header.invalidate();
	}

	/** 头部尚未布局，先量出它的高度 */
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// Only the measured height is used. The width is measured without a bound.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		// A fixed height in the layout is taken exactly; otherwise the header gets the height of
		// its content.
		int childHeightSpec = p.height > 0
				? MeasureSpec.makeMeasureSpec(p.height, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		child.measure(childWidthSpec, childHeightSpec);
	}

	/** 下拉刷新监听 */
	public interface OnRefreshListener {
		void onRefresh();
	}

	/** 加载更多监听 */
	public interface OnLoadListener {
		void onLoad();
	}
}
