/*
 * Provides a ListView with a pull-to-refresh header, hidden by a negative top padding equal to its
 * measured height. After setOnRefreshListener enables it, onTouchEvent runs a state machine among
 * DONE, PULL_To_REFRESH, RELEASE_To_REFRESH and REFRESHING. Transitions depend on the vertical
 * drag since tracking began, divided by RATIO, and updateHeader shows the arrow, progress and text
 * for each state. Releasing past the threshold calls onRefresh and keeps the header open until the
 * caller invokes onRefreshComplete. onScroll records the first visible row, so a pull starts only
 * when the list is at its top.
 */
package com.selrovan.usersdk;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 个人中心下拉刷新的ListView
 */
public class ZCListView extends ListView implements AbsListView.OnScrollListener {

	private final static int RELEASE_To_REFRESH = 0;
	private final static int PULL_To_REFRESH = 1;
	private final static int REFRESHING = 2;
	private final static int DONE = 3;
	private final static int LOADING = 4;

	// 实际的padding的距离与界面上偏移距离的比例
	private final static int RATIO = 3;

	private LayoutInflater inflater;

	private LinearLayout headerLayout;
	/**
	 * Measured once in initView; top padding of minus this value hides the header, and padding 0
	 * shows it fully.
	 */
	private int headerHeight;

	private ImageView arrowView;
	private ImageView progressView;
	private TextView tipsView;
	private TextView timeView;

	private RotateAnimation flipUpAnimation;
	private RotateAnimation flipDownAnimation;

	// 用于保证startY的值在一个完整的touch事件中只被记录一次
	private boolean pullTracking;

	/**
	 * Y where tracking began; the drag distance is the current event Y minus this value.
	 */
	private int startY;
	/**
	 * Starts at DONE; only onRefreshComplete leaves REFRESHING, because the move handler ignores
	 * events in that state.
	 */
	private int state;

	/**
	 * Set when entering RELEASE_To_REFRESH so that dropping back to PULL_To_REFRESH plays the
	 * downward flip; cleared when that flip plays and on ACTION_UP.
	 */
	private boolean flipRequested;
	/**
	 * While false, every touch goes straight to ListView and the header never moves.
	 */
	private boolean refreshEnabled;

	private OnRefreshListener refreshListener;

	public ZCListView(Context context) {
		super(context);
		initView(context);
	}

	public ZCListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {

		setCacheColorHint(0);
		setFadingEdgeLength(0);

		if (Build.VERSION.SDK_INT >= 9) {
			// 去掉listView拉近以后的蓝色阴影
			setOverScrollMode(View.OVER_SCROLL_NEVER);
		}

		inflater = LayoutInflater.from(context);

		// The header is inflated without a parent, so it has no layout params and measureView
		// supplies default ones.
		headerLayout = (LinearLayout) inflater.inflate(
				Res.g("layout", "yyh_accountcenter_listview_header"), null);
		this.setDividerHeight(0);
		arrowView = (ImageView) headerLayout
				.findViewById(Res.g("id", "yyh_center_arrow"));
		arrowView.setMinimumWidth(70);
		arrowView.setMinimumHeight(50);
		progressView = (ImageView) headerLayout
				.findViewById(Res.g("id", "yyh_center_progressbar"));
		tipsView = (TextView) headerLayout
				.findViewById(Res.g("id", "yyh_center_tv_update_tips"));
		timeView = (TextView) headerLayout
				.findViewById(Res.g("id", "yyh_center_tv_lastupdatetime"));

		// The header is measured by hand because it is not laid out yet, and its full height is
		// needed to hide it.
		measureView(headerLayout);
		headerHeight = headerLayout.getMeasuredHeight();

		headerLayout.getMeasuredWidth();
		// For example, a 60px header gets padding -60, which places it entirely above the visible
		// top.
		headerLayout.setPadding(0, -1 * headerHeight, 0, 0);
		headerLayout.invalidate();

		// The header is not selectable and carries no data; it stays at position 0, ahead of the
		// adapter rows.
		addHeaderView(headerLayout, null, false);
		setOnScrollListener(this);

		// 向上箭头
		flipUpAnimation = new RotateAnimation(0, 180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipUpAnimation.setInterpolator(new LinearInterpolator());
		flipUpAnimation.setDuration(250);
		// Fill-after keeps the arrow rotated once the animation ends, until clearAnimation is
		// called.
		flipUpAnimation.setFillAfter(true);

		// 向下箭头
		flipDownAnimation = new RotateAnimation(180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setInterpolator(new LinearInterpolator());
		flipDownAnimation.setDuration(200);
		flipDownAnimation.setFillAfter(true);
		state = DONE;
		refreshEnabled = false;
	}

	/**
	 * 刷新数据完毕后，恢复初始状态的header
	 */
	public void onRefreshComplete() {
		// Setting DONE before updateHeader collapses the header. This timestamp omits the seconds
		// that setAdapter shows.
		state = DONE;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");
		String Time = sdf.format(new Date());
		timeView.setText("最近更新:" + Time);
		updateHeader();
	}

	/**
	 * 当滚动时将记录第一个可见行的位置。
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Position 0 is the header, so firstVisible == 0 means the list sits at its top.
		this.firstVisible = firstVisibleItem;
	}

	/**
	 * 当滚动状态改变时不作处理
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/**
	 * 处理header的状态切换，header跟随手势滚动等逻辑
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (!refreshEnabled) {
			return super.onTouchEvent(event);
		}

		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
			// Tracking starts only at the top, and pullTracking keeps startY fixed for the rest of
			// the gesture.
			if (firstVisible == 0 && !pullTracking) {
				pullTracking = true;
				this.startY = (int) event.getY();
			}
			break;
		case MotionEvent.ACTION_MOVE: {

			int currentY = (int) event.getY();

			// If the list reaches its top mid-gesture, the pull is measured from the current Y.
			if (!pullTracking && this.firstVisible == 0) {
				pullTracking = true;
				this.startY = currentY;
			}

			// 如果在刷新中，忽略掉触摸事件
			if (state == REFRESHING || !pullTracking || state == LOADING) {
				break;
			}

			// 控制header的状态切换
			if (state == RELEASE_To_REFRESH) {
				// 设置初始定位位置为0
				setSelection(0);
				// 根据偏移距离，决定进行哪种动画
				if (((currentY - startY) / RATIO < headerHeight)
						&& (currentY - startY) > 0) {
					// With a 60px header, a 150px drag gives 150/3 = 50 < 60; flipRequested, set
					// when this state was entered, makes updateHeader flip the arrow down.
					state = PULL_To_REFRESH;
					updateHeader();
				} else if (currentY - startY <= 0) {
					state = DONE;
					updateHeader();
				}
			}
			// 下拉刷新状态下
			if (state == PULL_To_REFRESH) {
				setSelection(0);

				// 下拉到可以进入RELEASE_TO_REFRESH的状态
				if ((currentY - startY) / RATIO >= headerHeight) {
					// The threshold is a drag of RATIO times headerHeight, e.g. 180px for 60px;
					// with integer division, 179px gives 59 and stays below it.
					state = RELEASE_To_REFRESH;
					flipRequested = true;
					updateHeader();
				} else if (currentY - startY <= 0) {
					// 上推到顶了
					state = DONE;
					updateHeader();
				}
			}

			// done状态下
			if (state == DONE && (currentY - startY) > 0) {
				// These blocks are separate ifs, so a state changed above is tested again below
				// within the same move event.
				state = PULL_To_REFRESH;
				updateHeader();
			}

			// 更新headView的size
			if (state == PULL_To_REFRESH) {
				// For example, height 60 and a 90px drag give -60 + 30 = -30, so half the header
				// shows.
				headerLayout.setPadding(0, -1 * headerHeight
						+ (currentY - startY) / RATIO, 0, 0);
			}

			// 更新headView的paddingTop
			if (state == RELEASE_To_REFRESH) {
				// Past the threshold the padding turns positive; for example, a 240px drag on a
				// 60px header gives 20px of space above it.
				headerLayout.setPadding(0,
						(currentY - startY) / RATIO - headerHeight, 0, 0);
			}
		}
			break;

		case MotionEvent.ACTION_UP:
			// Releasing before the threshold simply collapses the header.
			if (state == PULL_To_REFRESH) {
				state = DONE;
				updateHeader();

			}
			// The header stays open at padding 0 from here until onRefreshComplete is called.
			if (state == RELEASE_To_REFRESH) {
				state = REFRESHING;
				updateHeader();

				if (refreshListener != null) {
					// This runs inside the touch handler with the state already REFRESHING, so
					// later moves are ignored.
					this.refreshListener.onRefresh();
				}
			}
			// Reset for each gesture so that the next down or move event records a fresh startY.
			pullTracking = false;
			flipRequested = false;

			break;
		default:
			break;
		}
		// ListView still receives every event, so the list scrolls normally alongside the header
		// logic.
		return super.onTouchEvent(event);
	}

	/**
	 * 根据当前不同的state更新header的状态显示
	 */
	@SuppressWarnings("deprecation")
	private void updateHeader() {

		switch (state) {
		case RELEASE_To_REFRESH:
			// flipUpAnimation with fill-after leaves the arrow turned 180 degrees.
			arrowView.setVisibility(View.VISIBLE);
			progressView.setVisibility(View.GONE);
			tipsView.setVisibility(View.VISIBLE);
			timeView.setVisibility(View.VISIBLE);
			arrowView.clearAnimation();
			arrowView.startAnimation(flipUpAnimation);
			tipsView.setText("松开刷新");
			break;
		case PULL_To_REFRESH:
			progressView.setVisibility(View.GONE);
			tipsView.setVisibility(View.VISIBLE);
			timeView.setVisibility(View.VISIBLE);
			arrowView.clearAnimation();
			arrowView.setVisibility(View.VISIBLE);

			// 是由RELEASE_To_REFRESH状态转变来的
			if (flipRequested) {
				// The flag is consumed here so that the downward flip plays only once per return.
				flipRequested = false;
				arrowView.clearAnimation();
				arrowView.startAnimation(flipDownAnimation);
				tipsView.setText("下拉刷新");
			} else {
				tipsView.setText("下拉刷新");
			}
			break;

		case REFRESHING:
			// 完整显示header
			headerLayout.setPadding(0, 0, 0, 0);
			// 显示进度
			progressView.setVisibility(View.VISIBLE);
			((AnimationDrawable) progressView.getBackground()).start();
			arrowView.clearAnimation();
			arrowView.setVisibility(View.GONE);
			tipsView.setText("正在刷新...");
			timeView.setVisibility(View.VISIBLE);
			break;

		case DONE:
			// 收起拉动的headView
			headerLayout.setPadding(0, -1 * headerHeight, 0, 0);
			// 收起进度
			progressView.setVisibility(View.GONE);
			arrowView.clearAnimation();
			// clearAnimation drops any fill-after rotation, so the arrow shows its unrotated image
			// again.
			arrowView.setImageResource(Res.g("drawable", "yyh_arrow_down"));
			tipsView.setText("下拉刷新");
			timeView.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * This overloads setAdapter rather than overriding it; calls typed as ListAdapter go to
	 * ListView's version and skip the timestamp.
	 */
	public void setAdapter(BaseAdapter adapter) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss");
		String date = sdf.format(new Date());
		timeView.setText("最近更新:" + date);
		super.setAdapter(adapter);
	}

	/**
	 * 设置刷新的监听器，并启用下拉刷新
	 * 
	 * @param listener
	 *            OnRefreshListener
	 */
	public void setOnRefreshListener(OnRefreshListener listener) {
		// A null listener still enables pulling; onRefresh is then simply skipped.
		refreshListener = listener;
		refreshEnabled = true;
	}

	/**
	 * 下拉刷新的回调
	 */
	public interface OnRefreshListener {
		void onRefresh();
	}

	// 测量header的尺寸
	private void measureView(View view) {
		// Falls back to fill-width, wrap-height params when the view has none, as with the
		// unparented header.
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		if (layoutParams == null) {
			layoutParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		// A parent spec of 0 means UNSPECIFIED with size 0, so the width is left unbounded unless
		// the params give an exact size.
		int widthSpec = ViewGroup.getChildMeasureSpec(0, 0,
				layoutParams.width);
		int heightSpec;
		int height = layoutParams.height;

		// A positive height is measured exactly; otherwise UNSPECIFIED lets the content set its
		// natural height.
		if (height > 0) {
			heightSpec = MeasureSpec
					.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		} else {
			heightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		view.measure(widthSpec, heightSpec);
	}

	/**
	 * Written by onScroll and read by onTouchEvent to decide when pull tracking may start.
	 */
	private int firstVisible;

}
