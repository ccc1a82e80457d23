/*
 * Opens the shared list screen on temple.xml by setting the xml extra before Title's onCreate
 * runs.
 */
package sydaren.celever2005.menu;

import android.os.Bundle;

import info.calrarex.xmlreader.Title;

/** The category list of temple.xml. */
public class templeActivity extends Title {
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("xml", "temple.xml");
		super.onCreate(savedInstanceState);
	}
}
