/*
 * Opens the shared list screen on convenience.xml by setting the xml extra before Title's onCreate
 * runs.
 */
package sydaren.celever2005.menu;

import android.os.Bundle;

import info.calrarex.xmlreader.Title;

/** The category list of convenience.xml. */
public class convenienceActivity extends Title {
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("xml", "convenience.xml");
		super.onCreate(savedInstanceState);
	}
}
