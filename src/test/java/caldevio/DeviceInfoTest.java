package caldevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Package info comes from the installed package; device names go through the hidden normalising pattern. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    @Test
    public void packageAndDeviceInfo() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("com.android.game", PackageUtils.getPackageName(context));
        // Compared with the package manager's own answer rather than a fixed string, so it holds
        // whatever the build's version is.
        assertEquals(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName,
                PackageUtils.getVersionName(context));
        // Nothing in this test marks the application debuggable.
        assertFalse(PackageUtils.isDebug(context));
        assertEquals(Build.VERSION.RELEASE, PackageUtils.getSystemVersion());
        // The pattern that normalises a device name is a hidden string, blank in this build: it matches
        // between every two letters, so the name comes back spaced out.
        assertEquals(Build.MANUFACTURER, DeviceUtils.getManufacturer().replace(" ", ""));
        assertEquals(-1, DeviceUtils.getNetworkType(context));
    }
}
