/*
 * Stand-in for Fabric's SDK, which no registry here serves: with(...) takes the kits and starts
 * nothing, since crash reporting is an outside service.
 */
package io.fabric.sdk.android;

import android.content.Context;

/**
 * with returns nothing and ignores the context and kits, where the real call returns Fabric and
 * starts the kits.
 */
public class Fabric {

    public static void with(Context context, Object... kits) {
    }
}
