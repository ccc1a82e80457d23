/*
 * Opens the shared list screen on toilets.xml by setting the xml extra before Title's onCreate
 * runs.
 */
package sydaren.celever2005.menu;

import android.os.Bundle;

import info.calrarex.xmlreader.Title;

/** The category list of toilets.xml. */
public class toiletsActivity extends Title {
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("xml", "toilets.xml");
		super.onCreate(savedInstanceState);
	}
}
