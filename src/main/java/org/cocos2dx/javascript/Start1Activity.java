/*
 * Shows the start1 layout for about two seconds, then opens Start2Activity. A thread started in
 * onCreate compares the clock with the creation time and posts SKIP; the main-thread handler then
 * starts the next screen and finishes this one unless it is already finishing.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.mld.Tututue.R;

public class Start1Activity extends Activity implements Runnable {
    public static final int SKIP = 0x1101;

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SKIP:// 直接跳转
                    if (isFinishing()) {// the user left this screen during the wait
                        break;
                    }
                    Intent intent = new Intent();
                    intent.setClass(Start1Activity.this, Start2Activity.class);
                    startActivity(intent);

                    // Removes this screen from the back stack, so Back from Start2Activity does
                    // not return here.
                    finish();

                    break;
                default:
                    break;
            }
        }
    };
    private long time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start1);
        time = System.currentTimeMillis();

        new Thread(this).start();
    }

    public void run() {
        while (true) {
            // Loops without sleeping; for a creation time t, the message goes out on the first
            // check after t+2000 ms.
            if (System.currentTimeMillis() - time > 2000) {
                Message message = new Message();
                message.what = SKIP;
                handler.sendMessage(message);
                return;
            }
        }
    }
}
