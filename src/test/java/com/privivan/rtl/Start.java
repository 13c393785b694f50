package com.privivan.rtl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import be.elletec.belrtl.AppActivity;

/**
 * The start (README): the app as its users start it, on Robolectric. It runs until the main config
 * chain has loaded from the station's stand-in, prints the texts of the main screen and saves its
 * screenshot to target/start.png. Run it with: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class Start
{
    @Test
    public void start() throws Exception
    {
        AppActivity activity = Host.start().get();
        // The outcome is not asserted: what has loaded by then is printed and drawn.
        Host.runUntil(() -> !MainActivity.isLoading
                && !Host.texts(activity.findViewById(R.id.idNowPlayingText)).isEmpty()
                && !Host.texts(activity.findViewById(R.id.idPlayingNowTitle)).isEmpty());
        // The user taps the splash, which fades out; the images finish loading.
        activity.findViewById(R.id.idSplashView).performClick();
        // 40 rounds move the scheduler 4 s in all, and 2 s of real sleep let image loads finish on
        // their own threads.
        for (int i = 0; i < 40; i++) {
            Host.runFor(100);
            Thread.sleep(50);
        }

        View root = activity.getWindow().getDecorView();
        System.out.println("== Main screen ==");
        for (String text : Host.texts(root)) {
            System.out.println(text);
        }
        // The decor view is measured again at its own size so the drawing matches the screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }
}
