/*
 * Collects device and environment facts for the caller: a secure setting value, manufacturer and
 * model, channel, network type and connectivity, a root check, full screen size and a digest of
 * the app's signing certificate. Most lookups are wrapped so that a failure yields a sentinel such
 * as -1, false or an empty string instead of an exception. Methods that take no Context read it
 * from ContextHolder, so that holder must be filled before they are called. The root check relies
 * on the private runCommand helper; PackageUtils.isDebug decides whether the signature digest is
 * computed at all.
 */
package caldevio;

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
import android.view.Display;
import android.view.WindowManager;

import pridezo.ContextHolder;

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

class DeviceUtils {

    /**
     * Reads a secure system setting under a decoded key; an empty or null result, or any exception
     * from the resolver, is replaced by a decoded default string.
     */
    public static String readSecureSetting(Context context) {
        try {
            String value = Settings.Secure.getString(context.getContentResolver(), strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
            return TextUtils.isEmpty(value) ? strings_jaltatec.StringDecoder.decode(new byte[]{}, "") : value;
        } catch (Exception e) {
            return strings_jaltatec.StringDecoder.decode(new byte[]{}, "");
        }
    }

    /**
     * 获取设备厂商
     * 如Xiaomi
     *
     * @return 设备厂商
     */
    public static String getManufacturer() {
        return CommonUtils.getTrimed(Build.MANUFACTURER);
    }


    /**
     * 获取设备型号
     * 如MI2SC
     *
     * @return 设备型号
     */
    public static String getModel() {
        return CommonUtils.getTrimed(Build.MODEL);
    }

    /**
     * 获取渠道 id
     */
    public static String getChannelId(Context context) {
        return CommonUtils.getChannel(context);
    }


    /**
     * The network type of device
     */
    public static int getNetworkType(Context context) {
        // The connectivity service is fetched by a decoded service name; the cast assumes that
        // name resolves to a ConnectivityManager.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
        if(cm == null){
            // -1 marks "unknown": no connectivity service, or no active network at the moment of
            // the call.
            return -1;
        }
        NetworkInfo activityNetwork = cm.getActiveNetworkInfo();
        if(activityNetwork == null){
            return -1;
        }
        // Returns the ConnectivityManager TYPE_* constant of the active network, e.g. 1 for
        // TYPE_WIFI.
        return activityNetwork.getType();
    }

    /**
     * Root is reported as soon as any of three checks succeeds, in order: build tags containing a
     * decoded marker, any decoded path existing on disk, or a decoded command producing output.
     */
    public static boolean isRooted() {
        String buildTags = android.os.Build.TAGS;
        if (buildTags != null && buildTags.contains(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""))) {
            return true;
        }
        try {
            // Each candidate path is checked with File.exists; an exception during the scan is
            // only logged and the command check still runs.
            String[] rootPaths = new String[]{strings_jaltatec.StringDecoder.decode(new byte[]{}, ""),
                    strings_jaltatec.StringDecoder.decode(new byte[]{}, ""),
                    strings_jaltatec.StringDecoder.decode(new byte[]{}, ""),
                    strings_jaltatec.StringDecoder.decode(new byte[]{}, ""),
                    strings_jaltatec.StringDecoder.decode(new byte[]{}, ""),
                    strings_jaltatec.StringDecoder.decode(new byte[]{}, ""),
                    strings_jaltatec.StringDecoder.decode(new byte[]{}, ""),
                    strings_jaltatec.StringDecoder.decode(new byte[]{}, ""),
                    strings_jaltatec.StringDecoder.decode(new byte[]{}, ""),
                    strings_jaltatec.StringDecoder.decode(new byte[]{}, "")};
            for (String path : rootPaths) {
                if (new File(path).exists()) {
                    return true;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        String command = strings_jaltatec.StringDecoder.decode(new byte[]{}, "");
        ArrayList<String> cmd = runCommand(new String[]{command, strings_jaltatec.StringDecoder.decode(new byte[]{}, "")});
        // runCommand returns null when the process can't start and an empty list when nothing is
        // printed; both count as not rooted, while one or more output lines count as rooted.
        return !(cmd == null || cmd.size() <= 0);
    }

    // 封装的调用系统命令方法
    private static ArrayList<String> runCommand(String[] command) {
        // Lines of the process's standard output are gathered here in the order they are read.
        ArrayList<String> result = new ArrayList<>();

        Process process = null;
        try {
            process = Runtime.getRuntime().exec(command);
        } catch (Exception e) {
            // A failed exec, e.g. a missing binary, returns null rather than an empty list, so
            // callers must check for null.
            return null;
        }
        BufferedWriter bufWriter = new BufferedWriter(new OutputStreamWriter(process.getOutputStream()));
        BufferedReader bufReader = new BufferedReader(new InputStreamReader(process.getInputStream()));

        try {
            String line;
            // Reads until end of stream; a read error stops collection but the lines read so far
            // are still returned.
            while ((line = bufReader.readLine()) != null) {
                result.add(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns true only when the active network is available and at least one network is in the
     * CONNECTED state.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
        if (cm == null) {
            return false;
        }
        NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
        if (activeNetInfo == null) {
            return false;
        }
        if (!activeNetInfo.isAvailable()) {
            return false;
        }

        // From API 21 on, every network is inspected individually so that VPN networks can be
        // skipped; a device whose only connected network is a VPN therefore reports false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            for (Network network : cm.getAllNetworks()) {
                NetworkInfo networkInfo = cm.getNetworkInfo(network);
                if (networkInfo != null && networkInfo.getType() != ConnectivityManager.TYPE_VPN) {
                    if (networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                        return true;
                    }
                }
            }
            return false;
        } else {
            // Before API 21 the older getAllNetworkInfo list is used with no VPN filtering, and a
            // null array means not connected.
            NetworkInfo[] networkInfos = cm.getAllNetworkInfo();
            if (networkInfos == null) {
                return false;
            }
            for (NetworkInfo info : networkInfos) {
                if (info.isConnected()) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * 获取完整的屏幕大小
     * 包括statusBar + ActionBar + navigationBar.
     */
    public static String getScreenSize(Context context) {
        // The real metrics of the default display include the status and navigation bars, unlike
        // getMetrics.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = ((WindowManager) context.getSystemService(strings_jaltatec.StringDecoder.decode(new byte[]{}, "")))
                .getDefaultDisplay();
        display.getRealMetrics(displayMetrics);
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;
        // Joins width and height with a decoded separator, e.g. 1080 and 2340 become "1080", the
        // separator, then "2340".
        return widthPixels + strings_jaltatec.StringDecoder.decode(new byte[]{}, "") + heightPixels;
    }

    /**
     * Same lookup and fallbacks as readSecureSetting, but uses the context held by ContextHolder
     * instead of a passed one.
     */
    public static String readSecureSettingFromApp() {
        try {
            String value = Settings.Secure.getString(ContextHolder.getContext().getContentResolver(), strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
            return TextUtils.isEmpty(value) ? strings_jaltatec.StringDecoder.decode(new byte[]{}, "") : value;
        } catch (Exception e) {
            return strings_jaltatec.StringDecoder.decode(new byte[]{}, "");
        }
    }

    public static String getSignatureHash() {
        // Debuggable builds skip the work and return an empty string.
        if (PackageUtils.isDebug(ContextHolder.getContext())){
            return "";
        }
        try {
            Context context = ContextHolder.getContext();
            // A null holder context also yields an empty string.
            if(context == null)
                return "";
            PackageManager pm = context.getPackageManager();
            String packageName = context.getPackageName();
            PackageInfo packageInfo = null;

            try {
                packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // Only the first signing certificate is used; any exception thrown from here on ends
            // in the outer catch, which returns an empty string.
            byte[] cert = packageInfo.signatures[0].toByteArray();
            ByteArrayInputStream input = new ByteArrayInputStream(cert);

            CertificateFactory cf = null;
            try {
                // The certificate factory type and the digest algorithm below are both given by
                // decoded strings.
                cf = CertificateFactory.getInstance(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
            } catch (CertificateException e) {
                e.printStackTrace();
            }
            X509Certificate c = null;
            try {
                c = (X509Certificate) cf.generateCertificate(input);
            } catch (CertificateException e) {
                e.printStackTrace();
            }

            String hexString = null;
            try {
                MessageDigest md = MessageDigest.getInstance(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
                byte[] publicKey = md.digest(c.getEncoded());
                // The digest of the DER-encoded certificate is Base64-encoded as one line with no
                // wrapping.
                hexString = Base64.encodeToString(publicKey, Base64.NO_WRAP);

            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (CertificateEncodingException e) {
                e.printStackTrace();
            }
            // Stays null if the digest or encoding step threw one of the two caught exceptions.
            return hexString;
        }catch (Exception e){
            return "";
        }
    }
}
