package lenovo.meeting.console;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import lenovo.meeting.console.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (README): MainActivity under Robolectric, its host here, with the back-end
 * stand-in running. Prints the texts of the first screen and writes a picture of it to
 * target/start-screen.png. Not one of the tests (its name keeps it out of the test run).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class AppStart {
    private static final int WIDTH = 1280;
    private static final int HEIGHT = 800;

    @Test
    public void start() throws Exception {
        System.out.println("back-end stand-in at " + TestSupport.server().url());
        TestSupport.reset();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idle();

        View screen = activity.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, WIDTH, HEIGHT);
        System.out.println("First screen:");
        for (String text : TestSupport.visibleTexts(screen)) {
            System.out.println("  " + text);
        }
        Bitmap picture = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File file = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file.getAbsolutePath());
    }
}
