/*
 * Opens the shared list screen on settings.xml by setting the xml extra before Title's onCreate
 * runs.
 */
package sydaren.celever2005.menu;

import android.os.Bundle;

import info.calrarex.xmlreader.Title;

/** The category list of settings.xml. */
public class settingsActivity extends Title {
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("xml", "settings.xml");
		super.onCreate(savedInstanceState);
	}
}
