/*
 * Each step starts one activity with setup(), idles the looper, prints the text of the activity
 * and of the dialogs it opened, and saves the topmost of them as a PNG. The loop then lets 3 s
 * pass and takes the next activity from the shadow's started intents or, failing that, from
 * RecordingActivityTaskManager; it ends when neither holds one.
 */
package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jalrelor.superher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app as a user would: the manifest's launcher activity under the manifest's
 * Application. Prints what each screen shows, saves it as target/screen-N.png, taps Agree on the
 * first run's privacy dialog and follows the screens that start, up to the game.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = RecordingActivityTaskManager.class)
public class RunApp {
    /**
     * Counts the screens started so far, numbering the printed headings and the PNG files from 1.
     */
    private int screens;

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // Resolves the launcher activity that the manifest declares for this package, the one a
        // home screen would open.
        ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
        System.out.println("Application: " + app.getClass().getName());
        Activity activity = start(launcher.activityInfo.name, launch);

        while (activity != null) {
            // Only a showing dialog with an Agree button counts, so the privacy dialog is tapped
            // once and passed over after it is dismissed.
            Dialog privacy = showing(R.id.btn_agree);
            if (privacy != null) {
                System.out.println("-> tapping \"Agree\"");
                privacy.findViewById(R.id.btn_agree).performClick();
            }
            // 3 s covers the splash's 2 s delay before the next start is read.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Starts that skip Instrumentation appear only in the task manager record; the
            // shadow's intent wins when both hold one.
            if (next == null && !RecordingActivityTaskManager.started.isEmpty()) {
                next = RecordingActivityTaskManager.started.get(0);
            }
            // A null next ends the loop, so an activity that starts nothing is the last screen.
            activity = next == null ? null : start(next.getComponent().getClassName(), next);
        }
    }

    private Activity start(String className, Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(className).asSubclass(Activity.class);
        // Cleared before setup so that the record holds only what this activity starts.
        RecordingActivityTaskManager.started.clear();
        // Dialogs already in the shown list belong to earlier screens; only those from this index
        // on are printed.
        int dialogsBefore = ShadowDialog.getShownDialogs().size();
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        screens++;
        System.out.println();
        System.out.println("== Screen " + screens + ": " + className);
        print(activity.getWindow().getDecorView(), "   ");
        View top = activity.getWindow().getDecorView();
        // Of this screen's dialogs, the last one still showing becomes the view saved, as it lies
        // on top.
        for (Dialog dialog : ShadowDialog.getShownDialogs().subList(dialogsBefore, ShadowDialog.getShownDialogs().size())) {
            if (dialog.isShowing()) {
                System.out.println("   Dialog:");
                print(dialog.getWindow().getDecorView(), "     ");
                top = dialog.getWindow().getDecorView();
            }
        }
        // FileOutputStream does not create the target directory; it has to exist under the working
        // directory.
        File png = new File("target/screen-" + screens + ".png");
        save(top, png);
        System.out.println("   saved " + png);
        return activity;
    }

    private static Dialog showing(int viewId) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
                return dialog;
            }
        }
        return null;
    }

    /**
     * Skips a view that is not VISIBLE together with all its children; only non-empty TextViews
     * print, with buttons marked and line breaks keeping the indent.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String text = ((TextView) view).getText().toString().replace("\n", "\n" + indent + "  ");
            System.out.println(indent + (view instanceof Button ? "[button] " : "") + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }

    private static void save(View view, File file) throws IOException {
        // Math.max(1, ...) keeps a view with width or height 0 from making createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
