package com.welrivel.os.qx_os_base_sdk.shell.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.welrivel.os.qx_os_base_sdk.common.abs.CommonParams;
import com.welrivel.os.qx_os_base_sdk.common.components.KSMode;
import com.welrivel.os.qx_os_base_sdk.shell.module.ModuleFactory;

import ks.os.sdk.channel.qx.Qx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NafCommonSdkStartTest {

    @Test
    public void applicationStartReadsTheGameIdsFromWFConfigs() {
        Application app = RuntimeEnvironment.getApplication();
        // Attach comes before create, the same order as an Application's own lifecycle. The create
        // step is the one that fills CommonParams from the WF configs.
        NafCommonSdk.getInstance().onApplicationAttachBaseContextInApplication(app, app);
        NafCommonSdk.getInstance().onApplicationCreate(app);

        CommonParams params = CommonParams.getInstance();
        assertEquals("1001", params.getNafGameId());
        assertEquals("demo", params.getNafGameName());
        assertEquals("2001", params.getNafPackageId());
        assertEquals("3001", params.getNafAppId());
        assertTrue("ks_online is not set, so the live servers are used", KSMode.ON_LINE);
        // The same start also picks the channel module, and with these configs it is the Qx one.
        assertTrue(ModuleFactory.getInstance().getChannelModule(app) instanceof Qx);
    }
}
