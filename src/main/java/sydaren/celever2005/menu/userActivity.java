/*
 * Opens the shared list screen on user.xml, setting the xml extra before Title's onCreate runs.
 */
package sydaren.celever2005.menu;

import android.os.Bundle;

import info.calrarex.xmlreader.Title;

/** The category list of user.xml. */
public class userActivity extends Title {
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("xml", "user.xml");
		super.onCreate(savedInstanceState);
	}
}
