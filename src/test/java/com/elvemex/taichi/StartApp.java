/*
 * launch() is shared: MainActivityTest starts every activity through it, so the tests and this run
 * see the same launch intent and setup, and start() adds the text dump and the picture.
 */
package com.elvemex.taichi;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * Starts the app as Android's launcher does, lets the 8 s loading delay pass, prints the texts
 * on screen and saves the window to target/screen.png. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /** Starts the activity that the manifest names for the launcher, as Android's launcher does. */
    static Activity launch() throws Exception {
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        Intent launch = packages.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Follows whichever activity the manifest marks for the launcher; if there is none,
        // getLaunchIntentForPackage returns null and this line throws NullPointerException.
        Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible, so its views are
        // attached, but posted delayed work has not run yet.
        return Robolectric.buildActivity(main, launch).setup().get();
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        ShadowLooper.idleMainLooper(8, java.util.concurrent.TimeUnit.SECONDS);
        View root = activity.getWindow().getDecorView();
        print(root);
        // createBitmap throws for a zero width or height, so the decor view must already be laid
        // out; the native graphics mode set on the class is what lets draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void print(View view) {
        // A hidden view is skipped with its whole subtree, and empty texts are skipped too, so
        // only on-screen text is printed, depth first.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
