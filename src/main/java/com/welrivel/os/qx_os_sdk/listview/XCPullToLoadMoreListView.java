package com.welrivel.os.qx_os_sdk.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * A list whose older rows load on demand above the ones shown: pulling down while the list is at
 * its top, or scrolling up to its top, asks the listener for more once; onRefreshComplete allows
 * the next request.
 */
public class XCPullToLoadMoreListView extends FrameLayout {

    public interface OnRefreshListener {
        void onPullDownLoadMore();
    }

    private final ListView listView;

    /**
     * 60 dp in pixels. For example, density 3.0 gives 180 px.
     */
    private final int pullDistance;

    private OnRefreshListener onRefreshListener;

    /**
     * Set when more is asked for and cleared only by onRefreshComplete. Without that call, no
     * further request is made.
     */
    private boolean loading;

    private float downY;

    public XCPullToLoadMoreListView(Context context) {
        this(context, null);
    }

    public XCPullToLoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
        listView = new ListView(context);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Stopping a scroll at the top also loads, so a fling to the top asks for more
                // without a pull.
                if (scrollState == SCROLL_STATE_IDLE && isAtTop()) {
                    loadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ListView getListView() {
        return listView;
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void onRefreshComplete() {
        loading = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && ev.getY() - downY > pullDistance && isAtTop()) {
            loadMore();
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isAtTop() {
        // At the top when row 0 shows and its top is not above the padding. An empty list counts
        // as at the top.
        return listView.getFirstVisiblePosition() == 0
                && (listView.getChildCount() == 0 || listView.getChildAt(0).getTop() >= listView.getPaddingTop());
    }

    private void loadMore() {
        // Guard so that a touch-up and a scroll-idle close together ask only once.
        if (!loading && onRefreshListener != null) {
            loading = true;
            onRefreshListener.onPullDownLoadMore();
        }
    }
}
