/*
 * An Activity that only sets the start2 layout; the tests use it as the game screen.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;

import com.mld.Tututue.R;

public class Start2Activity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start2);
    }
}
