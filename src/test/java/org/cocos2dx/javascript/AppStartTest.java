/*
 * Drives the app's start screens under Robolectric. The splash must show its colour, then after
 * looper time start Start1Activity and finish. Start1Activity must then show its own colour and,
 * once real time has passed, start Start2Activity and finish. A back press on Start1Activity must
 * stop that hand-over.
 */
package org.cocos2dx.javascript;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Reads the colour of the first view under the content root; a background that is not a
     * ColorDrawable throws ClassCastException.
     */
    private static int background(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return ((ColorDrawable) content.getChildAt(0).getBackground()).getColor();
    }

    @Test
    public void splashHandsOverToStart1WhichShowsItsLayoutThenStart2() throws Exception {
        MySplashActivity splash = Robolectric.buildActivity(MySplashActivity.class).setup().get();
        assertEquals(0xffffffff, background(splash));
        // Moves the paused main looper's clock on by two seconds and runs every task that falls
        // due by then.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent toStart1 = shadowOf(splash).getNextStartedActivity();
        assertEquals(Start1Activity.class.getName(), toStart1.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        long started = System.currentTimeMillis();
        Start1Activity start1 = Robolectric.buildActivity(Start1Activity.class, toStart1).setup().get();
        assertEquals(0xff1e88e5, background(start1));
        Intent toStart2 = null;
        // Polls in real time and idles the looper every 50 ms: no start may appear before 1.9 s,
        // and one must appear by 10 s; after 1.9 s a null result only keeps the loop going.
        while (toStart2 == null && System.currentTimeMillis() - started < 10000) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
            toStart2 = shadowOf(start1).getNextStartedActivity();
            if (System.currentTimeMillis() - started < 1900) {
                assertNull(toStart2);
            }
        }
        // On a timeout toStart2 is still null, so this line fails with NullPointerException, not
        // an assertion message.
        assertEquals(Start2Activity.class.getName(), toStart2.getComponent().getClassName());
        assertTrue(start1.isFinishing());
    }

    @Test
    public void backOnStart1StartsNoFurtherScreen() throws Exception {
        Start1Activity start1 = Robolectric.buildActivity(Start1Activity.class).setup().get();
        start1.onBackPressed();
        // Waits 2.5 s of real time, then one idle runs whatever was posted by then; no start may
        // have been recorded.
        Thread.sleep(2500);
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(start1).getNextStartedActivity());
    }
}
