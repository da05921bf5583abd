/*
 * Reacts to connectivity broadcasts by checking whether any network is connected and, if one is,
 * calling initSdk on the shared activity. Which check runs depends on the platform level, and both
 * paths only log when nothing is connected.
 */
package org.cocos2dx.javascript;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

/**
 * Description 网络状态接受广播
 */

public class NetWorkStateReceiver extends BroadcastReceiver {

    /**
     * Nothing in this class assigns it, so it must be set before onReceive sees a connected
     * network.
     */
    public static AppActivity app;

    @Override
    public void onReceive(Context context, Intent intent) {

        // On API 21 and above, scans every network the manager reports and stops at the first one
        // whose info says it is connected.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network[] networks = connectivityManager.getAllNetworks();
            boolean networkConnected = false;
            // 若不清楚具体网络状态，可对其进行一一判断：
            StringBuilder sb = new StringBuilder();

            for (int i = 0; i < networks.length; i++) {
                NetworkInfo netInfo = connectivityManager.getNetworkInfo(networks[i]);
                if (netInfo != null && netInfo.isConnected()) {
                    networkConnected = true;
                    break;
                }
            }
            if (networkConnected){
                Log.w("", "onReceive: " );
                // This runs on each broadcast that finds a connection, so repeated connectivity
                // changes call initSdk repeatedly.
                app.initSdk();
            }else {
                Log.w("", "onReceive: " );
            }
        }else {
            ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Below API 21, type 1 (TYPE_WIFI) and type 0 (TYPE_MOBILE) are queried, and either
            // being connected counts as online.
            NetworkInfo info = cm.getNetworkInfo(1);
            NetworkInfo info2 = cm.getNetworkInfo(0);
            boolean isWifiConnected = false;
            isWifiConnected = (info != null && info.isConnected()) || (info2 != null && info2.isConnected());
            if (isWifiConnected){
                Log.w("", "onReceive: " );
                app.initSdk();
            }else {
                Log.w("", "onReceive: " );
            }
        }
    }
}
