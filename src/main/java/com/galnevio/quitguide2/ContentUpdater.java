/*
 * Downloads a JSON list of guide pages and writes each page into the local content database when
 * the server's max_version is newer than the version last stored in shared preferences. update
 * fetches the text through getJsonString, which reads the whole response with readAll, and records
 * the new version only after every page has been written. It blocks on network I/O and throws
 * JSONException or IOException to the caller.
 */
package com.galnevio.quitguide2;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.Charset;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentUpdater {

	private ContentDB mDbHelper;
	private Context context;

	public ContentUpdater(Context c) {
		context = c;
	}

	/**
	 * Returns true only when a newer version was applied; the update.url system property overrides
	 * the address. The stored version defaults to 0, so a first run that sees max_version 3 writes
	 * all pages and stores 3, and a later run that still sees 3 writes nothing and returns false.
	 */
	public boolean update() throws JSONException, IOException {
		boolean updated = false;
		mDbHelper = ContentDB.createContentDB(context);
		JSONObject mainJsonObject = new JSONObject(getJsonString(System.getProperty("update.url", "https://updates.example/apps/qgcontent.txt")));
		SharedPreferences preferences = context.getSharedPreferences("UPDATE_RELATED", Context.MODE_PRIVATE); 
		if (preferences.getInt("version", 0) < mainJsonObject.getInt("max_version"))
		{
			JSONArray entries = mainJsonObject.getJSONArray("pages");
			int entries_length = entries.length();

			// If any page fails, the exception leaves the loop before the version is saved, so the
			// next call tries the whole set again.
			for (int i = 0; i < entries_length; ++i) {
				JSONObject jsonObject = entries.getJSONObject(i); 
				Log.i("info","Getting title: " + jsonObject.getString("pageTitle") + jsonObject.getString("pageChapter") + jsonObject.getString("pageChapterID")+  jsonObject.getString("pageNumber"));
				if (mDbHelper.contentExists(jsonObject.getString("pageChapterID"), jsonObject.getString("pageNumber")))
				{
					mDbHelper.updateNote(jsonObject.getString("pageTitle"), jsonObject.getString("pageContent"), jsonObject.getString("pageChapter"), jsonObject.getString("pageChapterID"), jsonObject.getString("pageNumber"));
				}
				else {
					mDbHelper.updateNote(jsonObject.getString("pageTitle"), jsonObject.getString("pageContent"), jsonObject.getString("pageChapter"), jsonObject.getString("pageChapterID"), jsonObject.getString("pageNumber"));
				}
			}
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("version", mainJsonObject.getInt("max_version"));
			editor.commit();
			updated = true;			
		}
		return updated;
	}

	private String getJsonString(String url) throws IOException
	{
		URL address = new URL(url);
		InputStream is = address.openStream();
		try {
			BufferedReader rd = new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")));
			return readAll(rd);
		} finally {
			// The stream is closed even when reading fails.
			is.close();
		}
	}

	/**
	 * Reads one char at a time until read returns -1 at the end of the stream.
	 */
	private static String readAll(Reader rd) throws IOException {
		StringBuilder sb = new StringBuilder();
		int cp;
		while ((cp = rd.read()) != -1) {
			sb.append((char) cp);
		}
		return sb.toString();
	}
}
