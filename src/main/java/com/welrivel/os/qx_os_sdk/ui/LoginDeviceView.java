/*
 * Shows the model name and icon of the current device, then loads the account's other login
 * devices in the background and appends one row for each. init inflates the layout by resource
 * name, caches the views, the inflater and two icons, fills in the current device, and starts
 * LoadLoginDeviceData last. That task calls the account API off the UI thread and turns the JSON
 * text into MyDevice objects with pareJson. Its onPostExecute runs on the UI thread and reuses the
 * fields set in init to either hide the "more" section or build the rows.
 */
package com.welrivel.os.qx_os_sdk.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.draritro.sdk.util.PhoneInfoUtil;

import com.welrivel.os.qx_os_sdk.api.ApiClientAccount;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginDeviceView extends RelativeLayout {
    TextView currentDeviceView;
    LayoutInflater layoutInflater;
    private Drawable drApple;
    private Drawable drAndroid;
    private LinearLayout layout;
    private LinearLayout llMore;
    int color = 0;

    public LoginDeviceView(Context context) {
        super(context);
        init(context);
    }

    public LoginDeviceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoginDeviceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        layoutInflater = LayoutInflater.from(getContext());
        // Layouts, ids and drawables are looked up by name in the host package, so each name must
        // exist there at runtime. Inflating with this as root attaches the content to this view.
        layoutInflater.inflate(getResources().getIdentifier("welrivel_login_device", "layout", getContext().getPackageName()), this);

        currentDeviceView = findViewById(getResources().getIdentifier("welrivel_current_device", "id", getContext().getPackageName()));
        layout = findViewById(getResources().getIdentifier("welrivel_parent", "id", getContext().getPackageName()));
        llMore = (LinearLayout) findViewById(getResources().getIdentifier("welrivel_ll_more","id",getContext().getPackageName()));
        // Both icons are loaded once here and shared by the current-device icon and every list
        // row.
        drApple = context.getResources().getDrawable(getResources().getIdentifier("welrivel_login_device_iphone","drawable",getContext().getPackageName()));
        drAndroid = context.getResources().getDrawable(getResources().getIdentifier("welrivel_login_device_android","drawable",getContext().getPackageName()));
        ImageView view = findViewById(getResources().getIdentifier("welrivel_drvice_icon","id",getContext().getPackageName()));

        String s = PhoneInfoUtil.getPhoneType();

        // The model string picks the icon. A name containing "iphone" or "iPhone" gets the Apple
        // icon and anything else gets the Android one.
        if (isAppleDevice(s)) {
            view.setImageDrawable(drApple);
        } else {
            view.setImageDrawable(drAndroid);
        }
        currentDeviceView.setText(s);
        // The task starts only after every field it reads (layoutInflater, layout, llMore and the
        // icons) has been set above.
        new LoadLoginDeviceData().execute();

    }


    /**
     * 解析json
     */
    public List<MyDevice> pareJson(String json) {
        // Null input returns null, which onPostExecute treats the same as an empty list.
        if (json == null) {
            return null;
        }

        List<MyDevice> list = null;
        try {
            // Rows go into a local list that is only published once the whole array parses. For
            // example, [{"name":"iPhone X","time":"t"}] gives one MyDevice, "[]" gives an empty
            // list, and a non-array or an element missing "name" or "time" throws, so the method
            // returns null instead of a partial list.
            List<MyDevice> parsed = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                MyDevice myDevice = new MyDevice();
                myDevice.name = object.getString("name");
                myDevice.time = object.getString("time");
                parsed.add(myDevice);
            }
            list = parsed;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 是否是苹果设备
     */

    private boolean isAppleDevice(String name) {
        // The match is case-sensitive on exactly these two spellings, so "IPHONE" falls to the
        // Android icon.
        return name.contains("iphone") || name.contains("iPhone");
    }

    class LoadLoginDeviceData extends AsyncTask<Void, Void, List<MyDevice>> {

        @Override
        protected List<MyDevice> doInBackground(Void... voids) {
            // This runs on a worker thread. The returned string goes straight to pareJson, so a
            // null response leads to a null result.
            String s = ApiClientAccount.getInstance(getContext()).loginDevice();
            return pareJson(s);
        }

        @Override
        protected void onPostExecute(List<MyDevice> myDevices) {

            // With nothing to show, both the "more" container and its divider line are hidden.
            if (myDevices == null || myDevices.isEmpty()) {
                llMore.setVisibility(GONE);
                findViewById(getResources().getIdentifier("welrivel_line_more", "id", getContext().getPackageName())).setVisibility(GONE);

            } else {

             for (int i = 0; i < myDevices.size(); i++) {
                    // Each row is inflated with no parent and then appended to layout in list
                    // order.
                    View inflate = layoutInflater.inflate(getResources().getIdentifier("welrivel_login_device_item","layout",getContext().getPackageName()), null);
                    TextView content = inflate.findViewById(getResources().getIdentifier("welrivel_hint_device","id",getContext().getPackageName()));
                    TextView time = inflate.findViewById(getResources().getIdentifier("welrivel_hint_time","id",getContext().getPackageName()));

                    ImageView imageView = inflate.findViewById(getResources().getIdentifier("welrivel_icon","id",getContext().getPackageName()));

                    content.setText(myDevices.get(i).name);
                    time.setText(myDevices.get(i).time);
                    if (isAppleDevice(myDevices.get(i).name)) {
                        imageView.setImageDrawable(drApple);
                    } else {
                        imageView.setImageDrawable(drAndroid);
                    }
                    layout.addView(inflate);
                }
            }
        }

    }

    /**
     * Plain holder that pareJson fills from each JSON object's "name" and "time" strings.
     */
    class MyDevice {
        String time;
        String name;
    }

}
