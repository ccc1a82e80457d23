/*
 * Opens the shared list screen on hide4.xml by setting the xml extra before Title's onCreate runs.
 */
package sydaren.celever2005.menu;

import android.os.Bundle;

import info.calrarex.xmlreader.Title;

/** The category list of hide4.xml. */
public class hide4Activity extends Title {
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("xml", "hide4.xml");
		super.onCreate(savedInstanceState);
	}
}
