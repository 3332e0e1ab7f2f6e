/*
 * Starts the app the way a launcher does and saves a picture of the screen it ends on.
 * startFromLauncher builds the activity named by the package's launch intent and follows it to the
 * screen it starts. It then lets two seconds of main-looper time pass and follows on once more.
 * start() draws that last screen's decor view into a bitmap and writes it out as a PNG. The
 * drawing needs NATIVE graphics mode.
 */
package com.drararen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of starting the app (README): Robolectric loads the application class and the
 * launcher activity that the manifest names; the splash delay passes; the screen reached is
 * printed and drawn to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    static Activity startFromLauncher() throws Exception {
        // The launch intent names the launcher activity given in the manifest.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Built directly rather than through launch, so closeScreens does not destroy it.
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        // The first screen starts a second one straight away, and next opens it.
        Activity splash2 = next(splash);
        // Moves the main looper's clock forward two seconds, running whatever was posted for that
        // delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return next(splash2);
    }

    @Test
    public void start() throws Exception {
        Activity screen = startFromLauncher();
        System.out.println("Reached " + screen.getClass().getName());
        View root = screen.getWindow().getDecorView();
        // The size comes from the layout that setup() gave the window.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen drawn to " + png.getAbsolutePath());
    }
}
