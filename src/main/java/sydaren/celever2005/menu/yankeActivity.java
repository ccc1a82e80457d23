/*
 * Opens the shared list screen on yanke.xml by setting the xml extra before Title's onCreate runs.
 */
package sydaren.celever2005.menu;

import android.os.Bundle;

import info.calrarex.xmlreader.Title;

/** The category list of yanke.xml. */
public class yankeActivity extends Title {
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("xml", "yanke.xml");
		super.onCreate(savedInstanceState);
	}
}
