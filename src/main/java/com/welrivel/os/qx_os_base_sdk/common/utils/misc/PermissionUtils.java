/*
 * Runs runtime permission requests for an activity through one shared instance that keeps two
 * lists: permissions still to request, and permissions refused with no rationale left to show.
 * Callers add permissions, set the callback, then call checkPermissions, which prunes granted
 * entries and reports onGranted, shows a settings dialog, reports onDeny, or requests the rest.
 * The host activity must forward onRequestPermissionsResult and onActivityResult here. The first
 * moves refused permissions into the forbidden list and reports the outcome; the second re-checks
 * after the user returns from app settings.
 */
package com.welrivel.os.qx_os_base_sdk.common.utils.misc;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.welrivel.os.qx_os_base_sdk.common.ui.TipsDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class PermissionUtils {
    /**
     * Static labels for permissions; only permissions listed here appear in the settings dialog,
     * and when no forbidden permission is listed, checkPermissions reports onDeny instead of
     * showing it.
     */
    private static final LinkedHashMap<String, String> permissionDescribes = new LinkedHashMap<>();
    /**
     * Created lazily by getInstance and kept for the process, so both lists below persist between
     * calls.
     */
    private static PermissionUtils _instance = null;
    public static final int REQUEST_CODE = 20001;
    public static final int SETTING_CALLBACK_CODE = 20002;
    /**
     * Permissions still to request; an entry leaves when it is granted or when it moves to
     * permissionsForbiddenList.
     */
    private ArrayList<String> permissionsList;
    private PermissionCallback permissionCallback;
    /**
     * Permissions denied while shouldShowRequestPermissionRationale returned false; an entry is
     * cleared only when a later checkPermissions finds it granted.
     */
    private ArrayList<String> permissionsForbiddenList;

    public interface PermissionCallback {
        void onDeny();

        void onGranted();
    }

    private PermissionUtils() {
        // Seeds the label map only while it is empty, which happens on first construction.
        if (permissionDescribes.size() == 0) {
            permissionDescribes.put("android.permission.WRITE_EXTERNAL_STORAGE", "手机内存存储");
        }
        if (this.permissionsList == null) {
            this.permissionsList = new ArrayList<>();
        }
        if (this.permissionsForbiddenList == null) {
            this.permissionsForbiddenList = new ArrayList<>();
        }
    }

    public static PermissionUtils getInstance() {
        if (_instance == null) {
            _instance = new PermissionUtils();
        }
        return _instance;
    }

    /**
     * Appends in order and skips duplicates, so overlapping calls queue each permission once; a
     * null list throws.
     */
    public void addPermissions(ArrayList<String> permissions) {
        Iterator<String> it = permissions.iterator();
        while (it.hasNext()) {
            String permission = it.next();
            if (!this.permissionsList.contains(permission)) {
                this.permissionsList.add(permission);
            }
        }
    }

    /**
     * onRequestPermissionsResult and the settings dialog's cancel button also call this callback
     * without a null check.
     */
    public void setPermissionCallback(PermissionCallback callback) {
        this.permissionCallback = callback;
    }

    /**
     * Below API 23 this does nothing and no callback fires. Otherwise it drops every permission
     * already granted from both lists. It reports onGranted only when both lists end up empty. If
     * only forbidden ones remain, it sends the user toward settings, or reports onDeny when none of
     * them has a description. Otherwise it requests the rest. The callback must be set before this
     * is called.
     */
    public void checkPermissions(Activity activity, boolean showTips) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Granted entries are collected first and removed afterwards, because removing from
            // the list while its iterator walks it would throw ConcurrentModificationException.
            ArrayList<String> grayList = new ArrayList<>();
            Iterator<String> it = this.permissionsList.iterator();
            while (it.hasNext()) {
                String permission = it.next();
                if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                    grayList.add(permission);
                }
            }
            Iterator<String> it2 = grayList.iterator();
            while (it2.hasNext()) {
                String permission2 = it2.next();
                this.permissionsList.remove(permission2);
            }
            ArrayList<String> grayList2 = new ArrayList<>();
            Iterator<String> it3 = this.permissionsForbiddenList.iterator();
            while (it3.hasNext()) {
                String permission3 = it3.next();
                if (activity.checkSelfPermission(permission3) == PackageManager.PERMISSION_GRANTED) {
                    grayList2.add(permission3);
                }
            }
            Iterator<String> it4 = grayList2.iterator();
            while (it4.hasNext()) {
                String permission4 = it4.next();
                this.permissionsForbiddenList.remove(permission4);
            }
            // Example: pending [A] now granted and forbidden empty gives onGranted; pending empty
            // and forbidden [WRITE_EXTERNAL_STORAGE] still denied has a label, so the settings
            // dialog opens.
            if (this.permissionsList.size() == 0) {
                if (this.permissionsForbiddenList.size() == 0) {
                    this.permissionCallback.onGranted();
                    return;
                } else {
                    if (!hasDescribedForbidden()) {
                        this.permissionCallback.onDeny();
                        return;
                    }
                    showGotoSettingDialog(activity);
                    return;
                }
            }
            if (showTips) {
                showTipsDialog(activity);
            } else {
                requestPermissions(activity);
            }
        }
    }

    public void requestPermissions(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // onRequestPermissionsResult only handles results that carry this code.
            activity.requestPermissions(this.permissionsList.toArray(new String[this.permissionsList.size()]), REQUEST_CODE);
        }
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        FLogger.i(Arrays.toString(permissions));
        // Results with another request code, or with empty grant arrays from an interrupted
        // request, are ignored and no callback fires.
        if (requestCode == REQUEST_CODE && grantResults.length != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int i = 0;
            while (i < grantResults.length) {
                String permission = permissions[i];
                int result = grantResults[i];
                if (result == PackageManager.PERMISSION_GRANTED) {
                    this.permissionsList.remove(permission);
                } else if (!activity.shouldShowRequestPermissionRationale(permission)) {
                    this.permissionsList.remove(permission);
                    this.permissionsForbiddenList.add(permission);
                }
                i++;
            }
            // Any permission left pending or forbidden counts as denial; e.g. results [GRANTED,
            // DENIED] for two permissions end in onDeny.
            if (this.permissionsList.size() == 0 && this.permissionsForbiddenList.size() == 0) {
                this.permissionCallback.onGranted();
            } else {
                this.permissionCallback.onDeny();
                // After onDeny, the settings dialog follows only when the "ks_game_type" meta
                // value is non-zero; zero just logs.
                if (!TextUtils.isEmpty(String.valueOf(ManifestUtil.getMetaInt(activity.getApplication(), "ks_game_type")))) {
                    ManifestUtil.getMetaInt(activity.getApplication(), "ks_game_type");
                    if (ManifestUtil.getMetaInt(activity.getApplication(), "ks_game_type") == 0) {
                        FLogger.d("naf_sdk", "onRequestPermissionsResult:  单机 ");
                    } else {
                        showGotoSettingDialog(activity);
                    }
                }
            }
        }
    }

    public void onActivityResult(Activity activity, int requestCode) {
        // SETTING_CALLBACK_CODE is used by gotoPermissionSetting. Returning from settings re-checks
        // everything without tips, so permissions granted there clear both lists.
        if (requestCode == SETTING_CALLBACK_CODE) {
            checkPermissions(activity, false);
        }
    }

    private void showTipsDialog(Activity activity) {
    }

    /**
     * Decides between showing the settings dialog and reporting onDeny directly from
     * checkPermissions.
     */
    private boolean hasDescribedForbidden() {
        for (String permission : this.permissionsForbiddenList) {
            if (permissionDescribes.containsKey(permission)) {
                return true;
            }
        }
        return false;
    }

    private void showGotoSettingDialog(final Activity activity) {
        // Builds a numbered list of labelled forbidden permissions, e.g. one labelled entry gives
        // "\n1.<label>\n"; unlabelled ones are skipped and use no number.
        StringBuilder forbiddenPermissionsText = new StringBuilder();
        forbiddenPermissionsText.append("\n");
        int index = 1;
        Iterator<String> it = this.permissionsForbiddenList.iterator();
        while (it.hasNext()) {
            String permission = it.next();
            if (permissionDescribes.containsKey(permission)) {
                forbiddenPermissionsText.append(index);
                forbiddenPermissionsText.append(".");
                forbiddenPermissionsText.append(permissionDescribes.get(permission));
                forbiddenPermissionsText.append("\n");
                index++;
            }
        }
        // Drops the trailing newline, so the example becomes "\n1.<label>", which is appended
        // after the ks_Need_permission text.
        forbiddenPermissionsText.deleteCharAt(forbiddenPermissionsText.length() - 1);
        if (forbiddenPermissionsText.length() == 0) {
            return;
        }
        TipsDialog dialog = new TipsDialog(activity, false, true);
        // Dialog texts are looked up by resource name through ResUtils, so the host must provide
        // these string resources.
        dialog.setTitleText(activity.getResources().getString(ResUtils.getInstance().getStringResByName("ks_base_GameNotice")));
        dialog.setContentText(activity.getResources().getString(ResUtils.getInstance().getStringResByName("ks_Need_permission")) + forbiddenPermissionsText);
        dialog.setActionText(activity.getResources().getString(ResUtils.getInstance().getStringResByName("ks_base_Confirm")));
        dialog.setCancelText(activity.getResources().getString(ResUtils.getInstance().getStringResByName("ks_base_ContinueGaming")));
        // Confirm opens app settings and the outcome returns through onActivityResult; cancel
        // reports onDeny and leaves the forbidden list unchanged.
        dialog.setOnConfirmListener(new TipsDialog.TipsActionListener() {
            @Override
            public void onConfirm() {
                PermissionUtils.this.gotoPermissionSetting(activity);
            }
        });
        dialog.setOnCancelListener(new TipsDialog.TipsCancelListener() {
            @Override
            public void onCancel() {
                PermissionUtils.this.permissionCallback.onDeny();
            }
        });
        dialog.show();
    }

    public void gotoPermissionSetting(Activity activity) {
        // Opens the system app-details screen for this package, where the user can change its
        // permissions.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        // The result comes back through onActivityResult with SETTING_CALLBACK_CODE. This relies
        // on the host activity forwarding it.
        activity.startActivityForResult(intent, SETTING_CALLBACK_CODE);
    }
}
