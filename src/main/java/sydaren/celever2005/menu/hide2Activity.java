/*
 * Opens the shared list screen on hide2.xml by setting the xml extra before Title's onCreate runs.
 */
package sydaren.celever2005.menu;

import android.os.Bundle;

import info.calrarex.xmlreader.Title;

/** The category list of hide2.xml. */
public class hide2Activity extends Title {
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("xml", "hide2.xml");
		super.onCreate(savedInstanceState);
	}
}
