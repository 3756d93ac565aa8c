/*
 * Searches pages for the typed text, run either from the keyboard's editor action or from the
 * search button; an empty box only shows a toast. Each search queries ContentDB, lists the
 * matching page titles and shows a NO RESULT note when nothing matches. Tapping a result opens
 * ContentHolder with the page's fields and the last query under SEARCH_STRING. The clear button
 * empties the text box, and analytics sessions start in onCreate and end in onPause.
 */
package com.galnevio.quitguide2;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;

public class SearchActivity  extends ListActivity {

	private ContentDB mDbHelper;
	private Cursor mNotesCursor;
	/**
	 * Last query that was run, kept so a result tap can pass it on to the page screen.
	 */
	private String searchString;
	private Button searchButton;
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EasyTracker.getInstance().activityStart(this);
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
        setContentView(R.layout.search_view);
        
        
    
        
        mDbHelper = ContentDB.createContentDB(this);
        final EditText searchEditText = (EditText)findViewById(R.id.EditText01);

        searchButton = (Button)findViewById(R.id.Button01);
        searchButton.setClickable(false);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			// Runs for any editor action; it hides the keyboard whether or not the text was empty
			// and returns true so the action is consumed.
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if(searchEditText.getText().toString().length()==0) 
					Toast.makeText(SearchActivity.this, "Enter Search Criteria", Toast.LENGTH_SHORT).show();
				else {
					searchString = searchEditText.getText().toString();
					doMySearch(searchString);
				}
				InputMethodManager imm = (InputMethodManager)getSystemService(
					      INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
				return true;
			}
		});
        
        searchButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				
				// Unlike the editor action, an empty box here shows a long toast and leaves the
				// keyboard open.
				if(searchEditText.getText().toString().length()==0) 
					Toast.makeText(SearchActivity.this, "Enter Search Criteria", Toast.LENGTH_LONG).show();
				else {
					InputMethodManager imm = (InputMethodManager)getSystemService(
						      INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);		
					
				searchString = searchEditText.getText().toString();	
				doMySearch(searchString);	
				}
			}
		});
        
        ImageButton clearButton = (ImageButton)findViewById(R.id.clear_button);
        
        clearButton.setOnClickListener(new View.OnClickListener() {
        	 public void onClick(View v) {
                 // Only clears the text; the current result list stays as it is.
                 searchEditText.setText("");
             }
        	
		});
        
    }
    
    
    
    @Override
	protected void onPause() {
		  super.onPause();
		  EasyTracker.getInstance().activityStop(this);
		  FlurryAgent.onEndSession(this);
          System.out.println("SearchActivity.onPause()");
	  }
	  
    
    private void doMySearch(String query){
   		// Search for the notes
   		mNotesCursor = mDbHelper.fetchPages(query);
   		// Each search makes a new cursor that the activity manages; the field is overwritten, so
   		// result taps always read the latest one.
   		startManagingCursor(mNotesCursor);
   	    
   	    // Create an array to specify the fields we want to display in the list (only TITLE)
   	    String[] from = new String[] { "pageTitle" };

   	    // and an array of the fields we want to bind those fields to (in this case just text1)
   	    int[] to = new int[] { R.id.text1 };

   	    // Now create a simple cursor adapter and set it to display
   	    SimpleCursorAdapter notes = new MyAdapter(this, R.layout.simple_list_item, mNotesCursor, from, to);
   	    setListAdapter(notes);
   	    TextView tv = (TextView) findViewById(R.id.no_result_tv);
   	    // The adapter count equals the cursor's row count, so zero matches show NO RESULT and any
   	    // match clears the note.
   	    if(notes.getCount()==0)
   	    	tv.setText("NO RESULT");
   	    else
   	    	tv.setText("");
    }
    

	  

	  @Override
	  protected void onListItemClick(ListView l, View v, int position, long id) {
	        super.onListItemClick(l, v, position, id);
	        try{
	  				Cursor c = mNotesCursor;
					  // Moves the cursor to the tapped row before reading its columns; a missing
					  // column throws and is logged in the catch, so nothing opens.
					  c.moveToPosition(position);
					
					
					Intent i = new Intent(this, ContentHolder.class);
				        
						
						 i.putExtra("pageTitle", c.getString(c.getColumnIndexOrThrow("pageTitle")));
						i.putExtra("pageContent", c.getString(c.getColumnIndexOrThrow("pageContent")));
						i.putExtra("currentPosition", position);
						// The query goes under SEARCH_STRING; no page number or chapter fields are
						// sent.
						i.putExtra("SEARCH_STRING", searchString);
						i.putExtra("_id", c.getInt(c.getColumnIndexOrThrow("_id")));
						i.putExtra("markedAsFavorite", c.getInt(c.getColumnIndexOrThrow("markedAsFavorite")));

		       
					
					startActivity(i);
					}catch(Exception e){
						Log.i("info", "Error while intent : "+e.getMessage());
					}
	          
	  }
	  
	  
	  /**
	   * Same row styling as the favorites list: each row must be a TextView, padded on left and
	   * right by ten density-independent pixels.
	   */
	  class MyAdapter extends SimpleCursorAdapter {

		  public MyAdapter(Context context, int layout, Cursor c, String[] from, int[] to) {
		      super(context, layout, c, from, to);
		  }

		  @Override
		  public View getView(int position, View convertView, ViewGroup parent) {
		      TextView view = (TextView) super.getView(position, convertView, parent);
		      // The padding scales with density, so 1.5 gives 15px and 0.75 gives 7px.
		      float density = SearchActivity.this.getResources().getDisplayMetrics().density;
		      
		      view.setPadding((int)(10*density), 0, (int)(10*density), 0);
		      
		      return view;
		  }

		}

	 
}
