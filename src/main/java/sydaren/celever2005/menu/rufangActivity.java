/*
 * Opens the shared list screen on rufang.xml by setting the xml extra before Title's onCreate
 * runs.
 */
package sydaren.celever2005.menu;

import android.os.Bundle;

import info.calrarex.xmlreader.Title;

/** The category list of rufang.xml. */
public class rufangActivity extends Title {
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("xml", "rufang.xml");
		super.onCreate(savedInstanceState);
	}
}
