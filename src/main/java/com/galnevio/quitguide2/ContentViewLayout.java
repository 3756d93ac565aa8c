/*
 * Shows one chapter's pages as a list inside IntroViewActivity, which installs it through its own
 * setContentView so the view joins the activity's back history. The constructor inflates the
 * layout, queries the chapter's pages and shows the chapter name. It then sizes the banner to the
 * screen width and wires the back button to the activity's back handling. Tapping a row reads that
 * page from the cursor and opens ContentHolder with the page's columns as extras.
 */
package com.galnevio.quitguide2;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

public class ContentViewLayout extends RelativeLayout implements AdapterView.OnItemClickListener {

	/**
	 * Cursor of the chapter's pages; it backs the list adapter and is read again in onItemClick,
	 * so both see the same rows.
	 */
	private Cursor mNotesCursor;
	private ContentDB mDbHelper;
	private IntroViewActivity parent;
	
	public ContentViewLayout(Context context, IntroViewActivity parent,String chapterid,String chaptername) {
		super(context);
		this.parent = parent;
		 
		// A failure while inflating, querying or setting the title is only logged. With a null
		// chapterid the list gets no adapter, and with a null chaptername the title keeps its
		// layout text.
		try{
		LayoutInflater inflater = LayoutInflater.from(parent);
		inflater.inflate(R.layout.content_list, this);
		
		mDbHelper = ContentDB.createContentDB(parent);
		if(chapterid!=null)
			fillData(chapterid);
		if(chaptername!=null){
			TextView tv = (TextView) findViewById(R.id.textView1);
			tv.setText(chaptername);}
		
		}catch(Exception e){
			Log.i("info", "Error while dislpay : "+e.getMessage());
		}
		
	    
	   
	    ImageView banner = (ImageView) findViewById(R.id.imageView1);
	    
	    int width = this.getContext().getResources().getDisplayMetrics().widthPixels;
	    // Keeps the banner's aspect ratio at full screen width, in integer pixels: a 400x100
	    // drawable on a 1080-pixel-wide screen gives 100*1080/400 = 270.
	    int height = ( banner.getDrawable().getIntrinsicHeight() * width) / banner.getDrawable().getIntrinsicWidth();
	    LayoutParams params = new LayoutParams(width,height);
         banner.setLayoutParams(params);
	
	
    ImageButton button = (ImageButton) this.findViewById(R.id.button1);
    button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                    
            	// Goes back through the activity's view history, which returns to the chapter
            	// list.
            	parent.onBackPressed();
                
            }
    });

	
	}
	
	private void fillData(String chapterId) {
		// Get all of the notes from the database

		
		mNotesCursor = mDbHelper.fetchAllPagesForChapter(chapterId);
		parent.startManagingCursor(mNotesCursor);
		

		// Create an array to specify the fields we want to display in the list (only TITLE)
		String[] from = new String[] { "pageTitle" };

		// and an array of the fields we want to bind those fields to (in this case just text1)
		int[] to = new int[] { R.id.text1 };
		
		// The adapter binds each row's pageTitle into text1 of content_row_2; as a CursorAdapter
		// it needs the cursor to include an _id column.
		ListView lv = (ListView) findViewById(android.R.id.list);

		// Now create a simple cursor adapter and set it to display
		SimpleCursorAdapter notes =
		 new SimpleCursorAdapter(parent, R.layout.content_row_2, mNotesCursor, from, to);
		lv.setAdapter(notes);
		lv.setOnItemClickListener(this);
		
	}

	/**
	 * The position matches the cursor row because the adapter is backed directly by mNotesCursor.
	 */
	public void onItemClick(AdapterView<?> list, View row, int position, long id) {
		
		try{
		Cursor c = mNotesCursor;
		  c.moveToPosition(position);
		
		
		Intent i = new Intent(parent, ContentHolder.class);
		
		// getColumnIndexOrThrow throws for any missing column, which lands in the catch below, so
		// no page opens.
		i.putExtra("_id", c.getInt(c.getColumnIndexOrThrow("_id")));
		i.putExtra("pageTitle", c.getString(c.getColumnIndexOrThrow("pageTitle")));
		i.putExtra("pageContent", c.getString(c.getColumnIndexOrThrow("pageContent")));
		i.putExtra("pageNumber", c.getString(c.getColumnIndexOrThrow("pageNumber")));
		i.putExtra("pageChapterID", c.getString(c.getColumnIndexOrThrow("pageChapterID")));
		i.putExtra("pageChapter", c.getString(c.getColumnIndexOrThrow("pageChapter")));
		i.putExtra("currentPosition", position);
		i.putExtra("markedAsFavorite", c.getInt(c.getColumnIndexOrThrow("markedAsFavorite")));
		
        
		
		
		parent.startActivity(i);
		}catch(Exception e){
			Log.i("info", "Error while intent : "+e.getMessage());
		}
		
	}

}
