/*
 * Shows its screens by swapping whole views in one activity, recording every view set through
 * setContentView(View) on a stack so back returns to the previous one.
 */
package com.galnevio.quitguide2;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.Stack;

public class IntroViewActivity  extends BaseActivity  {
	private Stack<View> history = new Stack<View>();
   
	
	
	 @Override
     public void onCreate(Bundle savedInstanceState) {
         // Call up to the super class
         super.onCreate(savedInstanceState);
         
		   setContentView(new IntroView(getApplicationContext(),this));
		   EasyTracker.getInstance().activityStart(this);
         
     }
	 @Override
 	protected void onPause() {
 		  super.onPause();
 		  EasyTracker.getInstance().activityStop(this);
           System.out.println("AboutActivity.onStop()");
 	}
 	
	 @Override
 	 public void onBackPressed() {
 		 
				 // The first pop drops the current view and the second one is shown again, which
				 // pushes it back; with only one view, the second pop throws and default back
				 // handling runs.
				 try{ history.pop();
				setContentView(history.pop());
				 }
				 catch(Exception e){
					 super.onBackPressed();
				 }
 	 }
	 
	 public void setContentView (View view){
		 super.setContentView(view);
		 
		 history.push(view);
	
		 
	 }
   
	 @Override
     public void onCreateContextMenu(ContextMenu menu, View v,
             ContextMenu.ContextMenuInfo menuInfo) {
		 System.out.println("test");
     }
}
