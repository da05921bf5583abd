/*
 * Fans out an Activity's lifecycle, result, permission, new-intent, configuration, back-press and
 * window-focus events to a list of registered IActivityCallback listeners, and implements the same
 * interface so a host activity can forward everything to this one object. Listeners join through
 * addActivityCallBack, and every event method walks the list in registration order, calling the
 * matching method on each listener. Each call has its own try/catch, so an exception from one
 * listener is logged under "naf_sdk" and the remaining listeners still run. A listener must not
 * register another listener from inside a dispatched event: the ArrayList iterator then throws
 * ConcurrentModificationException from the loop itself, outside the per-listener catch.
 */
package com.welrivel.os.qx_os_base_sdk.shell.callback;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.welrivel.os.qx_os_base_sdk.common.utils.misc.FLogger;

import java.util.ArrayList;
import java.util.List;

public class ActivityCallBacks implements IActivityCallback {
    /**
     * Listeners in registration order; it starts non-null, and addActivityCallBack recreates it if
     * it is ever null.
     */
    private List<IActivityCallback> activityCallbacks = new ArrayList<>();


    /**
     * Registers a listener at most once: one already present (by equals) is skipped and null is
     * ignored, so the dispatch loops never meet a null entry.
     */
    public void addActivityCallBack(IActivityCallback activityCallback) {

        if(activityCallbacks == null) {

            activityCallbacks = new ArrayList<IActivityCallback>();

        }

        if(!activityCallbacks.contains(activityCallback)) {

            if(activityCallback != null)
                activityCallbacks.add(activityCallback);
        }

    }

    /**
     * Every listener receives every result with the codes and Intent unchanged, so each listener
     * must check itself whether the requestCode belongs to a request it started.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

        if(activityCallbacks != null) {

            for (IActivityCallback activityCallback : activityCallbacks) {

                try {

                    activityCallback.onActivityResult(activity,requestCode, resultCode, data);

                } catch (Exception e) {

                    // Only the exception message is logged, which may be null, and the stack trace
                    // is dropped before the loop continues with the next listener.
                    FLogger.e("naf_sdk", e.getMessage());

                }

            }

        }

    }

    /**
     * Nothing is returned, so no listener can mark the back press as handled; all listeners are
     * called regardless.
     */
    @Override
    public void onBackPressed(Activity activity) {

        if(activityCallbacks != null) {

            for (IActivityCallback activityCallback : activityCallbacks) {

                try {

                    activityCallback.onBackPressed(activity);

                } catch (Exception e) {

                    FLogger.e("naf_sdk", e.getMessage());

                }

            }

        }
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {

        if(activityCallbacks != null) {

            for (IActivityCallback activityCallback : activityCallbacks) {

                try {

                    activityCallback.onConfigurationChanged(activity,newConfig);

                } catch (Exception e) {

                    FLogger.e("naf_sdk", e.getMessage());

                }

            }

        }

    }

    @Override
    public void onStart(Activity activity) {

        if(activityCallbacks != null) {

            for (IActivityCallback activityCallback : activityCallbacks) {

                try {

                    activityCallback.onStart(activity);

                } catch (Exception e) {

                    FLogger.e("naf_sdk", e.getMessage());

                }

            }

        }
        
    }

    @Override
    public void onPause(Activity activity) {

        if(activityCallbacks != null) {

            for (IActivityCallback activityCallback : activityCallbacks) {

                try {

                    activityCallback.onPause(activity);

                } catch (Exception e) {

                    FLogger.e("naf_sdk", e.getMessage());

                }

            }

        }
        
    }

    @Override
    public void onResume(Activity activity) {

        if(activityCallbacks != null) {

            for (IActivityCallback activityCallback : activityCallbacks) {

                try {

                    activityCallback.onResume(activity);

                } catch (Exception e) {

                    FLogger.e("naf_sdk", e.getMessage());

                }

            }

        }
        
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

        if(activityCallbacks != null) {

            for (IActivityCallback activityCallback : activityCallbacks) {

                try {

                    activityCallback.onNewIntent(activity, intent);

                } catch (Exception e) {

                    FLogger.e("naf_sdk", e.getMessage());

                }

            }

        }

    }

    /**
     * The same permissions and grantResults arrays are handed to every listener in turn, so a
     * listener that writes into them changes what later listeners see.
     */
    @Override
    public void onRequestPermissionsResult(Activity activity,int requestCode, String[] permissions, int[] grantResults) {

        if(activityCallbacks != null) {

            for (IActivityCallback activityCallback : activityCallbacks) {

                try {

                    activityCallback.onRequestPermissionsResult(activity,requestCode, permissions, grantResults);

                } catch (Exception e) {

                    FLogger.e("naf_sdk", e.getMessage());

                }

            }

        }

    }

    @Override
    public void onStop(Activity activity) {

        if(activityCallbacks != null) {

            for (IActivityCallback activityCallback : activityCallbacks) {

                try {

                    activityCallback.onStop(activity);

                } catch (Exception e) {

                    FLogger.e("naf_sdk", e.getMessage());

                }

            }

        }

    }

    @Override
    public void onDestroy(Activity activity) {

        if(activityCallbacks != null) {

            for (IActivityCallback activityCallback : activityCallbacks) {

                try {

                    activityCallback.onDestroy(activity);

                } catch (Exception e) {

                    FLogger.e("naf_sdk", e.getMessage());

                }

            }

        }

    }

    @Override
    public void onRestart(Activity activity) {

        if(activityCallbacks != null) {

            for (IActivityCallback activityCallback : activityCallbacks) {

                try {

                    activityCallback.onRestart(activity);

                } catch (Exception e) {

                    FLogger.e("naf_sdk", e.getMessage());

                }

            }

        }

    }


    /**
     * hasFocus is passed as received; no state is kept here between focus changes.
     */
    @Override
    public void onWindowFocusChanged(Activity activity,boolean hasFocus) {

        if(activityCallbacks != null) {

            for (IActivityCallback activityCallback : activityCallbacks) {

                try {

                    activityCallback.onWindowFocusChanged(activity,hasFocus);

                } catch (Exception e) {

                    FLogger.e("naf_sdk", e.getMessage());

                }

            }

        }

    }


}
