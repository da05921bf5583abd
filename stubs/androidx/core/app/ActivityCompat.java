// Stand-in for androidx.core's ActivityCompat (served only as an AAR): the members this app calls.
package androidx.core.app;

import androidx.core.content.ContextCompat;

public class ActivityCompat extends ContextCompat {

    /** What an activity implements to get the answer to its permission request. */
    public interface OnRequestPermissionsResultCallback {
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }
}
