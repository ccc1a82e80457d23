/*
 * Opens the shared list screen on search.xml by setting the xml extra before Title's onCreate
 * runs.
 */
package sydaren.celever2005.menu;

import android.os.Bundle;

import info.calrarex.xmlreader.Title;

/** The category list of search.xml. */
public class searchActivity extends Title {
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("xml", "search.xml");
		super.onCreate(savedInstanceState);
	}
}
