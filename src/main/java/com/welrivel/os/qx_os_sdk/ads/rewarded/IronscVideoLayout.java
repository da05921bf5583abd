/*
 * Shows an Activity whose content comes from a layout resource resolved by its string name, and
 * keeps one lazily created static instance reachable through Ins.
 */
package com.welrivel.os.qx_os_sdk.ads.rewarded;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

/**
 * An Activity that inflates the layout named welrivel_ironsc_videolayout, looked up by name at
 * runtime.
 */
public class IronscVideoLayout extends Activity {

    private static IronscVideoLayout ins;

    public static IronscVideoLayout Ins() {
        if (ins == null) {
            ins = new IronscVideoLayout();
        }
        return ins;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getIdentifier returns 0 when the package has no layout of that name, and inflating id 0
        // throws. Because the root is null, the layout's own root parameters are dropped and
        // setContentView supplies its defaults.
        View view = LayoutInflater.from(IronscVideoLayout.this).inflate(getResources().getIdentifier("welrivel_ironsc_videolayout", "layout", IronscVideoLayout.this.getPackageName()), null);
        setContentView(view);
    }
}
