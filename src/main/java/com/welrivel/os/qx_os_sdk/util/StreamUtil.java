/*
 * Reads an InputStream to its end in 1 KB chunks and decodes the collected bytes as UTF-8.
 * inputStreamToString chains the two private helpers, and read or decode errors are only logged:
 * byteToString then returns null.
 */
package com.welrivel.os.qx_os_sdk.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class StreamUtil {
    private static final String TAG = "StreamUtil";
    /**
     * 读取流中的数据
     */
    private static byte[] readInputStream(InputStream inStream) {
        ByteArrayOutputStream outStream = null;
        try {
            byte[] buffer = new byte[1024];
            int len = 0;
            outStream = new ByteArrayOutputStream();
            // read returns -1 at end of stream; writing only len bytes copies a short final chunk
            // exactly, e.g. 2500 bytes arrive as 1024, 1024 and 452.
            while ((len = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
            outStream.close();
            // The caller's stream is closed here after a full read, so it cannot be reused
            // afterwards.
            inStream.close();
        } catch (Exception e) {
            Logger.d(TAG, "readInputStream()方法异常：" + e.getMessage()
                    + e.getCause());
        }
        return outStream.toByteArray();
    }

    /**
     * 流中的数据转换为字符串
     */

    private static String byteToString(byte[] data) {
        String res = null;
        try {
            res = new String(data, "UTF-8");
        } catch (Exception e) {
            Logger.d(TAG, "byteToString()方法异常：" + e.getMessage()
                    + e.getCause());
        }
        return res;

    }

    public static String inputStreamToString(InputStream inStream) {
        return byteToString(readInputStream(inStream));
    }
}
