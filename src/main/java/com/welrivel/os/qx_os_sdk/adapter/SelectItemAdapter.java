/*
 * Lists up to four saved UserInfo accounts in a login selector, with the first row labelled as the
 * frequently used account. Each row has a clear icon that deletes its account from a properties
 * file on external storage through UserFileUtil. The same tap removes the entry from the list
 * shared with the caller and refreshes the rows. Resource ids come from ResIdManger by type and
 * name.
 */
package com.welrivel.os.qx_os_sdk.adapter;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrivel.os.qx_os_sdk.entry.UserInfo;
import com.welrivel.os.qx_os_sdk.util.ResIdManger;
import com.welrivel.os.qx_os_sdk.util.UserFileUtil;

import java.io.File;
import java.util.List;

public class SelectItemAdapter extends BaseAdapter {

    private Context context = null;
    private List<UserInfo> list;

    public SelectItemAdapter(Context context, List<UserInfo> infos) {
        this.context = context;
        list = infos;
    }

    /**
     * A null list shows no rows, and a longer list shows only its first four; with six accounts,
     * positions 0 to 3 are shown.
     */
    @Override
    public int getCount() {
        if (list == null)
            return  0;
        if (list.size() > 4)
            return 4;
        else
            return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final UserInfo info = list.get(position);
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    ResIdManger.getResId(context, "layout",
                            "welrivel_login_select_item"), null);
            viewHolder = new ViewHolder();
            viewHolder.clearAccount = (ImageView) convertView.findViewById(ResIdManger
                    .getResId(context, "id", "welrivel_login_select_account_clear"));
            viewHolder.username = (TextView) convertView.findViewById(ResIdManger
                    .getResId(context, "id", "welrivel_login_select_account_username"));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Only position 0 gets the suffix meaning "often logged in".
        if(position == 0)
        	viewHolder.username.setText(info.getUserName() + " (经常登录)");
        else
        	viewHolder.username.setText(info.getUserName());
        // The listener captures this bind's position and is replaced on every bind, so a recycled
        // row clears the account it currently shows.
        viewHolder.clearAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The path combines the external storage root, the app's package name, and
                // welrivel_user_info.properties.
                String path = Environment.getExternalStorageDirectory()
                        + File.separator + context.getPackageName()
                        + File.separator + "welrivel_user_info.properties";
                UserFileUtil userUtil = UserFileUtil.getInstance(path);
                userUtil.deleteUser(list.get(position), context);
                // Removes the entry from the caller's list after the file deletion, then rebinds
                // so later accounts move up; a fifth saved account can then appear as the fourth
                // row.
                list.remove(position);
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    class ViewHolder {
        ImageView clearAccount;
        TextView username;
    }
}
