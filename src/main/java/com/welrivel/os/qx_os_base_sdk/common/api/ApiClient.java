/*
 * Sends HTTP requests on a background thread and returns results through ApiCallBack on the thread
 * that made the call. The naf POST path encrypts the parameter map into one field, decrypts the
 * reply's data field and maps it onto an IResponse class. The naf GET path passes HttpRequest's
 * typed result straight through. The Kaiser path form-posts name-value pairs with Apache
 * HttpClient, retries once and parses the body with Gson. Each path creates a Handler on the
 * calling thread, runs the request through ThreadUtils and posts the result back in a Message.
 */
package com.welrivel.os.qx_os_base_sdk.common.api;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.welrivel.os.qx_os_base_sdk.common.api.response.BasePostResponse;
import com.welrivel.os.qx_os_base_sdk.common.api.response.IBaseGetResponse;
import com.welrivel.os.qx_os_base_sdk.common.api.thread.ThreadUtils;
import com.welrivel.os.qx_os_base_sdk.common.bean.IResponse;
import cn.draritro.sdk.util.Encryption;
import cn.draritro.sdk.util.EncoderUtil;
import com.welrivel.os.qx_os_base_sdk.common.utils.log.FloggerPlus;
import com.welrivel.os.qx_os_base_sdk.common.utils.misc.FLogger;
import com.welrivel.os.qx_os_base_sdk.common.utils.misc.GsonUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;

public class ApiClient {

    private static final int SUCESS_CODE = 0;

    /**
     * Entry point for encrypted POST calls. clazz needs an accessible no-argument constructor,
     * because empty or unparsable replies are filled with clazz.newInstance().
     */
    public static void postNafCommonApi(final String url, final Map<String, String> info, final Class<? extends IResponse> clazz, final ApiCallBack callBack) {

        runThreadForPost(url, info, clazz, callBack);

    }

    private static void runThreadForPost(final String url, final Map<String, String> info, final Class<? extends IResponse> clazz, final ApiCallBack callBack) {

        // A Handler built with no arguments binds to the calling thread's Looper, so this must be
        // called from a thread that has one, such as the main thread; the callback runs there, not
        // on the worker.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                FloggerPlus.i("msg： " + msg);
                if (callBack != null) {
                    // msg.obj is never null here, because the worker substitutes an empty
                    // BasePostResponse when the request yields null.
                    BasePostResponse processedResult = (BasePostResponse) msg.obj;
                    FloggerPlus.i("processedResult： " + processedResult);

                    try {
                        IResponse response;

                        // 通信成功但获取到空数据，Data为null或空字符串，则processedResult取到的只有code与msg
                        if (processedResult.getData() == null || TextUtils.isEmpty(processedResult.getData().getD())) {
                            // With no payload, a default instance carries only the outer code and
                            // msg, so the caller still learns the call's status.
                            response = clazz.newInstance();
                            response.setCode(processedResult.getCode());
                            response.setMsg(processedResult.getMsg());
                        }
                        // 能够获取到processedResult的Data，赋值为返回response
                        else {
                            // 获取解密后的字符串
                            String dataInfo = "";
                            // By this point d holds decrypted plaintext when the reply succeeded;
                            // for a non-zero code processResultInfo leaves it as received.
                            String result = processedResult.getData().getD();
                            if (!TextUtils.isEmpty(result)) {
                                dataInfo += result;
                            }
                            dataInfo = dataInfo.trim();
                            FloggerPlus.i("plainText： " + dataInfo);

                            // 转换为gson实例
                            response = GsonUtil.GsonToBean(dataInfo, clazz);

                            // 缺省实例化
                            if (response == null) {
                                // GsonUtil may return null; the default instance means the
                                // callback never receives null from this branch.
                                response = clazz.newInstance();
                            }
                            FloggerPlus.i("response： " + response.getClass().getName());

                            // 使用外层返回的code和msg
                            response.setCode(processedResult.getCode());
                            // The outer code and msg overwrite any code or msg parsed from the
                            // decrypted body, so the envelope status always wins.
                            response.setMsg(processedResult.getMsg());
                        }

                        FloggerPlus.i("response： " + response);
                        callBack.onFinish(response);
                    } catch (Exception e) {
                        // Any exception, such as clazz lacking an accessible no-argument
                        // constructor, is only logged, and the callback is then not invoked at
                        // all.
                        FLogger.Ex("naf_sdk", e);
                    }
                }
            }
        };


        Runnable runnable = new Runnable() {
            @Override
            public void run() {

                // Runs on the background thread: the map is encrypted into p plus ts before
                // posting, and the reply is read as the BasePostResponse envelope.
                BasePostResponse result = HttpRequest.post(url, encodeNafParams(info), BasePostResponse.class);
                FloggerPlus.i("返回原始数据：%s", result);

                // 解密返回数据
                result = processResultInfo(result);
                FloggerPlus.i("返回解密数据：%s", result);
                if (result == null) {
                    // 通信失败时使用空实例
                    result = new BasePostResponse();
                }

                Message message = new Message();
                message.obj = result;
                handler.sendMessage(message);
            }
        };

        ThreadUtils.runInBackground(runnable);
    }

    /**
     * The GET variant does no parameter encryption or reply decryption; whatever HttpRequest.get
     * returns, including null, reaches the callback unchanged.
     */
    public static void getNafCommonApi(final String url, final Map<String, String> info, final Class<? extends IBaseGetResponse> clazz, final ApiCallBack callBack) {
        runThreadForGet(url, info, clazz, callBack);

    }

    private static void runThreadForGet(final String url, final Map<String, String> info, final Class<? extends IBaseGetResponse> clazz, final ApiCallBack callBack) {

        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                if (callBack != null) {
                    callBack.onFinish(msg.obj);
                }
            }
        };


        Runnable runnable = new Runnable() {
            @Override
            public void run() {

                IBaseGetResponse result = HttpRequest.get(url, info, clazz);
                FloggerPlus.i("返回原始数据: %s", result);

                Message message = new Message();
                message.obj = result;
                handler.sendMessage(message);
            }
        };

        ThreadUtils.runInBackground(runnable);
    }


    /**
     * A plain form-encoded POST without encryption; the reply body is parsed into clazz, which
     * needs a no-argument constructor for the fallback instance.
     */
    public static <T> void postKaiserCommonApi(final String url, final List<NameValuePair> info, final Class<T> clazz, final ApiCallBack callBack) {

        runThreadForKs(url, info, clazz, callBack);
    }

    private static <T> void runThreadForKs(final String url, final List<NameValuePair> info, final Class<T> clazz, final ApiCallBack callBack) {
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                T o = null;
                try {
                    if (callBack != null) {
                        // An empty body, which also covers a request where both attempts failed,
                        // yields onFinish(null) rather than a default instance.
                        if (TextUtils.isEmpty((String) msg.obj)) {
                            callBack.onFinish(null);
                            return;
                        }
                        o = GsonUtil.GsonToBean((String) msg.obj, clazz);
                        if (o == null)
                            o = clazz.newInstance();
                    }

                    callBack.onFinish(o);
                } catch (Exception e) {
                    FLogger.Ex("naf_sdk", e);
                }
            }
        };


        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                InputStream content = doRequestForKs(url, info);
                String result = readJsonData(content);
                if (TextUtils.isEmpty(result))
                    result = "";
                FLogger.d("Kaiser response result:" + result);
                Message message = new Message();
                message.obj = result;
                handler.sendMessage(message);
            }
        };

        ThreadUtils.runInBackground(runnable);
    }

    /**
     * Joins all lines without separators, so a multi-line body arrives as one line; null input or
     * a read error gives an empty string, and both streams are closed in every case.
     */
    private static String readJsonData(InputStream in) {
        if (in == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();

        BufferedReader bf = new BufferedReader(new InputStreamReader(in));
        try {
            String line = null;
            while ((line = bf.readLine()) != null) {
                sb.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            try {
                bf.close();
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * Returns the reply stream of the first attempt that gets HTTP 200, or null if both attempts
     * fail; the caller owns the stream and must close it.
     */
    private static InputStream doRequestForKs(String url, List<NameValuePair> info) {
        HttpClient client = getHttpClient();
        if (client == null)
            return null;

        InputStream is = null;
        HttpPost post = new HttpPost(url);
        post.setHeader("content-type", "application/x-www-form-urlencoded");
        // A null or empty list posts no entity; if encoding fails, the exception is printed and
        // the request likewise goes out with no body.
        if (info != null && info.size() != 0) {
            try {
                post.setEntity(new UrlEncodedFormEntity(info));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // At most two attempts. A non-200 status or a protocol or I/O error leads to a two-second
        // pause and the next try, and the pause also follows the last failed attempt.
        for (int i = 0; i < 2; i++) {
            try {
                HttpResponse execute = client.execute(post);
                int status = execute.getStatusLine().getStatusCode();
                FLogger.d("status == " + status);
                if (status == 200) {
                    is = execute.getEntity().getContent();
                    break;
                }
            } catch (ClientProtocolException e) {
                FLogger.d(e.getMessage());
            } catch (IOException e) {
                FLogger.d(e.getMessage());
            }
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
            }
        }


        return is;
    }

    /**
     * Builds a fresh DefaultHttpClient for each request, with 10000 ms connection and socket
     * timeouts.
     */
    private static HttpClient getHttpClient() {
        HttpClient client = new DefaultHttpClient();
        HttpParams params = client.getParams();
        params.setParameter("http.connection.timeout", 10000);
        params.setParameter("http.socket.timeout", 10000);
        return client;
    }

    // 生成http请求参数
    private static Map<String, String> encodeNafParams(Map<String, String> info) {
        // Encrypts the whole parameter map as one JSON string; the sent map holds only p, the
        // ciphertext, and ts, the random value from which the key is rebuilt.
        String json = GsonUtil.GsonToString(info);
        FloggerPlus.i("加密前的参数");
        FloggerPlus.json(json);
        String ts = getRandomMd5string();
        String md5string = EncoderUtil.encodeByMD5(ts);
        String md5String1 = md5string + md5string;
        String key1 = getEncKey(md5String1, System.currentTimeMillis() + "");
        // The key comes from the doubled MD5 of ts, sampled by getEncKey, with the last 13
        // characters removed. A 13-digit millisecond timestamp is exactly that suffix, so the key
        // is the sampled characters alone and does not depend on the time.
        String key = key1.substring(0, key1.length() - 13);
        String d = Encryption.encrypt(json, key);
        Map<String, String> param = new HashMap<>();
        param.put("p", d);
        param.put("ts", ts);
        return param;
    }

    // 获取参数一的值
    private static String getRandomMd5string() {
        // ts is the MD5 of the hashCode of MD5(now), then now itself, then ten random digits, so
        // two calls in the same millisecond still differ with near certainty.
        String s = System.currentTimeMillis() + "";
        s = EncoderUtil.encodeByMD5(s).hashCode() + s + ranNumber();
        s = EncoderUtil.encodeByMD5(s);
        return s;
    }

    // 生成10位随机数
    private static String ranNumber() {
        String s = "";
        for (int i = 0; i < 10; i++) {
            // Each digit is Math.random() scaled to [0, 10) and truncated, giving 0 to 9; for
            // example, 0.73 gives 7.
            s += (int) (Math.random() * 10);
        }
        return s;
    }


    // 解密连接服务器返回的密文参数d
    private static String decodeResult(String resultD, String resultTs) {
        if (TextUtils.isEmpty(resultD) || TextUtils.isEmpty(resultTs)) {
            return "";
        }
        // Mirrors encodeNafParams using the ts returned in the reply: doubled MD5, sampled by
        // getEncKey, with the timestamp suffix stripped.
        String md5_ts = EncoderUtil.encodeByMD5(resultTs) + EncoderUtil.encodeByMD5(resultTs);
        long currentTimeMillis = System.currentTimeMillis();
        String key =  getEncKey(md5_ts, currentTimeMillis + "");
        String encKey = key.substring(0, key.length() - 13);
        String decrypt = Encryption.decrypt(resultD, encKey);
        return decrypt;
    }

    // 处理返回实体processedResult值，将里面data中加密的参数d进行解密
    private static BasePostResponse processResultInfo(BasePostResponse response) {

        // Decryption happens only for a success code with non-empty d and ts; any other envelope
        // is returned untouched, and null stays null for the caller to replace.
        if (response == null) {
            return null;
        }

        if (response.getCode() != SUCESS_CODE) {
            return response;
        }

        if (response.getData() == null) {
            return response;
        }

        if (TextUtils.isEmpty(response.getData().getD()) || TextUtils.isEmpty(response.getData().getTs())) {
            return response;
        }

        String decodeResult = decodeResult(response.getData().getD(), response.getData().getTs());
        // Overwrites d in place with the plaintext, so later readers of the same object see
        // decrypted data.
        response.getData().setD(decodeResult);
        return response;
    }

    /**
     * Takes characters of md5_ts from index 0 in steps of 3, at most 16, then appends timestamp.
     * For example, a 64-character input gives indices 0, 3, ... 45, while a 10-character input
     * gives only 0, 3, 6 and 9. Any exception yields an empty string.
     */
    private static String getEncKey(String md5_ts, String timestamp) {
        try {
            String key = new String();
            for (int i = 0, j = 0; i <= md5_ts.length() - 1 && j < 16; key += md5_ts.charAt(i), i += 3, j++) {
            }
            key += timestamp;
            return key;
        } catch (Exception e) {
            FLogger.Ex("naf_sdk", e);
        }
        return "";
    }
}
