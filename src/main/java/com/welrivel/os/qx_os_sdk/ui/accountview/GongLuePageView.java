/*
 * Shows three tabbed lists of guide entries (types 1, 2 and 3) in a ViewPager and fills each one
 * page by page from a background request. init builds one list page per type and registers its
 * backing list, adapter and hint view under that type. It then wires the tab labels and the pager
 * to changeNavColor using 0-based positions, so pager position 0 is type 1. Finally it starts the
 * first-page load for each type. Each LoadGongLueData task appends its parsed results to that
 * type's list or shows that type's hint. Scrolling a list to its last item advances that type's
 * page counter and loads the next page. setActivity must be called before any entry is tapped.
 */
package com.welrivel.os.qx_os_sdk.ui.accountview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.welrivel.os.qx_os_sdk.AccountActivity;
import com.welrivel.os.qx_os_sdk.WebviewPageActivity;
import com.welrivel.os.qx_os_sdk.adapter.GongLueAdapter;
import com.welrivel.os.qx_os_sdk.api.ApiClientAccount;
import com.welrivel.os.qx_os_sdk.entry.GongLue;
import com.welrivel.os.qx_os_sdk.ui.BaseAccountView;
import com.welrivel.os.qx_os_sdk.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GongLuePageView extends BaseAccountView
{
	View.OnClickListener listener;
	AccountActivity accountActivity;
	public Button postView;
	LayoutInflater inflater;

	ViewPager pager = null;
	private int type;
	/**
	 * Pager pages in position order: index 0 holds type 1, index 1 type 2, index 2 type 3.
	 */
	ArrayList<View> viewContainter = new ArrayList<View>();
	/**
	 * Adapter, backing list and hint view for each type 1..3, filled in initListViews and read in
	 * onPostExecute; the list stored here is the same object the adapter shows, so appending to it
	 * and notifying the adapter refreshes the screen.
	 */
	private Map<Integer, GongLueAdapter> mapGonelueAdapter = new HashMap<>();
	private Map<Integer, List<GongLue>> mapGonelue = new HashMap<>();
	private Map<Integer, View> mapNoDataViews = new HashMap<>();
	private TextView jinghuaView;
	private View jinghuaLine;

	private TextView xinshouView;
	private View xinshouLine;

	private TextView jinjieView;
	private View jinjieLine;

	/**
	 * Page last requested per type; each is incremented before the next request, so the first
	 * scroll to the bottom asks for page 2.
	 */
	private int page_jinghua = 1, page_xinshou = 1, page_jinjie = 1;
	/**
	 * Holds only the most recently started task; earlier tasks keep running to completion.
	 */
	private LoadGongLueData  loadGongLueData;
	private GongLueAdapter adapter;

	public View gongLueDetailView;

	public GongLuePageView(Context context)
	{
		super(context);
		init(context);
	}

	public GongLuePageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public GongLuePageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(final Context context)
	{
		inflater = LayoutInflater.from(context);
		// Layout and view ids are looked up by name at runtime; inflating with this as root
		// attaches the layout directly to this view.
		inflater.inflate(getResources().getIdentifier("welrivel_gonglue", "layout", context.getPackageName()), this);
		// 初始化导航
		pager = (ViewPager) this.findViewById(getResources().getIdentifier("welrivel_viewpager", "id", context.getPackageName()));

		jinghuaView = (TextView) this.findViewById(getResources().getIdentifier("welrivel_tv_jinghua", "id", context.getPackageName())); // 精华
		xinshouView = (TextView) this.findViewById(getResources().getIdentifier("welrivel_tv_xinshou", "id", context.getPackageName())); // 新手
        jinjieView = (TextView) this.findViewById(getResources().getIdentifier("welrivel_tv_jinjie", "id", context.getPackageName())); // 进阶

        jinghuaLine = findViewById(getResources().getIdentifier("welrivel_line_jinghua", "id", context.getPackageName()));
        xinshouLine = findViewById(getResources().getIdentifier("welrivel_line_xinshou", "id", context.getPackageName()));
        jinjieLine = findViewById(getResources().getIdentifier("welrivel_line_jinjie", "id", context.getPackageName()));

		// The argument is the 0-based pager position, not the 1-based type.
		jinghuaView.setOnClickListener(new NavClick(0));
		xinshouView.setOnClickListener(new NavClick(1));
        jinjieView.setOnClickListener(new NavClick(2));

		LayoutInflater lf = LayoutInflater.from(context);
		// Three separate inflations of the same layout give each type its own ListView; the null
		// root leaves them detached until the pager adds them.
		View child = lf.inflate(getResources().getIdentifier("welrivel_gonglue_page", "layout", context.getPackageName()), null);
		View child1 = lf.inflate(getResources().getIdentifier("welrivel_gonglue_page", "layout", context.getPackageName()), null);
		View child2 = lf.inflate(getResources().getIdentifier("welrivel_gonglue_page", "layout", context.getPackageName()), null);
		initListViews(context,child, 1);
		initListViews(context,child1, 2);
		initListViews(context,child2, 3);

		// 添加view到ArrayList中
		viewContainter.add(child);
		viewContainter.add(child1);
		viewContainter.add(child2);

		// The pager adapter reads viewContainter, so the pages must be added before this call.
		initViewPager();
		// Highlights the first tab to match the pager's starting position 0.
		changeNavColor(0); // 初始显示

		// 获取攻略数据
		loadData(page_jinghua, 1);
		loadData(page_xinshou, 2);
		loadData(page_jinjie, 3);
	}

	private void initViewPager()
	{
		// ViewPager 的适配器
		PagerAdapter pagerAdapter = new PagerAdapter()
		{
			// 显示多少页面
			public int getCount()
			{

				return viewContainter.size();

			}

			// 初始化view对象
			public Object instantiateItem(ViewGroup container, int position)
			{

				((ViewPager) container).addView(viewContainter.get(position));

				return viewContainter.get(position);

			}

			// 显示的view是否相等
			public boolean isViewFromObject(View arg0, Object arg1)
			{

				return arg0 == arg1;

			}

			// 销毁view对象
			public void destroyItem(ViewGroup container, int position, Object object)
			{

				((ViewPager) container).removeView(viewContainter.get(position));

			}

			// 得到view的position
			public int getItemPosition(Object object)
			{

				// The default returns POSITION_UNCHANGED, so existing pages are kept rather than
				// recreated if the adapter is notified.
				return super.getItemPosition(object);
			}

		};

		// 为ViewPager添加PagerAdapter
		pager.setAdapter(pagerAdapter);

		// Keeps the tab highlight in step when the user swipes between pages.
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageScrollStateChanged(int arg0)
			{
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2)
			{
			}

			@Override
			public void onPageSelected(int arg0)
			{
				changeNavColor(arg0);
			}
		});
	}

	/**
	 * The ListView is tagged with its type so the shared scroll logic can tell which page counter
	 * to advance.
	 */
	private void initListViews(final Context context, View view, int type)
	{
		final List<GongLue> gongLues = new ArrayList<>();
		mapGonelue.put(Integer.valueOf(type), gongLues);

		TextView tv = (TextView) view.findViewById(getResources().getIdentifier("welrivel_hint1", "id", getContext().getPackageName()));
		mapNoDataViews.put(Integer.valueOf(type), tv);

		ListView listView = (ListView) view.findViewById(getResources().getIdentifier("welrivel_gonelue_listview", "id", getContext().getPackageName()));
		GongLueAdapter adapter = new GongLueAdapter(context, gongLues);
		mapGonelueAdapter.put(Integer.valueOf(type), adapter);
		listView.setTag(Integer.valueOf(type));
		listView.setAdapter(adapter);
		// 设置攻略详情点击事件
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				Intent intent = new Intent(accountActivity, WebviewPageActivity.class);
				// position is used directly as an index into gongLues, the list this page's
				// adapter displays.
				intent.putExtra("webview_url", gongLues.get(position).url);
				intent.putExtra("flag", 1);
				// NEW_TASK is set on the intent.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				accountActivity.startActivity(intent);
			}
		});
		// 设置列表加载数据
		listView.setOnScrollListener(new AbsListView.OnScrollListener()
		{
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
				// 判断view是否到底
				if (view.getLastVisiblePosition() == view.getCount() - 1)
				{
					int type = (Integer) view.getTag(); // 精华、新手、进阶
					int page = 0;
					switch (type)
					{
						case 1: //精华
							++page_jinghua;
							page = page_jinghua;
							break;
						case 2://新手
							++page_xinshou;
							page = page_xinshou;
							break;
						case 3: //进阶
							++page_jinjie;
							page = page_jinjie;
							break;
						// An unknown tag leaves page at 0 and still calls loadData with it.
						default:
							break;
					}

					loadData(page, type); // 加载数据
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{
			}
		});
	}

	/**
	 * Only stores the listener; super is not called, so nothing is registered on the view itself.
	 */
	@Override
	public void setOnClickListener(OnClickListener l)
	{
		this.listener = l;
	}

	@Override
	public void setActivity(AccountActivity qxGameCenterActivity)
	{
		this.accountActivity = qxGameCenterActivity;
	}

	class NavClick implements OnClickListener
	{
		int page;

		public NavClick(int i)
		{
			this.page = i;
		}

		@Override
		public void onClick(View v)
		{
			changeNavColor(page); // 更改文字颜色
			// changeNavColor is also called directly, so the highlight is applied even when the
			// tapped tab is already the current page.
			pager.setCurrentItem(page);
		}
	}

	/**
	 * 切换导航的文字颜色
	 * 
	 * @param i
	 *            切换到的页面
	 */
	private void changeNavColor(int i)
	{
		// The highlight color is resolved by name; the other two tabs are reset to black text and
		// transparent underlines.
		int color = getContext().getResources().getColor(getResources().getIdentifier("welrivel_gonelue_nav", "color", getContext().getPackageName()));
		// Only positions 0 to 2 are handled; any other value leaves the colors unchanged.
		switch (i)
		{
			case 0:
				jinghuaView.setTextColor(color);
				jinghuaLine.setBackgroundColor(color);
				xinshouView.setTextColor(Color.BLACK);
				xinshouLine.setBackgroundColor(Color.TRANSPARENT);
				jinjieView.setTextColor(Color.BLACK);
				jinjieLine.setBackgroundColor(Color.TRANSPARENT);
				break;
			case 1:
				xinshouView.setTextColor(color);
				xinshouLine.setBackgroundColor(color);
				jinghuaView.setTextColor(Color.BLACK);
				jinghuaLine.setBackgroundColor(Color.TRANSPARENT);
				jinjieView.setTextColor(Color.BLACK);
				jinjieLine.setBackgroundColor(Color.TRANSPARENT);
				break;
			case 2:
				jinjieView.setTextColor(color);
				jinjieLine.setBackgroundColor(color);
				xinshouView.setTextColor(Color.BLACK);
				xinshouLine.setBackgroundColor(Color.TRANSPARENT);
				jinghuaView.setTextColor(Color.BLACK);
				jinghuaLine.setBackgroundColor(Color.TRANSPARENT);
				break;

		}
	}

    /**
	 * 加载攻略数据
	 * @param page
     * @param type
     */
    private void loadData(int page, int type)
	{
		loadGongLueData = new LoadGongLueData(page, type);
		loadGongLueData.execute();
	}

	class LoadGongLueData extends AsyncTask<Void, Void, List<GongLue>>
	{

		private int page;
		private int type;

		public LoadGongLueData(int page, int type)
		{
			this.page = page;
			this.type = type;
		}

		@Override
		protected List<GongLue> doInBackground(Void... params)
		{
			// Runs on a background thread with the page and type copied into the task when it was
			// created, so later counter changes do not affect this request.
			String jsonStr = ApiClientAccount.getInstance(getContext()).getGongLue(page, type);
			return GongLue.pareJson(jsonStr);
		}

		@Override
		protected void onPostExecute(List<GongLue> gongLues)
		{
			// A null or empty result means this type has no data on the requested page.
			if (gongLues == null || gongLues.isEmpty())
			{
				if(mapGonelue.containsKey(Integer.valueOf(type)))  //分页 没数据的情况
				{
					// An empty backing list means nothing has loaded yet, so the hint is shown; if
					// page 1 returned items and page 2 returns none, the list still holds page 1
					// and the hint stays hidden.
					if(mapGonelue.get(type).size() == 0)  //第1页就没数据 显示无数据
					{
						if (mapNoDataViews.containsKey(type))
						{
							View view = mapNoDataViews.get(type);
							if (view != null)
							{
								view.setVisibility(View.VISIBLE);
							}
						}
					}
					else  //分页无数据  不用刷新了
					{
						Logger.d("分页无数据 不用刷新");
					}
				}
				else  //第1页就没数据 显示无数据
				{
					if (mapNoDataViews.containsKey(type))
					{
						View view = mapNoDataViews.get(type);
						if (view != null)
						{
							view.setVisibility(View.VISIBLE);
						}
					}
				}
			}
			else
			{
				// Results are appended in arrival order to the list the adapter shares.
				mapGonelue.get(Integer.valueOf(type)).addAll(gongLues); // 添加数据
				GongLueAdapter adapter = mapGonelueAdapter.get(Integer.valueOf(type));
				adapter.notifyDataSetChanged();

				if (mapNoDataViews.containsKey(type))
				{
					View view = mapNoDataViews.get(type);
					if (view != null)
					{
						// The hint is hidden as soon as any page for this type brings data.
						view.setVisibility(View.GONE);
					}
				}
			}
		}

	}

}
