/*
 * Builds rows for a list of Hotspot entries. Each row shows a main entry's date, title and cover
 * image, followed by a divider and a sub-row for each entry in its sub-hotspot list. Cover images
 * at both levels are requested through ApiClient.getNetBitmap, which is handed the target
 * ImageView. Taps on the cover area and on each sub-row are forwarded through the single
 * OnHotClick listener. Because the click classes read that field at tap time, the listener can be
 * set or replaced at any point. Layout, view, and color resources are looked up by name in the
 * context's package.
 */
package com.welrivel.os.qx_os_sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrivel.os.qx_os_sdk.api.ApiClient;
import com.welrivel.os.qx_os_sdk.entry.Hotspot;

import java.util.List;

/**
 * 热点 listview--adapter
 * 
 */
public class HotAdapter extends BaseAdapter {

    Context mContext;
    LayoutInflater inflater;
    List<Hotspot> data;
    /**
     * Null until setOnHotClick is called; taps before then are dropped by the null checks in
     * HotClick and HotSubClick.
     */
    OnHotClick click;

    // 数据赋值
    public HotAdapter(Context mContext, List<Hotspot> data) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        this.data = data;
    }

    // item 点击回调接口
    public interface OnHotClick {
        void clickHot(Hotspot spot);

        void clickSubHot(Hotspot spot);
    }

    // listview点击回调接口设置
    public void setOnHotClick(OnHotClick click) {
        this.click = click;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        final Hotspot bean = data.get(i);
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(mContext.getResources().getIdentifier("welrivel_hotspot_item", "layout",
                    mContext.getPackageName()), null);
            holder.tv_date = view
                    .findViewById(mContext.getResources().getIdentifier("welrivel_tv_date", "id", mContext.getPackageName()));
            holder.tv_title = view.findViewById(mContext.getResources().getIdentifier("welrivel_tv_title", "id",
                    mContext.getPackageName()));
            holder.iv_cover = view.findViewById(mContext.getResources().getIdentifier("welrivel_iv_cover", "id",
                    mContext.getPackageName()));
            holder.ll_container = view.findViewById(mContext.getResources().getIdentifier("welrivel_ll_container", "id",
                    mContext.getPackageName()));
            holder.rl_cover = view
                    .findViewById(mContext.getResources().getIdentifier("welrivel_rl_cover", "id", mContext.getPackageName()));
            // Caches the looked-up views on the row so a recycled row can reuse them without
            // searching again.
            view.setTag(holder);
        } else
            holder = (ViewHolder) view.getTag();
        holder.tv_date.setText(bean.getDate());
        holder.tv_title.setText(bean.getTitle());
        // ApiClient获取网络图片
        try {
            // An exception here is caught and ignored, so the rest of the row still binds.
            ApiClient.getInstance(mContext).getNetBitmap(bean.getCover(), holder.iv_cover);
        } catch (Exception e) {
        }
        // A new listener is set on every bind, so a recycled row reports the entry it now shows
        // rather than the one it showed before.
        holder.rl_cover.setOnClickListener(new HotClick(bean));
        // listview---item整体布局 每刷新一次--清空容器布局里所有view--添加新布局+数据定义
        holder.ll_container.removeAllViews();
        // An entry with a null sub list leaves the container empty. An entry with three
        // sub-entries leaves six children: divider, sub-row, divider, sub-row, divider, sub-row.
        if (bean.getSubHotspots() != null) {
            for (int j = 0; j < bean.getSubHotspots().size(); j++) {
                final Hotspot sub = bean.getSubHotspots().get(j);
                // 分界线
                View line = new View(mContext);
                // The divider spans the container's width, is 1 pixel high, and takes its color
                // from the resource named welrivel_line.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        1);
                line.setLayoutParams(params);
                line.setBackgroundColor(mContext.getResources()
                        .getColor(mContext.getResources().getIdentifier("welrivel_line", "color", mContext.getPackageName())));
                holder.ll_container.addView(line);
                // item子布局
                View sub_view = inflater.inflate(mContext.getResources().getIdentifier("welrivel_hotspot_item_subitem",
                        "layout", mContext.getPackageName()), null);
                TextView tv_sub_title = sub_view.findViewById(mContext.getResources().getIdentifier("welrivel_tv_sub_title",
                        "id", mContext.getPackageName()));
                ImageView iv_sub_icon = sub_view.findViewById(mContext.getResources().getIdentifier("welrivel_iv_sub_icon", "id",
                        mContext.getPackageName()));
                LinearLayout ll_sub = sub_view.findViewById(mContext.getResources().getIdentifier("welrivel_ll_sub", "id",
                        mContext.getPackageName()));
                tv_sub_title.setText(sub.getTitle());
                // Each sub-row gets its own listener bound to its sub-entry, so a tap reports that
                // sub-entry rather than the parent.
                ll_sub.setOnClickListener(new HotSubClick(sub));
                try {
                    ApiClient.getInstance(mContext).getNetBitmap(sub.getCover(), iv_sub_icon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                holder.ll_container.addView(sub_view);
            }
        }
        return view;
    }

    class ViewHolder {
        TextView tv_date, tv_title;
        ImageView iv_cover;
        LinearLayout ll_sub, ll_container;
        RelativeLayout rl_cover;
    }

    // 子布局item点击事件 回调接口
    class HotSubClick implements View.OnClickListener {
        Hotspot spot;

        public HotSubClick(Hotspot spot) {
            this.spot = spot;
        }

        @Override
        public void onClick(View view) {
            // Reads the adapter's current listener at tap time, not the one present when the row
            // was bound.
            if (click != null)
                click.clickSubHot(spot);
        }
    }

    // ListView---item点击事件 回调接口
    class HotClick implements View.OnClickListener {
        Hotspot spot;

        public HotClick(Hotspot spot) {
            this.spot = spot;
        }

        @Override
        public void onClick(View view) {
            if (click != null)
                click.clickHot(spot);
        }
    }

}
