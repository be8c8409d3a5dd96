/*
 * Walks the launch path with native graphics: splash, first-run intro gallery, then the main
 * screen. It checks that the splash fetched the logo and saved it for the next start. It also
 * prints the main screen's title, tiles and banner count, and writes a screenshot under target.
 * The second test finds the thread that MainActivity's run method starts by reading stack frames,
 * then checks that the thread ends once the activity is destroyed.
 */
package com.privivex.hhcar.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.privivex.hhcar.Host;
import com.privivex.hhcar.R;
import com.privivex.hhcar.StandIn;
import com.privivex.prefs.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Map;
import java.util.Set;

/** The start job: splash (and its logo refresh), first-run intro, main screen. Run alone it prints the main screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launcherLeadsThroughTheIntroToTheMainScreen() throws Exception {
        StandIn.start();
        LogoActivity logo = Host.open(LogoActivity.class);
        // Waits until the splash has stored the logo url from the service reply.
        Host.waitFor(() -> SharedPrefs.getString(logo, "logourl").length() > 0);
        // 2.5 seconds of looper time lets the splash's delayed move to the next screen run.
        Host.later(2500);
        // The first start goes through the intro; the second start below goes straight to main.
        UsualActivity intro = Host.follow(logo, UsualActivity.class);
        Gallery gallery = (Gallery) intro.findViewById(R.id.usual);
        // The enter button is on the last intro page, so the gallery is moved there and the looper
        // drained to lay that page out.
        gallery.setSelection(gallery.getCount() - 1);
        Host.settle();
        gallery.getSelectedView().findViewById(R.id.buttonEnter).performClick();
        MainActivity main = Host.follow(intro, MainActivity.class);

        assertEquals(main.getString(R.string.app_name), Host.text(main, R.id.textViewTitle));
        int[] tiles = { R.id.item0, R.id.item1, R.id.item2, R.id.item3, R.id.item4, R.id.item5 };
        System.out.println("Main screen: " + Host.text(main, R.id.textViewTitle));
        for (int id : tiles) {
            // Each tile's first child is its label text.
            ViewGroup tile = (ViewGroup) main.findViewById(id);
            assertEquals(View.VISIBLE, tile.getVisibility());
            System.out.println("  tile: " + ((TextView) tile.getChildAt(0)).getText());
        }
        ViewPager banner = (ViewPager) main.findViewById(R.id.viewPagerAd);
        System.out.println("  banner pages: " + banner.getAdapter().getCount());
        assertEquals(3, banner.getAdapter().getCount());

        View screen = main.getWindow().getDecorView();
        // Real pixels reach the bitmap only because the class runs in NATIVE graphics mode.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot: target/main-screen.png");

        // The next start skips the intro and shows the logo the first start saved.
        File saved = new File(logo.getFilesDir(), "logo.png");
        // The saved logo must match the served file byte for byte, so nothing was re-encoded on
        // the way.
        try (InputStream served = StandIn.class.getResourceAsStream("/standin/files/hhcar_logo.png")) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(saved.toPath()));
        }
        LogoActivity again = Host.open(LogoActivity.class);
        ImageView shown = (ImageView) again.findViewById(R.id.imageViewLogo);
        // sameAs compares pixels, so the second start shows the saved file.
        assertTrue(((BitmapDrawable) shown.getDrawable()).getBitmap().sameAs(BitmapFactory.decodeFile(saved.getPath())));
        Host.later(2500);
        Host.follow(again, MainActivity.class);
    }

    @Test
    public void theBannerThreadEndsWithTheMainScreen() throws Exception {
        StandIn.start();
        // Threads that existed before the activity are excluded, so only a thread it started can
        // match.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Thread[] banner = new Thread[1];
        Host.waitFor(() -> {
            for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet())
                for (StackTraceElement frame : thread.getValue())
                    if (!before.contains(thread.getKey()) && frame.getClassName().equals(MainActivity.class.getName()) && frame.getMethodName().equals("run"))
                        banner[0] = thread.getKey();
            return banner[0] != null;
        });
        // Destroying the activity must end the thread's loop; join waits up to 6 seconds for that.
        main.pause().stop().destroy();
        banner[0].join(6000);
        assertFalse(banner[0].isAlive());
    }
}
