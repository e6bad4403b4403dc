/*
 * Drives the app screen by screen from its launcher intent, with no assertions. Each pass builds
 * the activity for the current intent, then waits up to three seconds for it to start another.
 * Each pass also prints the screen's visible text and saves a PNG of its window. The walk ends at
 * the first screen that starts no other activity within that time.
 */
package com.bravavan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app with Robolectric as its host: mvn -q test -Dtest=Start (kept out of the default
 * run). With the shop server stand-in running, it gives the package a signature as an installer
 * would, launches the launcher activity and follows each activity that the app starts, printing
 * what each screen shows and drawing it to target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTest {

    @Test
    public void start() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(pm).getInternalMutablePackageInfo("com.bravavan").signatures = new Signature[]{new Signature("0a0b")};
        File screens = new File("target/screens");
        screens.mkdirs();
        // This is null when the manifest has no launcher activity, and then the loop never runs.
        Intent intent = pm.getLaunchIntentForPackage("com.bravavan");
        // n numbers the PNG files in the order the screens appeared.
        for (int n = 1; intent != null; n++) {
            // asSubclass throws if the started component is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Clearing the intent first means an intent left over from an earlier screen cannot
            // carry into this one.
            intent = null;
            // Each round advances the main looper by 20 ms and takes the next started activity. It
            // also sleeps 20 ms of real time so that background work, such as network answers, can
            // post results.
            for (long end = System.currentTimeMillis() + 3000; intent == null && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                Thread.sleep(20);
            }
            View root = activity.getWindow().getDecorView();
            System.out.println("== " + type.getSimpleName());
            print(root);
            // The window's measured size sets the bitmap size; a window of zero width or height
            // makes createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            // Drawing gives real pixels only because the class runs in NATIVE graphics mode.
            root.draw(new Canvas(bitmap));
            File file = new File(screens, n + "-" + type.getSimpleName() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("   (drawn to " + file + ")");
        }
    }

    /**
     * Walks the view tree depth first and skips a view that is not VISIBLE together with all its
     * children. A TextView with text prints that text, and buttons print their labels the same
     * way. Any other view, or an empty TextView, prints its content description in brackets if it
     * has one.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("   " + ((TextView) view).getText());
        else if (view.getContentDescription() != null)
            System.out.println("   [" + view.getContentDescription() + "]");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
        }
    }
}
