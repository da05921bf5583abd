/*
 * Shows a notice dialog that cannot be cancelled, built from an InitNoticeInfo passed in the
 * fragment arguments. onCreate reads that info and turns on density adaptation. onStart sizes the
 * window once per view, and onCreateView shows either text or an image fetched by
 * DownloadImageTask for the current orientation. Tapping the image opens the notice URL in an
 * in-app web page activity or through a view intent. onDestroyView cancels the download, notifies
 * the optional onCancelListener and undoes the density adaptation begun in onCreate.
 */
package com.welrivel.os.qx_os_base_sdk.common.ui;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.welrivel.os.qx_os_base_sdk.common.bean.InitNoticeInfo;
import com.welrivel.os.qx_os_base_sdk.common.utils.misc.DensityUtils;
import com.welrivel.os.qx_os_base_sdk.common.utils.misc.FLogger;
import com.welrivel.os.qx_os_base_sdk.common.utils.misc.ResUtils;
import com.welrivel.os.qx_os_base_sdk.common.utils.misc.UIUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.net.URL;

public class LoginNoticeDialog extends DialogFragment {

    /**
     * Argument key for the InitNoticeInfo; onCreateView reads the info without a null check, so
     * the view cannot be built without it.
     */
    public static final String KEY_LOGINNOTICE_INFO = "LoginNoticeInfo";

    private DownloadImageTask downloadImageTask;
    private onCancelListener onCancelListener;

    private TextView mBtn;
    private TextView mTvTitle;
    private TextView mTvContent;
    private ImageView mIvContent;
    private LinearLayout mContent;
    private ImageView mIvClose;

    /**
     * Set once onStart has sized the window and cleared in onDestroyView, so sizing happens once
     * per created view rather than on every start.
     */
    private boolean isStart;

    private InitNoticeInfo initNoticeInfo;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Undone by DensityUtils.cancelAdaptScreen in onDestroyView.
        DensityUtils.setDensity(getActivity().getApplication(), getActivity());
        setStyle(STYLE_NORMAL, ResUtils.getInstance().getStyleResIDByName("welrivel_guide_dialog"));
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey(KEY_LOGINNOTICE_INFO)) {
                initNoticeInfo = (InitNoticeInfo) bundle.get(KEY_LOGINNOTICE_INFO);
            }
        }
    }

    @Override
    public void onStart() {
        if (!isStart && getDialog() != null) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
            FLogger.e("onStart before : width = " + lp.width + " height = " + lp.height);
            // Portrait uses 225 dp converted by dip2px and a height of 1.5 times that width, so
            // 450 px wide gives 675 px tall; landscape uses a fixed 330 by 220 dp box.
            if (UIUtil.isOritationVertical(getActivity())) {
                lp.width = UIUtil.dip2px(getActivity(), 225);
                lp.height = (int) (lp.width * 1.5);
            } else {
                lp.width = UIUtil.dip2px(getActivity(), 330);
                lp.height = UIUtil.dip2px(getActivity(), 220);
                FLogger.e("onStart after : width = " + lp.width + " height = " + lp.height);
            }
            isStart = true;
            if(window != null){
                window.setLayout(lp.width, lp.height);
            }
        }

        // Called after the size is set; DialogFragment shows its dialog in onStart, so the window
        // already has its final size when it appears.
        super.onStart();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requestWindowFeature must run before content is attached to the window, which
        // DialogFragment does only after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside touches do nothing, leaving btn_ok and iv_close as the only
        // ways to dismiss.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        View rootView = inflater.inflate(ResUtils.getInstance().getLayoutResByName("naf_commonsdk_login_notic_dialog"), container, false);
        mIvContent = rootView.findViewById(ResUtils.getInstance().getIdResByName("iv_content"));
        mTvContent = rootView.findViewById(ResUtils.getInstance().getIdResByName("tv_content"));
        mBtn = rootView.findViewById(ResUtils.getInstance().getIdResByName("btn_ok"));
        mTvTitle = rootView.findViewById(ResUtils.getInstance().getIdResByName("tv_title"));
        mContent = rootView.findViewById(ResUtils.getInstance().getIdResByName("ll_content"));
        mIvClose = rootView.findViewById(ResUtils.getInstance().getIdResByName("iv_close"));

        mIvClose.setColorFilter(ContextCompat.getColor(getActivity(), ResUtils.getInstance().getColorResIDByName("ks_base_easyorange")));

        // A null or empty title is shown as an empty string.
        mTvTitle.setText(TextUtils.isEmpty(initNoticeInfo.getTitle()) ? "" : initNoticeInfo.getTitle());
        mTvContent.setMovementMethod(LinkMovementMethod.getInstance());

        // Text mode needs both URLs empty. If only one is set, image mode is still taken and the
        // current orientation may pick the empty one; that download then returns null and no image
        // appears.
        if (TextUtils.isEmpty(initNoticeInfo.getImage()) && TextUtils.isEmpty(initNoticeInfo.getImage_land())) { // 无图时只显示文字

            mContent.setVisibility(View.VISIBLE);
            mIvContent.setVisibility(View.GONE);
            mIvClose.setVisibility(View.GONE);

            mTvContent.setText(initNoticeInfo.getContent());
        } else {
            mContent.setVisibility(View.GONE);
            // The image and close icon become visible only in onPostExecute after a successful
            // download.
            downloadImageTask = new DownloadImageTask(this, mIvContent, mIvClose);

            if(UIUtil.isOritationVertical(getActivity())){ // 竖屏横屏使用不同的图片比例
                downloadImageTask.execute(initNoticeInfo.getImage());
            }else{
                downloadImageTask.execute(initNoticeInfo.getImage_land());
            }

        }

        mIvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(initNoticeInfo.getUrl())) {
                    FLogger.e("无跳转url");
                } else {
                    // url_type 0 opens WebviewPageActivity, looked up by name at runtime, and only
                    // logs if that class is missing; any other value hands the URL to an
                    // ACTION_VIEW intent.
                    if ((initNoticeInfo.getUrl_type() == 0)) {
                        try {
                            Class<?> webviewPageActivity = Class.forName("com.welrivel.os.qx_os_sdk.WebviewPageActivity");
                            Intent webview = new Intent(getActivity(), webviewPageActivity);
                            webview.putExtra("webview_url", initNoticeInfo.getUrl());
                            webview.putExtra("flag", 1);
                            getActivity().startActivity(webview);
                        } catch (ClassNotFoundException e) {
                            FLogger.e("没有找到WebviewPageActivity");
                            e.printStackTrace();
                        }
                    } else {
                        Uri uri = Uri.parse(initNoticeInfo.getUrl());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        getActivity().startActivity(intent);
                    }
                }

            }
        });

        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return rootView;
    }

    /**
     * Does what show does but commits with commitAllowingStateLoss, so it can run after the host
     * has saved its state without an IllegalStateException. The reflection sets the private
     * mDismissed and mShownByMe flags as show would. If those fields cannot be reached, the error
     * is printed and the fragment is still added.
     */
    @Override
    public void showAllowingStateLoss(FragmentManager manager, String tag) {


        try {
            Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(this, false);
            Field shownByMe = DialogFragment.class.getDeclaredField("mShownByMe");
            shownByMe.setAccessible(true);
            shownByMe.set(this, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.add(this, tag);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * The listener is called from onDestroyView each time the view is torn down, not only when a
     * button dismisses the dialog.
     */
    public void setOnCancelListener(onCancelListener listener) {
        onCancelListener = listener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset so a recreated view is sized again in onStart.
        isStart = false;
        // A cancelled AsyncTask does not call onPostExecute, so no bitmap reaches views being
        // destroyed.
        if (downloadImageTask != null && !downloadImageTask.isCancelled()) {
            downloadImageTask.cancel(true);
        }

        if (onCancelListener != null) {
            onCancelListener.onCancel();
        }

        // 取消适配
        DensityUtils.cancelAdaptScreen(getActivity().getApplication(), getActivity());
    }

    public interface onCancelListener {
        void onCancel();
    }

    /**
     * Static and holding only weak references, so a pending download keeps neither the dialog nor
     * its views reachable; the result is dropped once either is gone.
     */
    private static class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {

        private final WeakReference<ImageView> weakImg;
        private final WeakReference<DialogFragment> weakDialog;
        private final WeakReference<ImageView> weakImgClose;

        DownloadImageTask(DialogFragment dialogFragment, ImageView img, ImageView close) {
            this.weakImg = new WeakReference<>(img);
            this.weakDialog = new WeakReference<>(dialogFragment);
            this.weakImgClose = new WeakReference<>(close);
        }

        protected Bitmap doInBackground(String... urls) {
            FLogger.e("正在下载");
            // Only the first URL is used; any failure, including an empty or malformed URL, is
            // printed and yields null.
            String urlDisplay = urls[0];
            Bitmap mIcon11 = null;
            try {
                mIcon11 = BitmapFactory.decodeStream(new URL(urlDisplay).openStream());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return mIcon11;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // A null bitmap means the fetch or decode failed, and the views are left unchanged.
            if (bitmap == null) {
                return;
            }
            if (weakImg.get() == null) {
                return;
            }
            if (weakDialog.get() == null) {
                return;
            }

            weakImg.get().setImageBitmap(bitmap);
            weakImg.get().setVisibility(View.VISIBLE);
            weakImgClose.get().setVisibility(View.VISIBLE);
            FLogger.e("下载完成");
        }
    }

}
