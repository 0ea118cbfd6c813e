// Stand-in for the Google Mobile Ads SDK, which no registry here serves: not the real SDK.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** Whether loads fill. No ad fills unless a test's own call says so. */
public final class AdStandIn {
    public static boolean fill = false;

    private AdStandIn() {
    }

    public static void setFill(boolean fill) {
        AdStandIn.fill = fill;
    }

    /** Ad callbacks arrive later on the main thread, as the real SDK's do. */
    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    public static LoadAdError noFill() {
        return new LoadAdError(3, "No fill (ads stand-in)");
    }
}
