package common_jaltatec;

import com.welrivel.os.qx_os_base_sdk.common.utils.misc.AssetUtil;

import java.util.HashMap;

/** The server address the app is configured with: the ks_server_url setting of assets/WFConfigs. */
public class AppConfig {
    public static String getServerAddress() {
        HashMap<String, String> params = AssetUtil.getSDKParams();
        // Null when the asset settings are missing or lack ks_server_url.
        return params == null ? null : params.get("ks_server_url");
    }
}
