/*
 * Opens the shared list screen on cup.xml, setting the xml extra before Title's onCreate runs.
 */
package sydaren.celever2005.menu;

import android.os.Bundle;

import info.calrarex.xmlreader.Title;

/** The category list of cup.xml. */
public class cupActivity extends Title {
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("xml", "cup.xml");
		super.onCreate(savedInstanceState);
	}
}
