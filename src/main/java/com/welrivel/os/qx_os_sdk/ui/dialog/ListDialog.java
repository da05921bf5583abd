/*
 * Lists strings in a ListView from a layout found by name, using ListDialogAdapter. setData
 * appends to one backing list that the adapter holds, so later calls add rows instead of replacing
 * them. The caller then calls notifyDataSetChanged to redraw. setSelectPosition passes the chosen
 * index to the adapter and redraws right away.
 */
package com.welrivel.os.qx_os_sdk.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.AdapterView;
import android.widget.ListView;

import com.welrivel.os.qx_os_sdk.adapter.ListDialogAdapter;

import java.util.ArrayList;
import java.util.List;

public class ListDialog extends Dialog {

    private Context mContext;
    private ListView listView;
    private ListDialogAdapter adapter;
    /**
     * This list is created on the first setData call and handed to the adapter. After that it is
     * only appended to, never replaced.
     */
    private List<String> datas = null;
    private int selectPosition = -1;

    public ListDialog(Context context) {
        super(context, context.getResources().getIdentifier("welrivel_gift_dialog", "style", context.getPackageName()));
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        setContentView(context.getResources().getIdentifier("welrivel_dialog_list", "layout", context.getPackageName()));
        listView = (ListView) findViewById(context.getResources().getIdentifier("listview", "id", getContext().getPackageName()));
    }

    public void setData(List<String> strs){
        if (datas == null) {
            datas = new ArrayList<>();
        }
        // A null argument adds nothing but still allows the adapter to be created below.
        if (strs != null) {
            datas.addAll(strs);
        }
        // The adapter is created only once. Later setData calls change the list without
        // refreshing, so rows appear only after notifyDataSetChanged.
        if (adapter == null) {
            adapter = new ListDialogAdapter(mContext,datas);
            listView.setAdapter(adapter);
        }

    }

    public void notifyDataSetChanged(){
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener){
        listView.setOnItemClickListener(itemClickListener);
    }

    /**
     * setData must have run first, since the adapter is still null before that. The initial value
     * -1 means no position has been set.
     */
    public void setSelectPosition(int position) {
        selectPosition = position;
        adapter.setSelectPosition(selectPosition);
        adapter.notifyDataSetChanged();
    }
}
