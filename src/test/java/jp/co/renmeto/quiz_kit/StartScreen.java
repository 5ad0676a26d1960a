/*
 * Starts the app through the same launcher and splash path as AppStartTest, lays the study screen
 * out at a fixed 480 by 800 pixels, prints its activity, title and visible texts, then draws it
 * into a PNG. Native graphics mode lets the Bitmap and Canvas calls produce real pixels.
 */
package jp.co.renmeto.quiz_kit;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: starts the app from the launcher under Robolectric, prints the texts
 * on the study screen and writes it to target/start-screen.png.
 * Run: mvn -B -q test -Dtest=StartScreen -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {

    @Test
    public void start() throws Exception {
        Activity study = AppStartTest.startFromLauncher();
        View root = study.getWindow().getDecorView();
        // Measure and layout are run by hand with exact specs, so the view tree has the same 480
        // by 800 size as the bitmap it is drawn into.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);

        System.out.println("Screen: " + study.getClass().getSimpleName() + " \"" + study.getTitle() + "\"");
        printTexts(root);

        // ARGB_8888 keeps full colour and alpha at 4 bytes a pixel.
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and writing fails if target
        // does not exist there.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    /**
     * Depth-first walk in child order. A view that is not VISIBLE, whether INVISIBLE or GONE, cuts
     * off its whole subtree, and empty texts are skipped, so only text that shows is printed.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
