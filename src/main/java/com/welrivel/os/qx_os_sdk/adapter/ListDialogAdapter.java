/*
 * Adapter for a single-choice list of strings: each row shows one string beside a RadioButton.
 * Only the row whose position equals selectPosition is shown checked. Rows keep their TextView and
 * RadioButton in an Item tag so recycled rows reuse them.
 */
package com.welrivel.os.qx_os_sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.List;

/**
 * 公用适配器
 * 
 */
public class ListDialogAdapter extends BaseAdapter {

    /**
     * -1 matches no position, so no row is checked until setSelectPosition is given a valid index.
     */
    int selectPosition = -1;
    private List<String> datas;
    private LayoutInflater layoutInflater;
    private Context mContext;

    public ListDialogAdapter(Context context, List<String> data) {
        mContext = context;
        datas = data;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        Item item;
        if (convertView == null) {
            item = new Item();
            // 获得ViewHolder对象
            // 导入布局并赋值给convertview
            view = layoutInflater.inflate(mContext.getResources().getIdentifier("welrivel_dialog_list_item", "layout",
                    mContext.getPackageName()), null);
            // The ids named textview and rb are resolved in the app's own package.
            item.textView = view.findViewById(mContext.getResources().getIdentifier("textview", "id",mContext.getPackageName()));
            item.radioButton = view.findViewById(mContext.getResources().getIdentifier("rb", "id",mContext.getPackageName()));
            view.setTag(item);
        } else {
            // 取出holder
            view = convertView;
            // The cast relies on the tag set at inflation, so convertView must be a row built by
            // this adapter.
            item = (Item) view.getTag();
        }

        // 设置adapter列表项内容
        item.textView.setText(datas.get(position));

        // 控制radiobutton选中状态
        if (selectPosition == position)
            item.radioButton.setChecked(true);
        else
            item.radioButton.setChecked(false);
        return view;
    }

    /**
     * 设置选中位置
     *
     */
    public void setSelectPosition(int selectPosition) {
        // Visible rows change only when they are rebound. Each bind sets the checked state
        // explicitly, so after setting 2 and rebinding, row 2 is checked and every other row,
        // recycled ones included, is unchecked.
        this.selectPosition = selectPosition;
    }

    class Item {
        /*
         * 列表项样式包含对象
         */
        TextView textView; // 列表项对于资源
        RadioButton radioButton; // 带小圆点按钮
    }
}
