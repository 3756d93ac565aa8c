package com.galnevio.quitguide2;

import android.content.Intent;
import android.os.Bundle;

import com.google.analytics.tracking.android.EasyTracker;

/**
 * Shows a splash screen for about five seconds, then opens the main activity.
 */
public class SplashView extends BaseActivity {
	
	/** True while the splash is out of view, from onStop until onStart. */
	private volatile boolean stopped;

	@Override
	protected void onStart() {
		super.onStart();
		stopped = false;
	}

	@Override
	protected void onStop() {
		super.onStop();
		stopped = true;
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Inflate our UI from its XML layout description.
        EasyTracker.getInstance().activityStart(this);
        setContentView(R.layout.splash_screen);
       
        Thread splashThread = new Thread() {
            @Override
            public void run() {
               try {
                 
                  int waited = 0;
                  // Splash screen pause time
                  while (waited < 5000) {
                     sleep(100);
                     waited += 100;
                  }
                  
               } catch (InterruptedException e) {
                  // do nothing
               } finally {
                  // Runs even when interrupted; finish and startActivity are called from this
                  // background thread. The main screen opens only while the splash is still in
                  // view, so leaving it doesn't pull the user back into the app.
                  SplashView.this.finish();
                  if (!stopped) {
                     Intent i = new Intent();
                     i.setClass(getApplicationContext(), QuiteGuideActivity.class);
                     startActivity(i);
                  }
               }
            }
         };
         splashThread.start();
      }

	
	@Override
	protected void onPause() {
		  super.onPause();
		  EasyTracker.getInstance().activityStop(this);
          System.out.println("SplashView.onPause()");
	  }

	
		
}
