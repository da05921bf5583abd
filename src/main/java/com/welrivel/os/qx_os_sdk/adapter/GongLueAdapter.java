/*
 * Supplies list rows for a collection of GongLue entries, each row showing the entry's title, read
 * count and date text. The row layout and view ids are looked up by name at run time through the
 * context's resources. Each inflated row keeps its three TextViews in an Item tag, so recycled
 * rows skip those lookups.
 */
package com.welrivel.os.qx_os_sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrivel.os.qx_os_sdk.entry.GongLue;

import java.util.List;

public class GongLueAdapter extends BaseAdapter {

	Context mContext;
	LayoutInflater layoutInflater;
	/**
	 * Holds the caller's own list by reference, so changes the caller makes show up once the list
	 * is rebound.
	 */
	List<GongLue> data;	//listview要展示的数据集合

	public GongLueAdapter(Context context,List<GongLue> data){
		super();
		layoutInflater = LayoutInflater.from(context);
		mContext = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		Item item;
		GongLue bean = data.get(position);
		if (convertView == null) {
			item = new Item();
			// Inflating with a null parent means the layout params on the row's root are not taken
			// from the ListView.
			view = layoutInflater.inflate(mContext.getResources().getIdentifier("welrivel_gonglue_item", "layout",mContext.getPackageName()), null);
			item.title = view.findViewById(mContext.getResources().getIdentifier("welrivel_title", "id",mContext.getPackageName()));
			item.reader = view.findViewById(mContext.getResources().getIdentifier("welrivel_reader", "id",mContext.getPackageName()));
			item.time = view.findViewById(mContext.getResources().getIdentifier("welrivel_time", "id",mContext.getPackageName()));
			view.setTag(item);	//绑定数据
		}else{
			view = convertView;
			// The cast relies on the tag set when the row was inflated, so convertView must be a
			// row built by this adapter.
			item = (Item) view.getTag();	//读取缓存的数据
		}
		item.title.setText(bean.title);	//显示展示列表的数据
		item.reader.setText(bean.readNum);
		item.time.setText(bean.datetime);
		return view;
	}
	class Item{
		/*
		 * 列表项样式包含对象
		 */
		TextView title,reader,time;	//标题 阅读数 时间
	}

}
