/*
 * Builds the chapter list that IntroViewActivity shows first. On a first run, when the database
 * has no chapters, fillData seeds it from the bundled qgcontent JSON file, one page per array
 * entry, then queries again. Tapping a chapter replaces the activity's content with a
 * ContentViewLayout for that chapter, which the activity records in its back history.
 */
package com.galnevio.quitguide2;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleCursorAdapter;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class IntroView extends RelativeLayout implements AdapterView.OnItemClickListener {
	 private Cursor mNotesCursor; 
	 private ContentDB mDbHelper;
	 private IntroViewActivity parent;
	 private Context context;
	 public IntroView(Context context, IntroViewActivity parent) {
	        super(context);
	        this.parent = parent;
	        this.context = context;
	        
	        LayoutInflater inflater = LayoutInflater.from(parent);
	        inflater.inflate(R.layout.chapter_list, this);
	        
	        mDbHelper = ContentDB.createContentDB(context);
	        fillData();
	        
	        ImageView banner = (ImageView) findViewById(R.id.imageView1);
  		    
  		    int width = this.getContext().getResources().getDisplayMetrics().widthPixels;
  		    // Same aspect-ratio sizing as the chapter page view: height is intrinsic height times
  		    // screen width over intrinsic width.
  		    int height = ( banner.getDrawable().getIntrinsicHeight() * width) / banner.getDrawable().getIntrinsicWidth();
  		    LayoutParams params = new LayoutParams(width,height);
            banner.setLayoutParams(params);
            
            
	 }
	 
	 private void fillData() {
	       
	        mNotesCursor = mDbHelper.fetchAllChapters();
	        // An empty chapter query is taken as an empty database and triggers seeding.
	        if(mNotesCursor.getCount()==0){
	        	//populate from file
	        	try {
	        		InputStream is = getResources().openRawResource(R.raw.qgcontent);
					// The whole resource is read into one buffer sized from available() and
					// decoded with the platform default charset.
					byte[] buffer = new byte[is.available()];
					while(is.read(buffer) != -1);
					is.close();
					String jsontext = new String(buffer);
					JSONArray entries = new JSONArray(jsontext);
					for(int i=0; i<entries.length();i++){
						JSONObject page = entries.getJSONObject(i);
						Log.i("info", "Getting title: "+page.getString("pageTitle")+page.getString("pageChapter")+page.getString("pageChapterID")+page.getString("pageNumber"));
						 // Each entry needs string values for pageTitle, pageContent, pageChapter,
						 // pageChapterID and pageNumber; a missing key makes getString throw and
						 // ends the loop through the catch.
						 mDbHelper.createPage(page.getString("pageTitle"), page.getString("pageContent"), page.getString("pageChapter"),page.getString("pageChapterID"),page.getString("pageNumber"));
					}
					
					 // The empty cursor is closed and replaced so the list sees the inserted rows.
					 mNotesCursor.close();
					 mNotesCursor = mDbHelper.fetchAllChapters();
				} catch (Exception e) {
					// Parse or insert errors are only logged, and the list is still built below.
					Log.i("info", "Error while parsing json file"+e.getMessage());
				}
	        	
	        }
	        parent.startManagingCursor(mNotesCursor);

	        String[] from = new String[] {"pageChapter" };
	        int[] to = new int[] { R.id.text1 };
	        ListView view = (ListView) findViewById(android.R.id.list);
	        SimpleCursorAdapter notes =
	            new SimpleCursorAdapter(parent, R.layout.content_row, mNotesCursor, from, to);
	        view.setAdapter(notes);
	        view.setOnItemClickListener(this);
	        view.requestFocus();
	    }

	public void onItemClick(AdapterView<?> list, View row, int position, long id) {
		
		try{
			Cursor c = mNotesCursor;
			
				c.moveToPosition(position);
				
			// The chapter ID drives the page query and the chapter name becomes the title in
			// ContentViewLayout.
			String keyChapter = c.getString(c.getColumnIndexOrThrow("pageChapter"));
			  String keyChapterID = c.getString(c.getColumnIndexOrThrow("pageChapterID"));
			  parent.setContentView(new ContentViewLayout(context,parent,keyChapterID,keyChapter));
			  
		}catch(Exception e){
			Log.i("info", "Error while intent : "+e.getMessage());
		}	
		
	}

}
