package cn.draritro.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The device facts each request carries: the network code ("1" 3G, "2" other mobile, "3" Wi-Fi) and the channel id. */
@RunWith(RobolectricTestRunner.class)
public class PhoneInfoUtilTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aThreeGLinkAndTheWifiOfATabletWithoutMobileRadioGetTheirCodes() {
        ShadowConnectivityManager connectivity = shadowOf(app.getSystemService(ConnectivityManager.class));
        NetworkInfo umts = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS, true, NetworkInfo.State.CONNECTED);
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, umts);
        connectivity.setActiveNetworkInfo(umts);
        assertEquals("1", PhoneInfoUtil.getNet(app));

        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        connectivity.setActiveNetworkInfo(wifi);
        assertEquals("3", PhoneInfoUtil.getNet(app));
        assertTrue(PhoneInfoUtil.checkNetworkState(app));
    }

    @Test
    public void aManifestWithoutMetaDataGivesChannelIdZero() {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = null;
        assertEquals(0, PhoneInfoUtil.getplatformChanleId(app));
    }
}
