// Stand-in for the Android support library's DialogFragment: only what the login plugins call.
// It is shown on a FragmentActivity and starts activities for a result through it; the dialog that
// hosts it hands the results back to the plugins itself.
package android.support.v4.app;

import android.content.Intent;

public class DialogFragment {
    private FragmentActivity activity;

    /**
     * Only keeps the activity; no dialog appears, unlike the support library.
     */
    public void show(FragmentActivity activity, String tag) {
        this.activity = activity;
    }

    public final FragmentActivity getActivity() {
        return activity;
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}
