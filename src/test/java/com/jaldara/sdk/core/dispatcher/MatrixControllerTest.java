/*
 * Checks under Robolectric that after MatrixController.doInit and then doDestroy on one
 * Start2Activity, logged finds the text for each action followed by that activity's simple class
 * name.
 */
package com.jaldara.sdk.core.dispatcher;

import static com.jaldara.sdk.TestSupport.logged;
import static org.junit.Assert.assertTrue;

import org.cocos2dx.javascript.Start2Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MatrixControllerTest {

    @Test
    public void initAndDestroyReachMatrix() {
        // setup() runs create, start and resume, so the controller gets a live activity.
        Start2Activity game = Robolectric.buildActivity(Start2Activity.class).setup().get();
        MatrixController controller = new MatrixController();
        controller.doInit(game);
        assertTrue(logged("init Start2Activity"));
        controller.doDestroy(game);
        assertTrue(logged("destroy Start2Activity"));
    }
}
