/*
 * Stand-in for the Zenvovel ad SDK's entry point (an ad service, not rebuilt): starting it only
 * calls back on the main thread.
 */
package com.zenvovel.ads;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import placeholder.Placeholder;

public final class ZenvovelSdk {
    private ZenvovelSdk() {}

    public static void initialize(Context context, String appKey, Function0<Unit> onInitialized) {
        Placeholder.onMainThread(onInitialized::invoke);
    }
}
