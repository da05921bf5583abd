package melviza;

import android.net.Uri;
import android.util.Patterns;

/** The socket layer's network helpers: DeviceInfoUtils' network checks, and the server's host. */
public class NetUtils extends DeviceInfoUtils {
    public static boolean isNetworkAvailable(android.content.Context context) {
        return isNetworkConnected(context);
    }

    /** The host of the configured server address, or "" without one. */
    public static String getDefaultHost() {
        String address = common_jaltatec.AppConfig.getServerAddress();
        String host = address == null ? null : Uri.parse(address).getHost();
        return host == null ? "" : host;
    }

    public static boolean isValidHost(String host) {
        return host != null && (Patterns.DOMAIN_NAME.matcher(host).matches() || Patterns.IP_ADDRESS.matcher(host).matches());
    }
}
