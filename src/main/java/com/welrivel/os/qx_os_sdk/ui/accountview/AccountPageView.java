/*
 * Builds an account page by inflating a layout looked up by resource name, showing the current
 * user's name and uid taken from the hosting account activity, and wiring three item rows. One row
 * opens the bind-other-account screen. One shows a switch-account dialog stretched to 80% of the
 * screen height. One asks for confirmation, then sets a new-game flag on the shared session, sends
 * a user-change broadcast and finishes the activity. The activity comes in through setActivity,
 * while the dialog's Activity is found by unwrapping the view's context.
 */
package com.welrivel.os.qx_os_sdk.ui.accountview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.welrivel.os.qx_os_sdk.AccountActivity;
import com.welrivel.os.qx_os_sdk.WelrivelService;
import com.welrivel.os.qx_os_sdk.bind_other_account.BindOtherAccountActivity;
import com.welrivel.os.qx_os_sdk.switch_orher_account.SwitchOtherAccountDialog;
import com.welrivel.os.qx_os_sdk.ui.AccountPageItemView;
import com.welrivel.os.qx_os_sdk.ui.BaseAccountView;
import com.welrivel.os.qx_os_sdk.ui.dialog.BaseHintDialog;
import com.welrivel.os.qx_os_sdk.util.ResUtils;

import java.lang.ref.WeakReference;

public class AccountPageView extends BaseAccountView{

    /**
     * The three clickable rows, bound from the inflated layout in init.
     */
    private AccountPageItemView itemAccountManager;
    private AccountPageItemView itemSwitchAccount;
    private AccountPageItemView itemBeginNewGame;
    /**
     * The weak reference is read straight back into the strong field below, so that field keeps
     * the activity reachable for as long as this view exists.
     */
    private WeakReference<AccountActivity> accountActivityWeakReference;
    private AccountActivity accountActivity;

    /**
     * Every constructor ends in init, so the layout is built whichever constructor the inflater
     * picks.
     */
    public AccountPageView(Context context) {
        super(context);
        init(context);
    }

    public AccountPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AccountPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){

        // Layout and ids are resolved by name against the running app's package at runtime;
        // getIdentifier returns 0 when a name does not exist.
        LayoutInflater.from(context).inflate(getResources().getIdentifier(
                "welrivel_account_page","layout",context.getPackageName()),
                this);

        TextView tv3kAccount = findViewById(getResources().getIdentifier(
                "welrivel_tv_3k_account","id",context.getPackageName()));
        TextView tv3kId = findViewById(getResources().getIdentifier(
                "welrivel_tv_3k_id","id",context.getPackageName()));
        // The localized label is used as a prefix and the user's name is appended to it.
        String string = getResources().getString(ResUtils.getInstance().getStringResByName("ks_Account2"));
        tv3kAccount.setText(string + accountActivity.user.getName());
        tv3kId.setText("ID:" + accountActivity.user.getUid());

        itemAccountManager = findViewById(getResources().getIdentifier(
                "welrivel_account_manager","id",context.getPackageName()));
        itemSwitchAccount = findViewById(getResources().getIdentifier(
                "welrivel_switch_account","id",context.getPackageName()));
        itemBeginNewGame = findViewById(getResources().getIdentifier(
                "welrivel_begin_new_game","id",context.getPackageName()));

        itemAccountManager.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BindOtherAccountActivity.launch(getContext());
            }
        });

        itemSwitchAccount.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoicesDialog();
            }
        });

        itemBeginNewGame.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is kept in a field so the listeners below can dismiss it; each click
                // builds a new dialog and replaces the old reference.
                baseHintDialog = new BaseHintDialog(getContext());
                baseHintDialog.setTitle(getContext().getResources().getString(
                        ResUtils.getInstance().getStringResByName("ks_Notice")));
                baseHintDialog.setContent(getContext().getResources().getString(
                        ResUtils.getInstance().getStringResByName("ks_begin_new_game_tips")));
                baseHintDialog.showBottomAction();
                // The first listener only closes the dialog; the second confirms the new game.
                baseHintDialog.setBottomActionClick(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        baseHintDialog.dismiss();
                    }
                }, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        baseHintDialog.dismiss();
                        // The session flag is written before the broadcast is sent and before the
                        // activity is finished.
                        WelrivelService.mSession.startNewGameType = 1;
                        Intent intent = new Intent();
                        // An implicit broadcast that carries only this action string and no
                        // extras.
                        intent.setAction("cn.welrivel.change.user");
                        getContext().sendBroadcast(intent);
                        accountActivity.finish();
                    }
                });

                baseHintDialog.show();
            }
        });

    }


    private BaseHintDialog baseHintDialog;
    private void showChoicesDialog() {
        // The dialog is given the Activity found by walking the context chain, and the two boolean
        // flags are passed through unchanged.
        SwitchOtherAccountDialog switchOtherAccountDialog = new SwitchOtherAccountDialog(
                getActivityFromView(this),false,true);
        String title = getContext().getString(ResUtils.getInstance().getStringResByName("ks_SwitchAccount"));
        switchOtherAccountDialog.setTitleText(title);
        // Html.fromHtml turns markup in the tip string into styled spans.
        android.text.Spanned content = Html.fromHtml(getContext().getString(
                ResUtils.getInstance().getStringResByName("ks_switch_account_tips")));
        switchOtherAccountDialog.setContentText(content);
        switchOtherAccountDialog.show();
        // The window height is changed after show(), which overrides the height the dialog was
        // shown with.
        Window window = switchOtherAccountDialog.getWindow();
        Display d = ((Activity) getContext()).getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        // Only the height changes, to 80% of the display height; for example a 2000 px display
        // gives 1600 px.
        p.height = (int)(d.getHeight() * 0.8);
        window.setAttributes(p);
    }

    @Override
    public void setActivity(AccountActivity accountActivity){
        accountActivityWeakReference = new WeakReference<>(accountActivity);
        this.accountActivity = accountActivityWeakReference.get();
    }

    /**
     * Follows getBaseContext through nested ContextWrappers until one is an Activity; for a
     * ContextThemeWrapper around an Activity that takes one step, and null comes back if the chain
     * ends without one.
     */
    public static Activity getActivityFromView(View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
