/*
 * Opens the shared list screen on yunfu.xml by setting the xml extra before Title's onCreate runs.
 */
package sydaren.celever2005.menu;

import android.os.Bundle;

import info.calrarex.xmlreader.Title;

/** The category list of yunfu.xml. */
public class yunfuActivity extends Title {
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("xml", "yunfu.xml");
		super.onCreate(savedInstanceState);
	}
}
