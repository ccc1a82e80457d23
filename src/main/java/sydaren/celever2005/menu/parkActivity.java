/*
 * Opens the shared list screen on park.xml, setting the xml extra before Title's onCreate runs.
 */
package sydaren.celever2005.menu;

import android.os.Bundle;

import info.calrarex.xmlreader.Title;

/** The category list of park.xml. */
public class parkActivity extends Title {
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("xml", "park.xml");
		super.onCreate(savedInstanceState);
	}
}
