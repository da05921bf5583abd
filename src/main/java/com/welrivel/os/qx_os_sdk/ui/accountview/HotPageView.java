/*
 * Shows a pull-to-load list of hotspot items, fetched one page at a time from a background
 * request. init inflates the layout, attaches the adapter, makes item clicks open the item's url
 * in WebviewPageActivity, and starts the first load. Each pull-down sets isPullDownLoadMore and
 * loads again. LoadHotspotData fetches the current page and puts results at the top after a
 * pull-down or at the bottom otherwise, then advances page. It also shows the hint view while the
 * list is empty. The handler ends the refresh indicator in both the data and no-data cases.
 */
package com.welrivel.os.qx_os_sdk.ui.accountview;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welrivel.os.qx_os_sdk.AccountActivity;
import com.welrivel.os.qx_os_sdk.WebviewPageActivity;
import com.welrivel.os.qx_os_sdk.adapter.HotAdapter;
import com.welrivel.os.qx_os_sdk.api.ApiClientAccount;
import com.welrivel.os.qx_os_sdk.entry.Hotspot;
import com.welrivel.os.qx_os_sdk.listview.XCPullToLoadMoreListView;
import com.welrivel.os.qx_os_sdk.ui.BaseAccountView;
import com.welrivel.os.qx_os_sdk.util.Logger;
import com.welrivel.os.qx_os_sdk.util.ResUtils;
import com.welrivel.os.qx_os_sdk.util.ToastUitl;

import java.util.ArrayList;
import java.util.List;

public class HotPageView extends BaseAccountView
{
    /**
     * False for the initial load and true for every pull-down load; it decides whether new results
     * go to the top or the bottom of data.
     */
    private boolean isPullDownLoadMore;
    XCPullToLoadMoreListView mPTLListView;

    public View hotView;
    AccountActivity accountActivity;
    private HotAdapter hotAdapter;
    /**
     * The same list object the adapter displays, so changes to it appear after
     * notifyDataSetChanged.
     */
    private List<Hotspot> data = new ArrayList<>();
    /**
     * Page requested next; it is advanced after every finished request, including empty ones, so
     * the initial load fetches page 1 and the first pull fetches page 2.
     */
    private int page = 1;
    Context mContext;
    private LoadHotspotData loadHotspotData;
    private TextView welrivel_hint1;
    ListView mListView;

    /**
     * 下拉刷新通知
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                hotAdapter.notifyDataSetChanged();
                mPTLListView.onRefreshComplete();
            } else if (msg.what == 1) {
                mPTLListView.onRefreshComplete();
            }
        }
    };

    public HotPageView(Context context) {
        super(context);
        init(context);
    }

    public HotPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HotPageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(final Context context) {
        mContext = context;
        hotView = LayoutInflater.from(context).inflate(getResources().getIdentifier("welrivel_hotspot", "layout", context.getPackageName()), this);
        mPTLListView = (XCPullToLoadMoreListView) hotView.findViewById(getResources().getIdentifier("welrivel_list", "id", context.getPackageName()));
        if (welrivel_hint1 == null) {
            welrivel_hint1 = (TextView) hotView.findViewById(getResources().getIdentifier("welrivel_hint1", "id", mContext.getPackageName()));
        }
        mListView = mPTLListView.getListView();

        hotAdapter = new HotAdapter(getContext(), data);
        hotAdapter.setOnHotClick(new HotAdapter.OnHotClick() {
            @Override
            public void clickSubHot(Hotspot hot) {
                Intent intent = new Intent(accountActivity, WebviewPageActivity.class);
                intent.putExtra("webview_url", hot.getUrl());
                intent.putExtra("flag", 1);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                accountActivity.startActivity(intent);
            }

            @Override
            public void clickHot(Hotspot hot) {
                Intent intent = new Intent(accountActivity, WebviewPageActivity.class);
                intent.putExtra("webview_url", hot.getUrl());
                intent.putExtra("flag", 1);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                accountActivity.startActivity(intent);
            }
        });

        mListView.setAdapter(hotAdapter);
        mListView.setSelection(hotAdapter.getCount());
        // 下拉刷新监听
        mPTLListView.setOnRefreshListener(new XCPullToLoadMoreListView.OnRefreshListener() {
            @Override
            public void onPullDownLoadMore() {
                isPullDownLoadMore = true;// 执行下拉加载
                loadData();
            }
        });

        // Makes the initial load append its results at the bottom.
        isPullDownLoadMore = false;

        // 无数据时获取显示数据
        loadData();

    }


    private void loadData() {
        loadHotspotData = new LoadHotspotData();
        loadHotspotData.execute();
    }

    class LoadHotspotData extends AsyncTask<Void, Void, List<Hotspot>> {

        @Override
        protected List<Hotspot> doInBackground(Void... params) {
            // page is read when the task runs, not when it was created.
            String jsonStr = ApiClientAccount.getInstance(getContext()).getTweet(page);
            return Hotspot.parseJsonList(jsonStr);
        }

        @Override
        protected void onPostExecute(List<Hotspot> hotspots) {
            if (hotspots != null && hotspots.size() != 0) {
                if (isPullDownLoadMore) {
                    // A pull-down inserts the new page above the existing items: with [a, b] from
                    // page 1 and [c, d] from page 2, data becomes [c, d, a, b].
                    data.addAll(0, hotspots);
                } else {
                    data.addAll(hotspots); // 添加数据
                }
                if (isPullDownLoadMore) {
                    handler.sendEmptyMessage(0);
                } else {
                    hotAdapter.notifyDataSetChanged();
                    // After appending, the list jumps to its last position.
                    mListView.setSelection(hotAdapter.getCount());
                }
            } else {
                // An empty first page shows only the hint; an empty later page also shows the
                // last-page toast.
                if (page != 1) {
                    Logger.d("已经是最后一页了");
                    ToastUitl.ToastMessage(getContext(), getContext().getResources()
                            .getString(ResUtils.getInstance().getStringResByName("ks_AlreadyLastPage")));
                }
                handler.sendEmptyMessage(1);
            }
            // Advanced even when the result was empty: if page 3 returns nothing, the next pull
            // asks for page 4.
            page++;
            // data is initialised at construction, so visibility here depends only on whether any
            // item has loaded.
            if (data == null || data.size() == 0) {
                welrivel_hint1.setVisibility(View.VISIBLE);
            } else {
                welrivel_hint1.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void setActivity(AccountActivity qxGameCenterActivity) {
        this.accountActivity = qxGameCenterActivity;
    }


}
