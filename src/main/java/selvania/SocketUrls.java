package selvania;

import com.welrivel.os.qx_os_base_sdk.common.utils.misc.AssetUtil;

import java.util.HashMap;

/** The socket's base URLs: the ks_server_url setting of assets/WFConfigs (read once, after AssetUtil.init), none while it is unset. */
public class SocketUrls {
    public static String[] baseUrls;

    static {
        HashMap<String, String> params = AssetUtil.getSDKParams();
        String server = params == null ? null : params.get(AssetUtil.SERVER_URL);
        // An empty array, never null, when the setting is missing or empty, so callers can loop
        // without a check.
        baseUrls = server == null || server.isEmpty() ? new String[0] : new String[]{server};
    }
}
