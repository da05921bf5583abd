/*
 * Offers customer-service contact for the id held in qq through a platform AlertDialog with two
 * buttons. The positive button opens an external view from an intent URI that embeds qq. The
 * neutral button puts qq on the clipboard. The AlertDialog is built on the first show and reused
 * while it exists. disMiss closes it and drops the reference, so the next show builds a fresh one.
 * show and disMiss both synchronize on this object.
 */
package com.welrivel.os.qx_os_sdk.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.welrivel.os.qx_os_sdk.util.ResIdManger;
import com.welrivel.os.qx_os_sdk.util.ResUtils;

public class HelpDialog implements View.OnClickListener{
    private Context context;
    private String qq;
    private String msg;

    /**
     * The caller must pass an Activity, so startActivity below needs no new-task flag.
     */
    public HelpDialog(Activity context, String qq, String msg) {
        this.context = context;
        this.qq = qq;
        this.msg = msg;
    }

    /**
     * This is null before the first show, and again after a disMiss that closed a showing dialog.
     */
    private AlertDialog mDialog;

    public synchronized void show() {

        if(mDialog == null) {
            mDialog = initView();
        }
        // The showing check makes repeated show calls do nothing while the dialog is already on
        // screen.
        if(!mDialog.isShowing()){
            mDialog.show();
        }
    }

    private AlertDialog initView() {
        AlertDialog.Builder builder;

        // API 21 and above get the Material light alert theme, and older releases get Holo light.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
        }else {
            builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
        }
        // The same string resource is used for both the title and the positive button label.
        builder.setTitle(context.getResources().getString(ResUtils.getInstance().getStringResByName("ks_CustomerService")))
                .setMessage(msg);
        builder.setPositiveButton(context.getResources().getString(ResUtils.getInstance().getStringResByName("ks_CustomerService")),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // startActivity throws when no installed app handles the URI. The catch
                        // turns that into a toast.
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq + "&version=1"));
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(context, context.getResources().getString(ResUtils.getInstance().getStringResByName("ks_QQException")),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        builder.setNeutralButton(context.getResources().getString(ResUtils.getInstance().getStringResByName("ks_CopyQQ")),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // qq is copied as plain text under the clip label "Label". Any failure
                            // shows the copy-failed toast instead of the success toast.
                            ClipboardManager clipboardManager =
                                    (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                            //创建ClipData对象
                            ClipData clipData = ClipData.newPlainText("Label", qq);
                            //添加ClipData对象到剪切板中
                            clipboardManager.setPrimaryClip(clipData);
                            Toast.makeText(context, context.getResources().getString(ResUtils.getInstance().getStringResByName("ks_CopySuccess")),
                                    Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(context, context.getResources().getString(ResUtils.getInstance().getStringResByName("ks_CopyFail")),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        // The dialog is only created here, and show() is what displays it.
        return builder.create();
    }

    private void initOnclick(View parent) {
        parent.findViewById(ResIdManger.getResId(context,"id","welrivel_dialog_close")).setOnClickListener(this);
        parent.findViewById(ResIdManger.getResId(context,"id","welrivel_help_text")).setOnClickListener(this);
        parent.findViewById(ResIdManger.getResId(context,"id","welrivel_connectqq")).setOnClickListener(this);
        parent.findViewById(ResIdManger.getResId(context,"id","welrivel_copyqq")).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Each id is resolved by name on every click and then compared with the clicked view's id.
        if (id == ResIdManger.getResId(context, "id", "welrivel_dialog_close")) {

            disMiss();
        }else if (id == ResIdManger.getResId(context, "id", "welrivel_help_text") ||
                id == ResIdManger.getResId(context, "id", "welrivel_connectqq")) {

        }else if (id == ResIdManger.getResId(context, "id", "welrivel_copyqq")) {
        }
    }

    public synchronized void disMiss() {
        try {

            // A dialog that is not showing is left alone and kept for reuse. Only a showing dialog
            // is dismissed and its reference dropped.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
                mDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
