/*
 * Opens the shared list screen on train.xml by setting the xml extra before Title's onCreate runs.
 */
package sydaren.celever2005.menu;

import android.os.Bundle;

import info.calrarex.xmlreader.Title;

/** The category list of train.xml. */
public class trainActivity extends Title {
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("xml", "train.xml");
		super.onCreate(savedInstanceState);
	}
}
