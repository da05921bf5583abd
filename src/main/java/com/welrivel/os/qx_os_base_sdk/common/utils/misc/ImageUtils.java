/*
 * Saves a bitmap as a JPEG in a fixed folder on external storage and asks the media scanner to
 * index it. Also renders a view into a bitmap by measuring and laying the view out itself.
 */
package com.welrivel.os.qx_os_base_sdk.common.utils.misc;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具类
 */
public class ImageUtils {

    /**
     * 保存bitmap到相册
     * @param context
     * @param bm
     * @return
     */
    public static boolean saveImageToGallery(Context context, Bitmap bm) {
        // 首先保存图片
        String albumPath = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + File.separator + "客服二维码";
        File appDir = new File(albumPath);
        // mkdir creates only the last folder. If the folder is still missing, opening the stream
        // throws, which is caught and gives false.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The file is named by the current time in milliseconds.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Compresses at JPEG quality 60 and returns that result, but the scan broadcast is
            // sent either way.
            boolean isSuccess = bm.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();
            fos.close();
            //发送通知告诉相册
            Uri uri = Uri.fromFile(file);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,uri));
            return isSuccess;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 将View转换为bitmap
     * @param view
     * @return
     */
    public static Bitmap convertViewToBitmap(View view) {
        // UNSPECIFIED with size 0 lets the view take whatever size it asks for, so this works on a
        // view never attached to a window.
        int width = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(width, height);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        // The returned bitmap is the view's drawing cache.
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }


}
