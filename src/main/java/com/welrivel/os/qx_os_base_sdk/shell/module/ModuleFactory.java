/*
 * Lazily builds one channel module by reflection: the class name comes from the manifest meta-data
 * key "ks_userimp", is stored under module type 1, and is instantiated through its no-argument
 * constructor. getChannelModule reads the manifest only while the type-to-name map is empty, then
 * creates the module once and caches it. A missing entry, unknown class or failed construction is
 * logged and yields null; since null is not cached, the next call tries again.
 */
package com.welrivel.os.qx_os_base_sdk.shell.module;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.welrivel.os.qx_os_base_sdk.common.utils.misc.FLogger;
import com.welrivel.os.qx_os_base_sdk.common.utils.misc.ManifestUtil;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class ModuleFactory {

    /**
     * volatile lets the double-checked lock publish a fully constructed instance to other threads.
     */
    private static volatile ModuleFactory instance = null;
    private Map<Integer, String> supportedModules = new HashMap<>();

    ICommonInterface channelModule;
    // 私有化类的构造函数
    private ModuleFactory()
    {

    }

    // 双检锁，保证对象的单例化
    public static ModuleFactory getInstance() {
        if (instance == null) {
            synchronized (ModuleFactory.class) {
                if (instance == null) {
                    instance = new ModuleFactory();
                }
            }
        }
        return instance;
    }

    private boolean isSupportModule(int moduleType) {
        return supportedModules.containsKey(moduleType);
    }

    private String getModuleName(int type) {
        if (supportedModules.containsKey(type)) {
            return supportedModules.get(type);
        }
        return null;
    }



    private <T extends IModule> Object loadModule(int moduleType) {
        try {
            if (!isSupportModule(moduleType)) {
                FLogger.e("naf_sdk", "The config of the naf is not support module typeCode:" + moduleType);
                return null;
            }
            String cls = getModuleName(moduleType);
            if (TextUtils.isEmpty(cls)) {
                FLogger.e("naf_sdk", "the module type is exist ,but the name is not find in list");
                return null;
            }

            // getDeclaredConstructor() selects the no-argument constructor; newInstance throws if
            // it is inaccessible or the class is abstract, and that exception is caught below.
            T module = (T) Class.forName(cls).getDeclaredConstructor().newInstance();
            // The stored module name is the fully qualified class name that was loaded.
            module.setModuleName(cls);

            return module;

        } catch (Exception e) {
            FLogger.Ex("naf_sdk", e);
        }
        return null;
    }

    public ICommonInterface getChannelModule(Context context){

        // With no ks_userimp entry the map stays empty, so the manifest is read again on every
        // call.
        if(supportedModules.isEmpty())
            loadModuleInfo(context);

        if (channelModule == null)
        {
            // Looks up ModuleType.TYPE_USER_PAY while loadModuleInfo stores under
            // ICommonInterface.MODULE_TYPE; both are 1, so the key matches. A loaded class that
            // does not implement ICommonInterface fails this cast with a ClassCastException thrown
            // to the caller.
            channelModule = (ICommonInterface) ModuleFactory.getInstance().loadModule(ModuleType.TYPE_USER_PAY);
        }
        return channelModule;
    }

    private void loadModuleInfo(Context context) {
        String channelId = ManifestUtil.getMetaString(context, "ks_userimp");

        if (!TextUtils.isEmpty(channelId)) {
            supportedModules.put(ICommonInterface.MODULE_TYPE, channelId);
            FLogger.d("naf_sdk", "Cur Supported Module type: " + ICommonInterface.MODULE_TYPE + ", name:" + channelId);

        } else {
            FLogger.w("naf_sdk", "meta ks_userimp has not declare in manifest ? ");
        }
    }

}
