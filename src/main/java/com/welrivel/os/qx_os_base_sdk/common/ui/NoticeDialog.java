/*
 * Builds and shows one of four AlertDialog variants chosen by a TYPE_ constant, using the title,
 * msg and msg2 from the constructor. Button taps and dismissal are reported to an IDialogListener.
 * show builds a dialog only while mDialog is null and otherwise reuses it, so the type argument
 * matters only on the first show after a reset. The normal, warning and exit variants clear
 * mDialog in their dismiss listeners, letting the next show build afresh. The update variant has
 * no such listener.
 */
package com.welrivel.os.qx_os_base_sdk.common.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrivel.os.qx_os_base_sdk.common.abs.innercallbacks.IDialogListener;
import com.welrivel.os.qx_os_base_sdk.common.utils.misc.FLogger;
import com.welrivel.os.qx_os_base_sdk.common.utils.misc.ResUtils;

public class NoticeDialog {


    /**
     * Only these four values build a dialog in show.
     */
    public static final int TYPE_NORMAL = 0X01;
    public static final int TYPE_WARNING = 0X02;
    public static final int TYPE_EXIT = 0X03;
    public static final int TYPE_UPDATE = 0X04;
    private Activity mActivity;

    /**
     * These defaults are always replaced by the constructor arguments.
     */
    private String title = "你瞅啥?";

    private String msg = "瞅你咋的!";

    private String msg2 = "你再瞅试试?";

    private IDialogListener listener;


    public NoticeDialog(Activity activity, String title, String msg, String msg2, IDialogListener listener) {
        this.title = title;
        this.msg = msg;
        this.msg2 = msg2;
        mActivity = activity;
        this.listener = listener;
    }

    /**
     * An unrecognised type leaves mDialog null, so isShowing throws; the catch below logs the
     * error and nothing is shown.
     */
    public void show(int type){
        if(mDialog == null){
            if(type == TYPE_NORMAL){
                mDialog = initNormalDialog();
            }else if(type == TYPE_WARNING){
                mDialog = initWainningDialog();

            }else if(type == TYPE_EXIT){
                mDialog = initExitDialog();
            }else if(type == TYPE_UPDATE){
                mDialog = initUpdateDialog();
            }
        }

        // Calling show while the dialog is already visible only logs, so repeated calls do not
        // stack; any exception from showing is logged instead of thrown.
        try{//避免重复显示弹窗
            if (!mDialog.isShowing()) {
                    mDialog.show();
            }else{
                FLogger.d("naf_sdk","dialog is showing...");
            }
        }catch (Exception e){
            FLogger.Ex("naf_sdk",e);
        }
    }

    /**
     * Does nothing when no dialog exists or it is hidden; for variants with a dismiss listener,
     * dismissing also resets mDialog to null.
     */
    public void disMiss() {
        if (mDialog != null
                && mDialog.isShowing()) {
            FLogger.v("naf_sdk","disMiss");
            mDialog.dismiss();

        }
    }


    /**
     * Shared by show, disMiss and the click handlers, which dereference it, so it must still point
     * at the visible dialog when they run.
     */
    private AlertDialog mDialog;

    @SuppressLint("NewApi")
    private AlertDialog initExitDialog() {
        AlertDialog.Builder exitBuilder;
        // API 21 and above use the Material light alert theme; older devices fall back to Holo
        // light. The other three builders repeat this choice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0以上
            exitBuilder = new AlertDialog.Builder(mActivity, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            exitBuilder = new AlertDialog.Builder(mActivity, AlertDialog.THEME_HOLO_LIGHT);
        }
        // The title field is shown as the message body here, not as a dialog title.
        exitBuilder.setMessage(title);
        exitBuilder.setCancelable(true);
        // The positive button carries msg but reports clickCancel, while the neutral button
        // carries msg2 and reports clickConfirm.
        exitBuilder.setPositiveButton(msg, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.clickCancel();
                }
                mDialog.dismiss();
            }
        });
        exitBuilder.setNeutralButton(msg2, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.clickConfirm();
                }
                mDialog.dismiss();
            }
        });
        exitBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onDismiss();
                }
                // Clearing the reference makes the next show call build a new dialog instead of
                // reusing this dismissed one.
                mDialog = null;
            }
        });

        return exitBuilder.create();
    }

    @SuppressLint("NewApi")
    private AlertDialog initUpdateDialog() {
        AlertDialog.Builder exitBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0以上
            exitBuilder = new AlertDialog.Builder(mActivity, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            exitBuilder = new AlertDialog.Builder(mActivity, AlertDialog.THEME_HOLO_LIGHT);
        }
        // The heading comes from the ks_base_GameUpdate string resource, and the title field
        // becomes the message.
        exitBuilder.setTitle(mActivity.getResources().getString(ResUtils.getInstance().getStringResByName("ks_base_GameUpdate")));
        exitBuilder.setMessage(title);
        // Not cancelable, so only a button closes it; these buttons rely on AlertDialog's own
        // dismissal after the click.
        exitBuilder.setCancelable(false);
        exitBuilder.setPositiveButton(msg, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) listener.clickConfirm();
            }
        });
        // Here the neutral msg2 button reports clickCancel and the positive msg button reports
        // clickConfirm.
        exitBuilder.setNeutralButton(msg2, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) listener.clickCancel();
            }
        });

        // With no dismiss listener, mDialog keeps this dialog after it closes, so later show calls
        // reopen it whatever type they pass.
        return exitBuilder.create();
    }



    @SuppressLint("NewApi")
    private AlertDialog initWainningDialog() {
        AlertDialog.Builder exitBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0以上
            exitBuilder = new AlertDialog.Builder(mActivity, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            exitBuilder = new AlertDialog.Builder(mActivity, AlertDialog.THEME_HOLO_LIGHT);
        }

        View view = View.inflate(mActivity, ResUtils.getInstance().getLayoutResByName("naf_commonsdk_wdialog"), null);

        TextView tv_title = (TextView) view.findViewById(ResUtils.getInstance().getIdResByName("tv_title"));
        tv_title.getPaint().setFakeBoldText(true);
        tv_title.setText(title);

        TextView tv_msg = (TextView) view.findViewById(ResUtils.getInstance().getIdResByName("tv_msg"));
        // Two leading tabs indent the first line of the message.
        tv_msg.setText("\t\t" + msg);

        TextView tv_confirm = (TextView) view.findViewById(ResUtils.getInstance().getIdResByName("confi"));
        tv_confirm.getPaint().setFakeBoldText(true);
        // The confirm label comes from the ks_base_Confirm resource, so msg2 is not used in this
        // variant.
        tv_confirm.setText(mActivity.getResources().getString(ResUtils.getInstance().getStringResByName("ks_base_Confirm")));

        RelativeLayout rl_confirm = view.findViewById(ResUtils.getInstance().getIdResByName("rl_confrim"));

        exitBuilder.setView(view);
        exitBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onDismiss();
                }
                mDialog = null;
            }
        });
        // The whole rl_confrim layout is the tap target, not just the label text.
        rl_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.clickConfirm();
                }
                mDialog.dismiss();
            }
        });


        return exitBuilder.create();
    }

    @SuppressLint("NewApi")
    private AlertDialog initNormalDialog() {
        AlertDialog.Builder exitBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0以上
            exitBuilder = new AlertDialog.Builder(mActivity, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            exitBuilder = new AlertDialog.Builder(mActivity, AlertDialog.THEME_HOLO_LIGHT);
        }

        // Only title and msg are used. The builder keeps its default cancelable setting, so back
        // presses can still close this dialog and trigger the dismiss listener.
        View view = View.inflate(mActivity, ResUtils.getInstance().getLayoutResByName("naf_commonsdk_ndialog"), null);

        TextView tv_title = (TextView) view.findViewById(ResUtils.getInstance().getIdResByName("naf_commonsdk_tv_title"));
        tv_title.setText(title);

        TextView tv_msg = (TextView) view.findViewById(ResUtils.getInstance().getIdResByName("naf_commonsdk_tv_content"));
        tv_msg.setText(msg);

        TextView tv_confirm = (TextView) view.findViewById(ResUtils.getInstance().getIdResByName("naf_commonsdk_tv_comfi"));

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.clickConfirm();
                }
                mDialog.dismiss();
            }
        });
        exitBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onDismiss();
                }
                mDialog = null;
            }
        });
        exitBuilder.setView(view);
        return exitBuilder.create();
    }

}
