/*
 * Opens the shared list screen on linba.xml by setting the xml extra before Title's onCreate runs.
 */
package sydaren.celever2005.menu;

import android.os.Bundle;

import info.calrarex.xmlreader.Title;

/** The category list of linba.xml. */
public class linbaActivity extends Title {
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("xml", "linba.xml");
		super.onCreate(savedInstanceState);
	}
}
