package util;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.appsflyer.LogUtil;

import text.StringDecoder;
import crypto.AeadHelper;
import crypto.CipherUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ApplySharedPref")
public class AppUtils {

    private static String TAG = StringDecoder.decode(new byte[]{}, "");

    private static SharedPreferences prefs;

    private static synchronized SharedPreferences getPrefs(Context paramContext) {

        if (prefs == null) {
            prefs = paramContext.getSharedPreferences(paramContext.getPackageName() + StringDecoder.decode(new byte[]{}, ""), Context.MODE_PRIVATE);
        }

        return prefs;
    }

    public static void setInt(Context paramContext, String paramString, int val) {

        if (( null == paramContext))
        {
            return;
        }

        getPrefs(paramContext).edit().putInt(paramString, val).commit();
    }

    public static void setFloat(Context paramContext, String paramString, float val) {

        if (( null == paramContext))
        {
            return;
        }

        getPrefs(paramContext).edit().putFloat(paramString, val).commit();
    }

    public static void setLong(Context paramContext, String paramString, long val) {

        if (( null == paramContext))
        {
            return;
        }

        getPrefs(paramContext).edit().putLong(paramString, val).commit();
    }

    public static void setString(Context paramContext, String paramString1, String paramString2) {

        if (( null == paramContext))
        {
            return;
        }

        String val = encrypt(paramContext, paramString2, paramContext.getPackageName());
        getPrefs(paramContext).edit().putString(paramString1, val).commit();
    }

    public static void setBoolean(Context paramContext, String paramString, boolean val) {

        if (( null == paramContext))
        {
            return;
        }

        getPrefs(paramContext).edit().putBoolean(paramString, val).commit();
    }

    public static int getInt(Context paramContext, String paramString, int defaultVal) {

        if (( null == paramContext))
        {
            return defaultVal;
        }

        return getPrefs(paramContext).getInt(paramString, defaultVal);

    }

    public static float getFloat(Context paramContext, String paramString, float defaultVal) {

        if (( null == paramContext))
        {
            return defaultVal;
        }

        return getPrefs(paramContext).getFloat(paramString, defaultVal);

    }

    public static long getLong(Context paramContext, String paramString, long defaultVal) {

        if (( null == paramContext))
        {
            return defaultVal;
        }

        return getPrefs(paramContext).getLong(paramString, defaultVal);

    }

    public static String getString(Context paramContext, String paramString1, String paramString2) {

        if (( null == paramContext))
        {
            return paramString2;
        }

        String temp = getPrefs(paramContext).getString(paramString1, null);

        return temp == null ? paramString2 : decrypt(paramContext, temp, paramContext.getPackageName());

    }

    public static Boolean getBoolean(Context paramContext, String paramString, Boolean defaultVal) {

        if (( null == paramContext))
        {
            return defaultVal;
        }

        return getPrefs(paramContext).getBoolean(paramString, defaultVal);

    }

    public static int dpToPx(Context paramContext, int paramInt) {

        return Math.round(paramContext.getResources().getDisplayMetrics().density * paramInt);
    }

    public static String cleanString(String paramString) {

        if (TextUtils.isEmpty(paramString))
        {
            return "";
        }

        paramString = paramString.replaceAll(StringDecoder.decode(new byte[]{}, ""), " ").trim();
        return paramString;
    }

    public static String getNetworkName(Context paramContext) {

        if (( null == paramContext))
        {
            return "";
        }

        ConnectivityManager localConnectivityManager = (ConnectivityManager) paramContext.getSystemService(StringDecoder.decode(new byte[]{}, ""));

        if (( null == localConnectivityManager))
        {
            return "";
        }

        NetworkInfo localNetworkInfo = localConnectivityManager.getActiveNetworkInfo();

        if (localNetworkInfo != null) {

            if (localNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {

                return StringDecoder.decode(new byte[]{}, "");
            }

            if (localNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {

                String str = localNetworkInfo.getExtraInfo();

                if (( null != str))
                {
                    str = cleanString(str);
                }
                if (TextUtils.isEmpty(str)) {

                    return StringDecoder.decode(new byte[]{}, "");
                }

                return str;
            }

            return StringDecoder.decode(new byte[]{}, "");
        }

        return StringDecoder.decode(new byte[]{}, "");
    }

    public static boolean isProxy() {

        Properties localProperties = System.getProperties();
        String str1 = localProperties.getProperty(StringDecoder.decode(new byte[]{}, ""));
        String str2 = localProperties.getProperty(StringDecoder.decode(new byte[]{}, ""));
        String str3 = localProperties.getProperty(StringDecoder.decode(new byte[]{}, ""));
        String str4 = localProperties.getProperty(StringDecoder.decode(new byte[]{}, ""));

        return (str1 != null) || (str2 != null) || (str3 != null) || (str4 != null);
    }

    public static boolean isVpnActive() {

        try {

            NetworkInterface localNetworkInterface;
            String str;

            for (Enumeration localEnumeration = NetworkInterface.getNetworkInterfaces();
                 localEnumeration.hasMoreElements();) {

                localNetworkInterface = (NetworkInterface) localEnumeration.nextElement();
                str = localNetworkInterface.getName();

                if (str == null) {

                    str = "";
                }

                if ((str.contains(StringDecoder.decode(new byte[]{}, ""))) || (str.equals(StringDecoder.decode(new byte[]{}, ""))) || (str.contains(StringDecoder.decode(new byte[]{}, "")))) {

                    return true;
                }

            }

        } catch (SocketException localSocketException) {

            Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));

            return false;

        }

        return false;
    }

    public static void disableReflectionChecks() {

        try {

            Class localClass1 = Class.forName(StringDecoder.decode(new byte[]{}, ""));

            Constructor localConstructor = localClass1.getDeclaredConstructor(String.class);

            localConstructor.setAccessible(true);

        } catch (Exception localException1) {

            localException1.printStackTrace();

        }

        try {

            Class localClass2 = Class.forName(StringDecoder.decode(new byte[]{}, ""));

            Method localMethod = localClass2.getDeclaredMethod(StringDecoder.decode(new byte[]{}, ""));

            localMethod.setAccessible(true);

            Object localObject = localMethod.invoke(null, new Object[0]);

            Field localField = localClass2.getDeclaredField(StringDecoder.decode(new byte[]{}, ""));

            localField.setAccessible(true);
            localField.setBoolean(localObject, true);

        } catch (Exception localException2) {

            localException2.printStackTrace();
        }

    }

    public static void launchApp(Context paramContext, String paramString) {

        try {

            Intent localObject = paramContext.getPackageManager().getLaunchIntentForPackage(paramString);

            if (localObject != null) {

                if (paramString.equals(StringDecoder.decode(new byte[]{}, ""))) {

                    localObject.setComponent(new ComponentName(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "")));

                }

                paramContext.startActivity(localObject);

            } else {

                Toast.makeText(paramContext, StringDecoder.decode(new byte[]{}, ""), Toast.LENGTH_SHORT).show();

            }

        } catch (Exception localException) {

            Toast.makeText(paramContext, StringDecoder.decode(new byte[]{}, ""), Toast.LENGTH_SHORT).show();

        }

    }

    public static boolean isAppInstalled(Context paramContext, String paramString) {

        try {

            Intent localIntent = paramContext.getPackageManager().getLaunchIntentForPackage(paramString);

            if (null != localIntent) {

                return true;

            }

            return false;

        } catch (Exception localException) {

            return false;
        }

    }

    public static String getMetaData(Context paramContext, String paramString) {

        try {

            return paramContext.getPackageManager().getApplicationInfo(paramContext.getPackageName(), PackageManager.GET_META_DATA).metaData.getString(paramString);
        } catch (Exception localException) {

            localException.printStackTrace();

            return "";
        }

    }

    public static int currentTimeSeconds() {

        return (int) (System.currentTimeMillis() / 1000);
    }

    public static String postRequest(String paramString1, String paramString2) {

        try {

            HttpURLConnection localhttpURLConnection = (HttpURLConnection) new URL(paramString1).openConnection();

            localhttpURLConnection.setRequestMethod(StringDecoder.decode(new byte[]{}, ""));

            localhttpURLConnection.setReadTimeout(5000);
            localhttpURLConnection.setConnectTimeout(5000);
            localhttpURLConnection.setDoInput(true);
            localhttpURLConnection.setDoOutput(true);
            localhttpURLConnection.setUseCaches(false);

            OutputStream localOutputStream = localhttpURLConnection.getOutputStream();

            localOutputStream.write(paramString2.getBytes());
            localOutputStream.flush();

            int i = localhttpURLConnection.getResponseCode();

            LogUtil.v(StringDecoder.decode(new byte[]{}, ""), (StringDecoder.decode(new byte[]{}, "")) + i);

            if (i == HttpURLConnection.HTTP_OK) {

                InputStream localInputStream = localhttpURLConnection.getInputStream();
                BufferedReader localBufferedReader = new BufferedReader(new InputStreamReader(localInputStream));

                StringBuilder localStringBuilder = new StringBuilder();
                String str;

                while ((str = localBufferedReader.readLine()) != null) {

                    localStringBuilder.append(str);

                }

                return localStringBuilder.toString();

            }

            LogUtil.v(StringDecoder.decode(new byte[]{}, ""), (StringDecoder.decode(new byte[]{}, "")) + i + (StringDecoder.decode(new byte[]{}, "")) + paramString1);

        } catch (IOException localIOException) {

            localIOException.printStackTrace();

        }

        return null;
    }

    public static String encrypt(Context paramContext, String paramString1, String paramString2) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            try {

                if (!TextUtils.isEmpty(paramString2))
                {
                    paramString1 = paramString1 + StringDecoder.decode(new byte[]{}, "") + paramString2;
                }

                return AeadHelper.getInstance(paramContext).encrypt(paramString1, null);
            } catch (Exception localException) {

                localException.printStackTrace();

                return "";
            }

        }

        return CipherUtil.encrypt(paramString1, paramContext.getPackageName());

    }

    public static String decrypt(Context paramContext, String paramString1, String paramString2) {

        if (TextUtils.isEmpty(paramString1))
        {
            return "";
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            try {

                String str = AeadHelper.getInstance(paramContext).decrypt(paramString1, null);

                if ((!TextUtils.isEmpty(paramString2)) && (!TextUtils.isEmpty(str))) {

                    // the plain text must end with the suffix appended by encrypt
                    paramString1 = StringDecoder.decode(new byte[]{}, "") + paramString2;

                    if (!str.endsWith(paramString1))
                    {
                        return "";
                    }

                    return str.substring(0, str.lastIndexOf(paramString1));
                }

                return str;

            } catch (Exception e) {

                e.printStackTrace();

                return "";
            }
        }

        return CipherUtil.decrypt(paramString1, paramContext.getPackageName());
    }

    public static void writeFile(Context paramContext, String paramString1, String paramString2, boolean paramBoolean) {

        BufferedWriter localObject = null;

        try {

            FileOutputStream localFileOutputStream = paramContext.openFileOutput(paramString1, Context.MODE_PRIVATE);
            localObject = new BufferedWriter(new OutputStreamWriter(localFileOutputStream));

            if (paramBoolean)
            {
                paramString2 = encrypt(paramContext, paramString2, paramContext.getPackageName());
            }

            localObject.write(paramString2);

        } catch (Exception localException1) {

            localException1.printStackTrace();

        } finally {

            if (localObject != null) {

                try {

                    localObject.close();

                } catch (Exception localException1) {

                    localException1.printStackTrace();

                }

            }

        }
    }

    public static String readFile(Context paramContext, String paramString, boolean paramBoolean) {

        BufferedReader localBufferedReader = null;

        StringBuilder localStringBuilder;

        try {

            localStringBuilder = new StringBuilder();

            FileInputStream localFileInputStream = paramContext.openFileInput(paramString);

            localBufferedReader = new BufferedReader(new InputStreamReader(localFileInputStream));

            String str;

            while ((str = localBufferedReader.readLine()) != null)
            {
                localStringBuilder.append(str);
            }

        } catch (Exception localException1) {

            localException1.printStackTrace();

            return null;
        } finally {

            if (localBufferedReader != null) {

                try {

                    localBufferedReader.close();

                } catch (Exception localException2) {

                    localException2.printStackTrace();

                }

            }

        }

        if (paramBoolean)
        {
            return decrypt(paramContext, localStringBuilder.toString(), paramContext.getPackageName());
        }

        return localStringBuilder.toString();

    }

    public static boolean randomChance(double paramDouble) {

        if (paramDouble >= 100)
        {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
            return true;
        }

        if (paramDouble <= 0)
        {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
            return false;
        }

        double rand = (Math.random() * 100);

        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + paramDouble + StringDecoder.decode(new byte[]{}, "") + rand);

        return paramDouble >= rand;
    }

    public static Map<String, String> parseJsonToMap(String paramString) {

        if (TextUtils.isEmpty(paramString))
        {
            return null;
        }

        try {

            JSONObject localJSONObject = new JSONObject(paramString);

            HashMap<String, String> localHashMap = new HashMap<>();

            Iterator<String> localIterator = localJSONObject.keys();

            while (localIterator.hasNext()) {

                String str = localIterator.next();

                if (TextUtils.isEmpty(str))
                {
                    continue;
                }

                localHashMap.put(str, localJSONObject.has(str) ? localJSONObject.getString(str) : "");
            }

            return localHashMap;

        } catch (JSONException e) {

            e.printStackTrace();

        }

        return null;
    }

    public static String deflateBase64(String s) {

        ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
        DeflaterOutputStream localDeflaterOutputStream = new DeflaterOutputStream(localByteArrayOutputStream);

        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                localDeflaterOutputStream.write((s).getBytes(StandardCharsets.UTF_8));
                localDeflaterOutputStream.finish();

                return new String(Base64.getEncoder().encode(localByteArrayOutputStream.toByteArray()), StandardCharsets.UTF_8);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                localDeflaterOutputStream.write((s).getBytes(StandardCharsets.UTF_8));
                localDeflaterOutputStream.finish();

                return new String(android.util.Base64.encode(localByteArrayOutputStream.toByteArray(), android.util.Base64.DEFAULT), StandardCharsets.UTF_8);
            }

            localDeflaterOutputStream.write((s).getBytes());
            localDeflaterOutputStream.finish();

            return new String(android.util.Base64.encode(localByteArrayOutputStream.toByteArray(), android.util.Base64.DEFAULT));

        } catch (IOException localIOException) {

            localIOException.printStackTrace();
        } finally {

            try {

                localDeflaterOutputStream.close();

            } catch (IOException localException1) {

                localException1.printStackTrace();

            }

        }

        return null;
    }

    public static String inflateBase64(String s) {

        ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
        InflaterOutputStream localInflaterOutputStream = new InflaterOutputStream(localByteArrayOutputStream);

        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                localInflaterOutputStream.write(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)));

                return new String(localByteArrayOutputStream.toByteArray(), StandardCharsets.UTF_8);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                localInflaterOutputStream.write(android.util.Base64.decode(s.getBytes(StandardCharsets.UTF_8), android.util.Base64.DEFAULT));

                return new String(localByteArrayOutputStream.toByteArray(), StandardCharsets.UTF_8);
            }

            localInflaterOutputStream.write(android.util.Base64.decode(s.getBytes(), android.util.Base64.DEFAULT));

            return new String(localByteArrayOutputStream.toByteArray());

        } catch (Exception e) {

            e.printStackTrace();

            return null;
        } finally {

            try {

                localInflaterOutputStream.close();

            } catch (IOException e) {

                e.printStackTrace();

            }

        }

    }

}
