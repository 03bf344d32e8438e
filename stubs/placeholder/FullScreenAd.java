/*
 * Stand-in support, not an ad network: the load-then-show state that the full-screen ad stand-ins
 * share. A load succeeds on the main thread unless no network is connected; a loaded ad shows once,
 * as the placeholder dialog.
 */
package placeholder;

import android.content.Context;

import java.util.function.Consumer;

public final class FullScreenAd {
    private boolean loaded;

    public void load(Context context, Runnable onLoaded, Consumer<String> onFailed) {
        boolean online = Placeholder.online(context);
        Placeholder.onMainThread(() -> {
            loaded = online;
            if (online) {
                onLoaded.run();
            } else {
                onFailed.accept(Placeholder.OFFLINE);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the loaded ad; false when none is loaded. */
    public boolean show(Context context, Runnable onClosed) {
        if (!loaded) {
            return false;
        }
        loaded = false;
        Placeholder.showFullScreen(context, onClosed);
        return true;
    }
}
