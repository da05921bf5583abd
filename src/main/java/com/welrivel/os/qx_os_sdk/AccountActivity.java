/*
 * Runs an account center screen with four tabbed pages (hot, gifts, walkthrough, account) shown
 * one at a time in a single container, plus sub-views pushed on top of them. Callers use
 * startAccountActivity, which puts the tab index and optional sub-view id into the intent.
 * onCreate copies the session into the static user, builds the pages and selects the tab.
 * pushView2Stack and popViewFromStack keep the top of mViewStack as the only child of centerView,
 * and the back and close buttons walk that stack or finish. A background task then fetches more
 * user details into the same user object and, when a sub-view id was given, switches back and
 * close to finishing directly.
 */
package com.welrivel.os.qx_os_sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrivel.os.qx_os_sdk.api.ApiClientAccount;
import com.welrivel.os.qx_os_sdk.entry.User;
import com.welrivel.os.qx_os_sdk.ui.BaseAccountView;
import com.welrivel.os.qx_os_sdk.ui.BaseAccountView.OnRefreshView;
import com.welrivel.os.qx_os_sdk.ui.accountview.AccountPageView;
import com.welrivel.os.qx_os_sdk.ui.accountview.GiftPageView;
import com.welrivel.os.qx_os_sdk.ui.accountview.GongLuePageView;
import com.welrivel.os.qx_os_sdk.ui.accountview.HotPageView;
import com.welrivel.os.qx_os_sdk.util.DialogHelper;
import com.welrivel.os.qx_os_sdk.util.LogUtil;
import com.welrivel.os.qx_os_sdk.util.ResUtils;
import com.welrivel.os.qx_os_sdk.util.ToastUitl;

import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的账户界面
 * 
 */
public class AccountActivity extends Activity implements OnClickListener {

    /**
     * Set in onCreate and not reset in onDestroy, so it refers to the last instance created.
     */
    private static AccountActivity mInstance = null;

    /**
     * Highlight text color for the selected tab, read in findViews; it stays 0 until then.
     */
    private int navColor = 0;

    /**
     * Selected and unselected tab icons in the order hot, gifts, walkthrough, account; their
     * bounds are set in initDrawables because setCompoundDrawables draws with each drawable's own
     * bounds.
     */
    private Drawable icon1On,icon1Off,icon2On,icon2Off,icon3On,icon3Off,icon4On,icon4Off;

    private LinearLayout parentView,accountBottomView;
    private RelativeLayout centerView;


    /**
     * Navigation history. Each push adds the view even if it is already in the stack, so tapping
     * tabs makes it grow, and popViewFromStack finishes the activity once only one view is left.
     */
    private Stack<View> mViewStack = new Stack<View>();

    private Button btnHot,btnLibao,btnGonglue,btnAccount;
    private Button backView;
    public TextView titleView;
    private ImageView welrivel_close;

    //几个主要界面，热门,礼包,攻略,账户
    private HotPageView hotPageView;
    private AccountPageView accountPageView;
    private GongLuePageView gongLuePageView;
    private GiftPageView giftPageView;
	
    Dialog loadDialog;

    /**
     * Static and rebuilt in every onCreate from WelrivelService.mSession, so any page view reading
     * it sees the latest activity's user.
     */
    public static User user;// 用户信息
    public static List<OnRefreshView> onRefreshViews;//界面需要刷新的回调。

    /**
     * Tab titles indexed like the changePage tags: 0 hot, 1 gifts, 2 walkthrough, 3 account.
     */
    private String[] tabsString = new String[4];

    private View mCurrentView;

    /**
     * Nonzero when a caller asked for a sub-view; with the value 1, back and close return a result
     * if the user's real-name status is 1.
     */
    private int openViewId;// 打开界面第2个
    private String extend;//打开界面第三个
    /**
     * Returns the instance last set in onCreate, or null before the first one.
     */
    public static AccountActivity getInstance() {
        return mInstance;
    }

    /**
     * Becomes true only after the user-info request returns a non-null response and openViewId is
     * nonzero; while it is true, back and close finish instead of walking the stack.
     */
    boolean isOpenSubView = false;

    /**
     *
     * @param mActivity
     * @param page_index  打开第几个子界面
     */
    public static void startAccountActivity(Activity mActivity, int page_index) {
        // Passes openViewId 0 and no extend, so neither extra is written and the screen opens in
        // plain tab mode.
        startAccountActivity(mActivity, page_index, 0,null);

    }

    /**
     * 显示账户中心
     * @param mActivity
     * @param page_index 启动第几个子控件
     * @param openViewId 指定一个复写的子界面
     */
    public static void startAccountActivity(Activity mActivity, int page_index,
                                            int openViewId,String extend) {

        // 创建跳转意图
        Intent intent = new Intent(mActivity, AccountActivity.class);
        intent.putExtra("page_index", page_index);
        // 0 is the default read back in onCreate, so it is not written to the intent.
        if(openViewId!=0){
            // 标记以子类型的样式打开界面
            intent.putExtra("open_view", openViewId);
        }
        if(!TextUtils.isEmpty(extend)){
            intent.putExtra("extend",extend);
        }
        // Request code 0; finishResult answers with result code 0 and a "code" extra.
        mActivity.startActivityForResult(intent,0);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first because the title lookups below go through mInstance.
        mInstance = this;

        // Titles are looked up by resource name through ResUtils, and their order must match the
        // tags used in changePage and changeNavColor.
        tabsString = new String[] {
                mInstance.getResources().getString(ResUtils.getInstance().getStringResByName("ks_HotPot2")),
                mInstance.getResources().getString(ResUtils.getInstance().getStringResByName("ks_GamePacks2")),
                mInstance.getResources().getString(ResUtils.getInstance().getStringResByName("ks_WalkThrough2")),
                mInstance.getResources().getString(ResUtils.getInstance().getStringResByName("ks_Account"))
        };

        isOpenSubView = false;
        setContentView( getResources().getIdentifier("welrivel_account", "layout", getPackageName()) );
        // Without a session there is no user to show, so the activity finishes and returns before
        // findViews and before the user-info task starts.
        if(WelrivelService.mSession == null) {
            finish();
            return;
        }

        openViewId = getIntent().getIntExtra("open_view", 0);// 打开界面第2个
        if(getIntent().hasExtra("extend")){
            extend = getIntent().getStringExtra("extend");//打开界面第三个
        }

    	// The static user is rebuilt from the session first so the page views can read it; the
    	// background task later adds birthday, gender and other details to this same object.
    	user = new User();
        user.setUid(WelrivelService.mSession.sessionId);
    	user.setName(WelrivelService.mSession.userName);
    	user.setMobile(WelrivelService.mSession.mobile);
        user.setChargeLimit(WelrivelService.mSession.chargeLimit);
        user.setChargeLimitViewCfg(WelrivelService.mSession.chargeLimitViewCfg);
        user.setRealNameStatus(WelrivelService.mSession.realNameStatus);

        // Order matters here. initDrawables must run before changePage because changeNavColor
        // attaches the icons. initViews already pushes hotPageView, so opening with page_index 2
        // leaves the stack as [hot, gonglue].
        findViews();
        initViews();
        initDrawables();

    	// 切换到指定页面,改变底部颜色
        this.changePage(getIntent().getIntExtra("page_index", 0));
    	// Runs on a new cached thread pool instead of AsyncTask's default serial executor;
    	// onDestroy cancels the task through this field.
    	getUserInfo = new getUserInfo();
    	getUserInfo.executeOnExecutor(Executors.newCachedThreadPool());
    }

    private void findViews() {
        // Ids are resolved by name at runtime, and getIdentifier returns 0 when the layout lacks
        // that name.
        parentView = (LinearLayout) findViewById(getResources().getIdentifier("welrivel_parent", "id", getPackageName()));
        centerView = (RelativeLayout) findViewById(getResources().getIdentifier("welrivel_center_view", "id", getPackageName()));
        titleView = (TextView) findViewById(getResources().getIdentifier("welrivel_title", "id", getPackageName()));

        btnHot = (Button) findViewById(getResources().getIdentifier("welrivel_btn_hot", "id", getPackageName()));
        btnLibao = (Button) findViewById(getResources().getIdentifier("welrivel_btn_libao", "id", getPackageName()));
        btnGonglue = (Button) findViewById(getResources().getIdentifier("welrivel_btn_gonglue", "id", getPackageName()));
        btnAccount = (Button) findViewById(getResources().getIdentifier("welrivel_btn_account", "id", getPackageName()));

        accountBottomView = (LinearLayout) findViewById(getResources().getIdentifier("welrivel_account_bottom", "id", getPackageName()));
        backView = (Button) findViewById(getResources().getIdentifier("welrivel_back", "id", getPackageName()));
        welrivel_close  = (ImageView) findViewById(getResources().getIdentifier("welrivel_close", "id", getPackageName()));

        btnHot.setOnClickListener(this);
        btnLibao.setOnClickListener(this);
        btnGonglue.setOnClickListener(this);
        btnAccount.setOnClickListener(this);

        backView.setOnClickListener(this);
        welrivel_close.setOnClickListener(this);

        navColor = getResources().getColor(getResources().getIdentifier("welrivel_gonelue_nav", "color", getPackageName()));
    }

    private void initViews() {
    	hotPageView = new HotPageView(this);
    	accountPageView = new AccountPageView(this);
    	gongLuePageView = new GongLuePageView(this);
    	giftPageView = new GiftPageView(this);
        // Only the gift page gets this activity as its click listener; its clicks reach onClick,
        // where none of the branches match it.
        giftPageView.setOnClickListener(this);

    	hotPageView.setActivity(this);
    	accountPageView.setActivity(this);
    	gongLuePageView.setActivity(this);
    	giftPageView.setActivity(this);


    	// hotPageView becomes the bottom entry of the stack, which popViewFromStack never removes.
    	mCurrentView = hotPageView;
        pushView2Stack(mCurrentView);
        titleView.setText(tabsString[0]);

    }

    /** 添加一个新的界面 */
    public void pushView2Stack(View v) {
        //移除所有子界面
        centerView.removeAllViews();
        // Focus is cleared on the old top before it is replaced; this is skipped on the first
        // push, when the stack is empty.
        if (mViewStack.size() > 0) {
            mViewStack.peek().clearFocus();
        }
        mViewStack.push(v);
        this.mCurrentView = v;

        //添加自定义界面
        centerView.addView(v);
        v.requestFocus();
    }

    public View popViewFromStack() {
        // With one view left, going back means leaving the screen, so the activity finishes and
        // null is returned.
        if (mViewStack.size() > 1) {
            try{
                // The view being left refreshes itself first; any exception is printed and
                // swallowed so the pop still happens.
                if(mCurrentView instanceof BaseAccountView){
                    BaseAccountView mCurrentView1 = (BaseAccountView) mCurrentView;
                    mCurrentView1.refreshView();
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            mViewStack.pop().clearFocus();
            View v = mViewStack.peek();
            mCurrentView = v;
            centerView.removeAllViews();
            centerView.addView(v);
            v.requestFocus();

            // Going back to the account page resets its title, since sub-views can change it
            // through setTitle, and reloads its data.
            if(mCurrentView == accountPageView){
                setTitle(tabsString[3]);
                // 刷新界面
                accountPageView.refreshView();
            }
            return v;
        } else {
            this.finish();
        }

        return null;
    }

    @Override
    public void onClick(View v) {

        if (v == btnHot) {
            this.changePage(0);
        } else if (v == btnLibao) {
            this.changePage(1);
        } else if (v == btnGonglue) {
            this.changePage(2);
        } else if (v == btnAccount) {
            this.changePage(3);
        } else if(backView == v){

            //网页界面处于活动状态且可后退时,网页后退
            if (BaseAccountView.webViewPage != null &&  mCurrentView == BaseAccountView.webViewPage){
                // While the shared web page is on top, stepping back inside its history comes
                // before the stack.
                if(AccountPageView.webViewPage.webView.canGoBack()){
                    AccountPageView.webViewPage.webView.goBack();
                    return;
                }
            }

            // In sub-view mode, back leaves the screen at once; only openViewId 1 together with
            // realNameStatus 1 reports finishResult(0) to the caller.
            if(isOpenSubView){
                // 打开子界面要求结束
                if(openViewId!=1){
                    this.finish();
                }else{
                    if (user.getRealNameStatus() == 1) {
                        finishResult(0);
                    }else{
                        this.finish();
                    }
                }
            }else{
                //处于首页时直接关闭
                if(mCurrentView == hotPageView ||
                        mCurrentView == accountPageView ||
                        mCurrentView == gongLuePageView ||
                        mCurrentView == giftPageView){
                    this.finish();
                }else{
                    // After any pop the bottom bar is shown again, whatever the view below it is.
                    popViewFromStack();

                    // 显示底部按钮
                    this.showBottom();
                }
            }
        } else if(v == welrivel_close){
            if(isOpenSubView){
                // 打开子界面要求结束
                if(openViewId!=1){
                    this.finish();
                }else{
                    if (user.getRealNameStatus() == 1) {
                        finishResult(0);
                    }else{
                        this.finish();
                    }
                }
            }else{
                // Unlike the back button, close does not step back inside the web page. If the
                // page can go back, the whole web view is popped; otherwise the activity finishes.
                if (BaseAccountView.webViewPage != null &&  mCurrentView == BaseAccountView.webViewPage){
                    if(AccountPageView.webViewPage.webView.canGoBack()){
                        popViewFromStack();
                        // 显示底部按钮
                        this.showBottom();
                        return;
                    }
                }
                this.finish();
            }
        }
    }

    /**
     * 结束性界面
     */
    public void finishResult(int code){
        Intent intent = new Intent();
        intent.putExtra("code", code);
        // Result code 0 has the same value as Activity.RESULT_CANCELED, so the caller must read
        // the "code" extra to tell this exit apart.
        setResult(0, intent);
        finish();
    }

    /**
     * 隐藏底部按钮
     */
    public void hideBottom() {
        // Visibility is checked first, so repeated calls do nothing.
        if(this.accountBottomView.getVisibility() == View.VISIBLE) {
            this.accountBottomView.setVisibility(View.GONE);
        }
    }


    public void showBottom() {
            accountBottomView.setVisibility(View.VISIBLE);
    }

    /**
     * 回退键
     */
    @Override
    public void onBackPressed() {

        if (BaseAccountView.webViewPage != null &&  mCurrentView == BaseAccountView.webViewPage){
            if(AccountPageView.webViewPage.webView.canGoBack()){
                AccountPageView.webViewPage.webView.goBack();
                return;
            }
        }

        // finish() only schedules the close, so this call still continues into the checks below.
        if(isOpenSubView){
            this.finish();
        }

        // From any of the four tab pages this finishes the activity, even when older views remain
        // on the stack.
        if(mCurrentView == hotPageView ||
                mCurrentView == giftPageView ||
                mCurrentView == gongLuePageView ||
                mCurrentView == accountPageView){
            // 点中4个项目,直接关闭.
            super.onBackPressed();
        }else{
            // 显示底部按钮
            popViewFromStack();
            this.showBottom();
        }
    }


    /**
     * Each tab tap pushes its page again on top of the stack; an unknown tag pushes nothing, but
     * the bottom bar is still shown.
     */
    private void changePage(int tag) {
        // 加载界面
        switch (tag) {
            case 0:
                pushView2Stack(hotPageView);
                changeNavColor(0);
                LogUtil.setMenulog(this, 0);
                break;
            case 1:
                pushView2Stack(giftPageView);
                changeNavColor(1);
                LogUtil.setMenulog(this, 1);
                break;
            case 2:
                pushView2Stack(gongLuePageView);
                changeNavColor(2);
                LogUtil.setMenulog(this, 2);
                break;
            case 3:
                pushView2Stack(accountPageView);
                changeNavColor(3);
                LogUtil.setMenulog(this, 3);
                break;
            default:
                break;
        }

        // 显示底部按钮
        this.showBottom();
    }

    /**
     * All four tabs are reset to black text and the off icon, then the chosen one is highlighted
     * and its title set. Tags 0 to 3 leave exactly one tab selected; any other tag leaves none
     * selected and the title unchanged.
     */
    private void changeNavColor(int tag) {
        btnHot.setTextColor(Color.BLACK);
        btnHot.setCompoundDrawables(null, icon1Off, null, null);
        btnLibao.setTextColor(Color.BLACK);
        btnLibao.setCompoundDrawables(null, icon2Off, null, null);
        btnGonglue.setTextColor(Color.BLACK);
        btnGonglue.setCompoundDrawables(null, icon3Off, null, null);
        btnAccount.setTextColor(Color.BLACK);
        btnAccount.setCompoundDrawables(null, icon4Off, null, null);
        switch (tag) {
            case 0:
                titleView.setText(tabsString[0]);
                btnHot.setTextColor(navColor);
                btnHot.setCompoundDrawables(null, icon1On, null, null);
                break;
            case 1:
                titleView.setText(tabsString[1]);
                btnLibao.setTextColor(navColor);
                btnLibao.setCompoundDrawables(null, icon2On, null, null);
                break;
            case 2:
                titleView.setText(tabsString[2]);
                btnGonglue.setTextColor(navColor);
                btnGonglue.setCompoundDrawables(null, icon3On, null, null);
                break;
            case 3:
                titleView.setText(tabsString[3]);
                btnAccount.setTextColor(navColor);
                btnAccount.setCompoundDrawables(null, icon4On, null, null);
                break;
            default:
                break;
        }

    }

    private void initDrawables() {
        icon1On = getResources().getDrawable(getResources().getIdentifier("welrivel_home_hots_on", "drawable", getPackageName()));
        icon2On = getResources().getDrawable(getResources().getIdentifier("welrivel_home_gifts_on", "drawable", getPackageName()));
        icon3On = getResources().getDrawable(getResources().getIdentifier("welrivel_home_gonglue_on", "drawable", getPackageName()));
        icon4On = getResources().getDrawable(getResources().getIdentifier("welrivel_home_account_on", "drawable", getPackageName()));

        icon1Off = getResources().getDrawable(getResources().getIdentifier("welrivel_home_hots_off", "drawable", getPackageName()));
        icon2Off = getResources().getDrawable(getResources().getIdentifier("welrivel_home_gifts_off", "drawable", getPackageName()));
        icon3Off = getResources().getDrawable(getResources().getIdentifier("welrivel_home_gonglue_off", "drawable", getPackageName()));
        icon4Off = getResources().getDrawable(getResources().getIdentifier("welrivel_home_account_off", "drawable", getPackageName()));

        setDrawableBounds(icon1On);
        setDrawableBounds(icon2On);
        setDrawableBounds(icon3On);
        setDrawableBounds(icon4On);

        setDrawableBounds(icon1Off);
        setDrawableBounds(icon2Off);
        setDrawableBounds(icon3Off);
        setDrawableBounds(icon4Off);
    }

    private void setDrawableBounds(Drawable drawable) {
        // setCompoundDrawables uses these bounds; without them a drawable keeps its default empty
        // bounds and draws at zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    }


    /**
     * Overloads Activity.setTitle(CharSequence) for String arguments and writes the custom title
     * bar, not the window title.
     */
    public void setTitle(String str) {
        titleView.setText(str);
    }



    /**
     * Kept so onDestroy can cancel the request.
     */
    getUserInfo getUserInfo;
    // 用户信息
    class getUserInfo extends AsyncTask<Integer, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(isCancelled())
                return;

            // A non-cancelable progress dialog blocks the screen until onPostExecute dismisses it.
            loadDialog = DialogHelper.showProgress(AccountActivity.this, "", false);
            loadDialog.show();
        }

        @Override
        protected String doInBackground(Integer... params) {
            if(isCancelled())
                return null;

            // Runs off the UI thread; onPostExecute treats a null result as failure.
            return ApiClientAccount.getInstance(AccountActivity.this).userInfo();
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismissed before anything else, so every outcome below closes it.
            if(loadDialog != null)
                loadDialog.dismiss();

            if(isCancelled())
                return;

            if (result == null) {
                ToastUitl.ToastMessage(AccountActivity.this, mInstance.getResources().getString(ResUtils.getInstance().getStringResByName("ks_GetUserInfoFail")));
            }else {
                try {
                    JSONObject jsonObject = new JSONObject(result);

                    // A nonzero code shows the server's msg, and the user keeps only the fields
                    // copied from the session.
                    if (jsonObject.getInt("code") != 0) {
                        ToastUitl.ToastMessage(AccountActivity.this, "!!!!!!!!!"+jsonObject.getString("msg"));
                    } else {// 获取用户信息成功
                        // parseJsonData extracts the payload; getString throws JSONException on
                        // the first missing key, so the fields assigned before it stay set and the
                        // later ones stay unset.
                        String data = ApiClientAccount.getInstance(AccountActivity.this).parseJsonData(result);
                        JSONObject dataJSONObject = new JSONObject(data);
                        user.birthday = dataJSONObject.getString("birthday");
                        user.gender = dataJSONObject.getString("sex");
                        user.job = dataJSONObject.getString("occupation");
                        user.province = dataJSONObject.getString("province");
                        user.city = dataJSONObject.getString("city");
                        user.setEmail(dataJSONObject.getString("email"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached for any non-null response, including error codes and parse failures.
                openSubView();
            }
        }

        /**
         * Switches isOpenSubView on once, and only when a sub-view id was requested.
         */
        public void openSubView(){
            if(openViewId == 0){
                return;
            }
            if(isOpenSubView){
                return;
            }
            isOpenSubView = true;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel(true) may interrupt the running request; onPostExecute checks isCancelled before
        // touching the screen.
        if(getUserInfo != null){
            getUserInfo.cancel(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 with RESULT_OK carries the other-login parameters, which go to the login
        // callback before the screen closes; any other result is ignored.
        if(requestCode == 1&&resultCode==Activity.RESULT_OK){
            Map<String,String> ps = (Map<String, String>) data.getSerializableExtra("otherLoginParams");

            WelrivelService.loginCallBack.otherLoginCallback(0, true, ps);
            finish();
        }

    }
}
