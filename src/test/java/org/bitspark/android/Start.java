/*
 * main runs show() through JUnitCore, prints the trace of each failure and exits with 1 on failure
 * or 0 otherwise, so the class serves as a command-line program as well as a test. The qualifier
 * fixes a 960x540dp landscape screen, whose size the bitmap takes, and NATIVE graphics mode makes
 * draw() produce real pixels.
 */
package org.bitspark.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;


/**
 * Starts the app under Robolectric (its host here) against the servers that res/values/settings.xml names,
 * prints the texts that the screen shows and writes the screen to target/spark.png. See README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land")
public class Start {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void show() throws Exception {
        // setup() takes the activity through create, start, resume and visible, so the decor view
        // is laid out and has a size for the bitmap.
        Spark spark = Robolectric.buildActivity(Spark.class).setup().get();
        AppTest.waitForGroups();
        View screen = spark.getWindow().getDecorView();
        print(screen);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/spark.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to target/spark.png");
    }

    public static void print(View view) {
        // A view that is not visible is skipped along with all its children, so the output holds
        // only shown text, depth first.
        if (view.getVisibility() != View.VISIBLE) {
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
