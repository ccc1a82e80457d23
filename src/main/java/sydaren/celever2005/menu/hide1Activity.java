/*
 * Opens the shared list screen on hide1.xml by setting the xml extra before Title's onCreate runs.
 */
package sydaren.celever2005.menu;

import android.os.Bundle;

import info.calrarex.xmlreader.Title;

/** The category list of hide1.xml. */
public class hide1Activity extends Title {
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("xml", "hide1.xml");
		super.onCreate(savedInstanceState);
	}
}
