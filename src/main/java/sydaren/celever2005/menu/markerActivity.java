/*
 * Opens the shared list screen on marker.xml by setting the xml extra before Title's onCreate
 * runs.
 */
package sydaren.celever2005.menu;

import android.os.Bundle;

import info.calrarex.xmlreader.Title;

/** The category list of marker.xml. */
public class markerActivity extends Title {
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("xml", "marker.xml");
		super.onCreate(savedInstanceState);
	}
}
