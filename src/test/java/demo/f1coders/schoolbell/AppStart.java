package demo.f1coders.schoolbell;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import demo.f1coders.schoolbell.Activity.Spalish_Activity;

/**
 * The start (README): the app launched from its launcher activity as a fresh install, against the
 * stub school server; after the splash, the screen it goes to is saved as target/start.png.
 * Run by name only: mvn -B test -Dtest=AppStart
 */
public class AppStart extends AppHarness {
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void launch() throws Exception {
        Robolectric.buildActivity(Spalish_Activity.class).setup();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Intent goTo = shadowOf(app).getNextStartedActivity();
        Activity shown = Robolectric.buildActivity(Class.forName(goTo.getComponent().getClassName())
                .asSubclass(Activity.class), goTo).setup().get();
        waitFor(() -> true);
        View root = shown.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            assertTrue(screen.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("START: " + shown.getClass().getSimpleName() + " shown, saved " + png.getAbsolutePath());
    }
}
