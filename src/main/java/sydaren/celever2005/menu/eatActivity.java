/*
 * Opens the shared list screen on eat.xml, setting the xml extra before Title's onCreate runs.
 */
package sydaren.celever2005.menu;

import android.os.Bundle;

import info.calrarex.xmlreader.Title;

/** The category list of eat.xml. */
public class eatActivity extends Title {
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("xml", "eat.xml");
		super.onCreate(savedInstanceState);
	}
}
