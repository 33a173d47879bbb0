/*
 * Splash screen on a white background that opens Start1Activity when the splash ends.
 */
package org.cocos2dx.javascript;

import android.content.Intent;

import com.belsanex.cn.ganga.helper.SFOnlineSplashActivity;

public class MySplashActivity extends SFOnlineSplashActivity{

   @Override
   public int getBackgroundColor() {
      // In ARGB, 0xffffffff is opaque white.
      return 0xffffffff;
   }
   @Override
   public void onSplashStop(){
      Intent mainIntent = new Intent(MySplashActivity.this, Start1Activity.class);
      startActivity(mainIntent);
      this.finish();
   }
}
