package com.soldalio.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.soldalio.android.activity.IntroActivity;
import com.soldalio.android.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): starts the service stand-in, launches the manifest's launcher
 * activity as a new user on the first run, follows each activity it starts (tapping "Start" on the
 * introduction, as the user would), prints which activity is showing and the texts on its screen,
 * and saves a PNG of the last screen under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        AppHost host = new AppHost();
        System.out.println("Service stand-in at " + host.service.url());
        Activity activity = host.launch(SplashActivity.class, new Intent()).get();
        // Follows at most five activities and stops early when none starts within ten seconds.
        for (int step = 0; step < 5; step++) {
            Intent next = AppHost.nextStarted(activity);
            if (next == null) {
                break;
            }
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = host.launch(type, next).get();
            // Always waits the full ten seconds, so service answers are on screen before the
            // report.
            AppHost.runUntil(() -> false);
            report(activity);
            if (activity instanceof IntroActivity) {
                // The looper is not run here; the next step's wait runs it and catches what the
                // tap starts.
                activity.findViewById(R.id.intro_start_button).performClick();
            }
        }
        // Relative to the working directory; target/ has to exist.
        File png = new File("target/screen-" + activity.getClass().getSimpleName() + ".png");
        save(activity.getWindow().getDecorView(), png);
        System.out.println("Screen saved to " + png.getPath());
        host.stop();
    }

    private static void report(Activity activity) {
        System.out.println("Showing " + activity.getClass().getName());
        for (String text : AppHost.screenTexts(activity)) {
            System.out.println("  " + text);
        }
    }

    static void save(View view, File file) throws Exception {
        // The decor view needs a laid-out, non-zero size; NATIVE graphics mode makes the drawing
        // real.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
