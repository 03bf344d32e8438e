/*
 * Replaces the task manager service that activity starts reach with a proxy that copies each
 * Intent argument of a startActivity call into a static list and then forwards the call to
 * Robolectric's deep proxy. Tests read the list to see starts that the activity's shadow does not
 * record.
 */
package com.unity3d.player;

import android.app.ActivityTaskManager;
import android.app.IActivityTaskManager;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityTaskManager;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric records only the starts that go through Instrumentation; startActivityIfNeeded goes
 * straight to the task manager service, so this shadow records the intents it is handed.
 */
@Implements(value = ActivityTaskManager.class, isInAndroidSdk = false)
public class RecordingActivityTaskManager extends ShadowActivityTaskManager {
    /**
     * Static, and never cleared in this class; each test clears it before the starts it wants to
     * read, so that index 0 is the first start recorded after that.
     */
    static final List<Intent> started = new ArrayList<>();

    @Implementation
    protected static IActivityTaskManager getService() {
        IActivityTaskManager service = ReflectionHelpers.createDeepProxy(IActivityTaskManager.class);
        return (IActivityTaskManager) Proxy.newProxyInstance(IActivityTaskManager.class.getClassLoader(),
                new Class<?>[] {IActivityTaskManager.class}, (proxy, method, args) -> {
                    if (method.getName().equals("startActivity")) {
                        for (Object arg : args) {
                            if (arg instanceof Intent) {
                                started.add((Intent) arg);
                            }
                        }
                    }
                    // Every method, recorded or not, goes on to the deep proxy, and its return
                    // value is what the caller gets.
                    return method.invoke(service, args);
                });
    }
}
