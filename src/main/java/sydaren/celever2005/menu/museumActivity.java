/*
 * Opens the shared list screen on museum.xml by setting the xml extra before Title's onCreate
 * runs.
 */
package sydaren.celever2005.menu;

import android.os.Bundle;

import info.calrarex.xmlreader.Title;

/** The category list of museum.xml. */
public class museumActivity extends Title {
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("xml", "museum.xml");
		super.onCreate(savedInstanceState);
	}
}
