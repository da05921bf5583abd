package melviza;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.adjust.sdk.Adjust;
import pridezo.ContextHolder;
import com.ut.device.UTDevice;

import codec_jaltatec.StringCodec;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DeviceInfoUtils {
    protected static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String getSecureSetting(Context context) {
        try {
            String string = Settings.Secure.getString(context.getContentResolver(), StringCodec.decode(new byte[]{}, ""));
            if (TextUtils.isEmpty(string)) {
                return StringCodec.decode(new byte[]{}, "");
            }
            return string;
        } catch (Exception e) {
            return StringCodec.decode(new byte[]{}, "");
        }
    }

    public static String getManufacturer() {
        return CommonUtils.normalize(Build.MANUFACTURER);
    }

    public static String getModel() {
        return CommonUtils.normalize(Build.MODEL);
    }

    public static String getStoredInfo(Context context) {
        return CommonUtils.readInfo(context);
    }

    public static int getNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringCodec.decode(new byte[]{}, ""));
        if (connectivityManager == null) {
            return -1;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null) {
            return -1;
        }
        return activeNetworkInfo.getType();
    }

    // Checks the build tags, a set of file paths and the output of a command
    public static boolean isSuspiciousEnvironment() {
        String str = Build.TAGS;
        if (str != null && str.contains(StringCodec.decode(new byte[]{}, ""))) {
            return true;
        }
        try {
            for (String str2 : new String[]{StringCodec.decode(new byte[]{}, ""),
                    StringCodec.decode(new byte[]{}, ""),
                    StringCodec.decode(new byte[]{}, ""),
                    StringCodec.decode(new byte[]{}, ""),
                    StringCodec.decode(new byte[]{}, ""),
                    StringCodec.decode(new byte[]{}, ""),
                    StringCodec.decode(new byte[]{}, ""),
                    StringCodec.decode(new byte[]{}, ""),
                    StringCodec.decode(new byte[]{}, ""),
                    StringCodec.decode(new byte[]{}, "")}) {
                if (new File(str2).exists()) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ArrayList<String> output = runCommand(new String[]{StringCodec.decode(new byte[]{}, ""), StringCodec.decode(new byte[]{}, "")});
        if (output == null || output.size() <= 0) {
            return false;
        }
        return true;
    }

    // Runs the command and collects its output lines; null if it cannot be started
    private static ArrayList<String> runCommand(String[] strArr) {
        BufferedReader bufferedReader;
        ArrayList<String> arrayList = new ArrayList<>();
        try {
            Process exec = Runtime.getRuntime().exec(strArr);
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(exec.getOutputStream()));
            bufferedReader = new BufferedReader(new InputStreamReader(exec.getInputStream()));
        } catch (Exception unused) {
            return null;
        }
        while (true) {
            try {
                String readLine = bufferedReader.readLine();
                if (readLine != null) {
                    arrayList.add(readLine);
                } else {
                    return arrayList;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return arrayList;
            }
        }
    }

    @TargetApi(21)
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringCodec.decode(new byte[]{}, ""));
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null) {
            return false;
        }
        if (!activeNetworkInfo.isAvailable()) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            for (Network network : connectivityManager.getAllNetworks()) {
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                if (networkInfo != null && networkInfo.getType() != 17 && networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                    return true;
                }
            }
            return false;
        }
        NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
        if (allNetworkInfo == null) {
            return false;
        }
        for (NetworkInfo networkInfo2 : allNetworkInfo) {
            if (networkInfo2.isConnected()) {
                return true;
            }
        }
        return false;
    }

    public static String getScreenResolution(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(StringCodec.decode(new byte[]{}, ""))).getDefaultDisplay().getRealMetrics(displayMetrics);
        return displayMetrics.widthPixels + StringCodec.decode(new byte[]{}, "") + displayMetrics.heightPixels;
    }

    public static String getAppSecureSetting() {
        try {
            String string = Settings.Secure.getString(ContextHolder.getContext().getContentResolver(), StringCodec.decode(new byte[]{}, ""));
            if (TextUtils.isEmpty(string)) {
                return StringCodec.decode(new byte[]{}, "");
            }
            return string;
        } catch (Exception unused) {
            return StringCodec.decode(new byte[]{}, "");
        }
    }

    public static String getStoredValue() {
        return CommonUtils.getString(ContextHolder.getContext(), StringCodec.decode(new byte[]{}, ""), "");
    }

    public static Map<String, String> getAdjustIdentifiers() {
        try {
            String adid = Adjust.getAdid();
            String secureSetting = getAppSecureSetting();
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put(StringCodec.decode(new byte[]{}, ""), adid);
            hashMap.put(StringCodec.decode(new byte[]{}, ""), secureSetting);
            return hashMap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getUtdid() {
        return UTDevice.getUtdid(ContextHolder.getContext());
    }

    // Base64 digest of the app's signing certificate; empty in debug builds
    public static String getSignatureDigest() {
        String str;
        if (AppInfoUtils.isDebug(ContextHolder.getContext())) {
            return "";
        }
        try {
            Context context = ContextHolder.getContext();
            PackageInfo packageInfo = null;
            if (context == null) {
                return "";
            }
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            try {
                packageInfo = packageManager.getPackageInfo(packageName, 64);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            byte[] byteArray = packageInfo.signatures[0].toByteArray();
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteArray);
            CertificateFactory certificateFactory = null;
            try {
                certificateFactory = CertificateFactory.getInstance(StringCodec.decode(new byte[]{}, ""));
            } catch (CertificateException e2) {
                e2.printStackTrace();
            }
            X509Certificate x509Certificate = null;
            try {
                x509Certificate = (X509Certificate) certificateFactory.generateCertificate(byteArrayInputStream);
            } catch (CertificateException e3) {
                e3.printStackTrace();
            }
            try {
                str = Base64.encodeToString(MessageDigest.getInstance(StringCodec.decode(new byte[]{}, "")).digest(x509Certificate.getEncoded()), 2);
            } catch (NoSuchAlgorithmException e4) {
                e4.printStackTrace();
                str = null;
            } catch (CertificateEncodingException e5) {
                e5.printStackTrace();
                str = null;
            }
            return str;
        } catch (Exception unused) {
            return "";
        }
    }

    public static String hashString(String str) {
        return hashBytes(str.getBytes());
    }

    public static String hashBytes(byte[] bArr) {
        return toHex(digest(bArr));
    }

    private static byte[] digestString(String str) {
        return digest(str.getBytes());
    }

    private static byte[] digest(byte[] bArr) {
        try {
            MessageDigest instance = MessageDigest.getInstance(StringCodec.decode(new byte[]{}, ""));
            instance.update(bArr);
            return instance.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return bArr;
        }
    }

    private static String toHex(byte[] bArr) {
        char[] cArr = HEX_DIGITS;
        char[] cArr2 = new char[bArr.length * 2];
        int i = 0;
        for (byte b : bArr) {
            int i2 = (b >>> 4) & 15;
            int i3 = i + 1;
            cArr2[i] = cArr[i2];
            i = i3 + 1;
            cArr2[i3] = cArr[b & 15];
        }
        return new String(cArr2);
    }

    // Returns the stored character, or derives it from the last hex digit of the hashed setting and stores it
    public static String getOrCreateHashChar() {
        String storedValue = CommonUtils.getString(ContextHolder.getContext(), StringCodec.decode(new byte[]{}, ""), "");
        if (TextUtils.isEmpty(storedValue)) {
            String hash = hashString(getAppSecureSetting());
            if (TextUtils.isEmpty(hash)) {
                return "";
            }
            String lowerCase = hash.substring(hash.length() - 1).toLowerCase();
            CommonUtils.putString(ContextHolder.getContext(), StringCodec.decode(new byte[]{}, ""), lowerCase);
            return lowerCase;
        }
        return storedValue;
    }

    public static boolean isHexCode(String str) {
        if (TextUtils.isEmpty(str)) {
            return true;
        }
        if (str.length() > 2) {
            return false;
        }
        String valueOf = String.valueOf(HEX_DIGITS);
        for (int i = 0; i < str.length(); i++) {
            if (!valueOf.contains(String.valueOf(str.charAt(i)))) {
                return false;
            }
        }
        return true;
    }
}
