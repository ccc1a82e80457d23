/*
 * Opens the shared list screen on hide3.xml by setting the xml extra before Title's onCreate runs.
 */
package sydaren.celever2005.menu;

import android.os.Bundle;

import info.calrarex.xmlreader.Title;

/** The category list of hide3.xml. */
public class hide3Activity extends Title {
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("xml", "hide3.xml");
		super.onCreate(savedInstanceState);
	}
}
