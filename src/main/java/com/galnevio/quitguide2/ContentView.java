/*
 * Shows a single page reached from a quitguide link, reusing ContentHolder's screen but loading
 * its cursor by the PAGE_NUMBER extra instead of a chapter, search or favorites list.
 */
package com.galnevio.quitguide2;

import android.os.Bundle;
import android.view.View;

public class ContentView extends ContentHolder implements View.OnClickListener {

	/**
	 * Replaces the list lookup with fetchPage and, unlike the parent, does not call handleCursor.
	 */
	@Override
	protected void getCursor(Bundle extras)
	{
		String pageNumber = extras.getString("PAGE_NUMBER");
		id = extras.getInt("_id");
		mNotesCursor = mDbHelper.fetchPage(pageNumber);	
		numberOfPages = mNotesCursor.getCount();
		skb.setMax(numberOfPages-1);
		skb.setKeyProgressIncrement(1);
		startManagingCursor(mNotesCursor);
		title = extras.getString("pageTitle");
		body = extras.getString("pageContent");
		mNotesCursor.moveToPosition(extras.getInt("currentPosition"));
		currentPageNo = mNotesCursor.getPosition();
		skb.setProgress(currentPageNo);
	}  
}
