/*
 * Lists the pages marked as favorite and lets the user open or unmark them. The list is re-queried
 * in onResume, so changes made on a page screen show up on return, and again after each removal. A
 * long press opens a context menu whose remove item takes the pressed row out of favorites by its
 * row id. A tap opens ContentHolder with the page's fields and FAVORITES in place of a search
 * string. Analytics tracking starts in onCreate and stops in onPause.
 */
package com.galnevio.quitguide2;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

public class FavoriteActivity extends ListActivity {

	/**
	 * Item ids of the context menu; only REMOVE_ID has its own branch, so cancel goes to the
	 * superclass handling.
	 */
	private static final int REMOVE_ID = Menu.FIRST ;
	private static final int CANCEL_ID = Menu.FIRST+1;
	private ContentDB mDbHelper;
	 private Cursor mNotesCursor;
	  

	      /** Called when the activity is first created. */
	      @Override
	          public void onCreate(Bundle savedInstanceState) {
	              super.onCreate(savedInstanceState);
	              
	              EasyTracker.getInstance().activityStart(this);
	              
	              setContentView(R.layout.favorites_view);
	              // Registers the list for long presses so onCreateContextMenu builds the menu for
	              // its rows.
	              registerForContextMenu(findViewById(android.R.id.list));
	              
	              mDbHelper = ContentDB.createContentDB(this);
	             
	          }
	      
	      
	      @Override
	  	protected void onPause() {
	  		  super.onPause();
	  		  EasyTracker.getInstance().activityStop(this);
	              System.out.println("AboutActivity.onStop()");
	  	  }
	  	  
	          @Override
	    	  protected void onResume(){
	    		  super.onResume();
	    		  // Re-querying on every resume is what shows the current set of favorites after
	    		  // returning from a page.
	    		  fillData();
	    	  }
	          
	          @Override
	          public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
	            super.onCreateContextMenu(menu, v, menuInfo);
	            menu.add(0, REMOVE_ID, 0, R.string.delete_from_fav);
	            menu.add(0, CANCEL_ID, 0, R.string.cancel);
	          }
	          
	          @Override
	          public boolean onContextItemSelected(MenuItem item) {
	        	  boolean result;
	              switch (item.getItemId()) {
	                  case REMOVE_ID:
	                      // For an adapter-view menu, info.id is the pressed row's adapter id,
	                      // which a cursor adapter takes from the _id column; it is passed as
	                      // text, so id 42 becomes "42".
	                      AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
	                     
	                      mDbHelper.removeFromFavorite(""+info.id);
	                      // Refreshes the list so the removed page disappears at once.
	                      fillData();
	                      result = true;
	                      break;
	                  default:
	                      result =  super.onContextItemSelected(item);
	              }
	              return result;
	          }
	          
	          /**
	           * Builds a new cursor and adapter on each call; every cursor is handed to the
	           * activity to manage, and the one before it is released.
	           */
	          private void fillData() {
	              if (mNotesCursor != null) {
	                  // Stops managing the old cursor before closing it, so the activity does not
	                  // requery or close it again later.
	                  stopManagingCursor(mNotesCursor);
	                  mNotesCursor.close();
	              }
	              // Get all of the notes from the database and create the item list
	              mNotesCursor = mDbHelper.fetchFavoritePages();
	              startManagingCursor(mNotesCursor);

	              String[] from = new String[] { "pageTitle" };
	              int[] to = new int[] { R.id.text1 };
	              
	              // Now create an array adapter and set it to display using our row
	              SimpleCursorAdapter notes =
	            	  new MyAdapter(this, R.layout.simple_list_item, mNotesCursor, from, to);
	              setListAdapter(notes);
	              // The message is blank when there are no favorites and holds the long-press hint
	              // when at least one row exists.
	              TextView tv=(TextView) findViewById(R.id.message);
	              tv.setText("");
	              if(mNotesCursor.getCount()!=0)
	            	  tv.setText("Tap and hold for options");
	          }
	          
	          @Override
	          protected void onListItemClick(ListView l, View v, int position, long id) {
	              super.onListItemClick(l, v, position, id);
	              try{
		  				Cursor c = mNotesCursor;
						  c.moveToPosition(position);
						
						
						Intent i = new Intent(this, ContentHolder.class);
						 
							i.putExtra("_id", c.getInt(c.getColumnIndexOrThrow("_id")));
							i.putExtra("pageTitle", c.getString(c.getColumnIndexOrThrow("pageTitle")));
							i.putExtra("pageContent", c.getString(c.getColumnIndexOrThrow("pageContent")));
							i.putExtra("currentPosition", position);
							i.putExtra("markedAsFavorite", c.getInt(c.getColumnIndexOrThrow("markedAsFavorite")));
							// FAVORITES goes in SEARCH_STRING where the search screen puts its
							// query; unlike the chapter list, no page number or chapter fields are
							// sent.
							i.putExtra("SEARCH_STRING", "FAVORITES");
							
				        
						startActivity(i);
						}catch(Exception e){
							Log.i("info", "Error while intent : "+e.getMessage());
						}
		          }
	          
	          
	          /**
	           * Casts each row view to TextView, so the root of simple_list_item must be a
	           * TextView or getView throws ClassCastException; padding is set on left and right
	           * only.
	           */
	          class MyAdapter extends SimpleCursorAdapter {

	        	  public MyAdapter(Context context, int layout, Cursor c, String[] from, int[] to) {
	        	      super(context, layout, c, from, to);
	        	  }

	        	  @Override
	        	  public View getView(int position, View convertView, ViewGroup parent) {
	        	      TextView view = (TextView) super.getView(position, convertView, parent);
	        	      // The padding scales with density, so 1.5 gives 15px and 0.75 gives 7px.
	        	      float density = FavoriteActivity.this.getResources().getDisplayMetrics().density;
	        	     
	        	      view.setPadding((int)(10*density), 0, (int)(10*density), 0);
	        	     
	        	      return view;
	        	  }

	        	}


}
