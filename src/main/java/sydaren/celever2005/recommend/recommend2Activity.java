/*
 * Opens the shared list screen on recommend2.xml by overwriting the xml extra before Title's
 * onCreate runs.
 */
package sydaren.celever2005.recommend;

import android.os.Bundle;

import info.calrarex.xmlreader.Title;

/** The category list of recommend2.xml. */
public class recommend2Activity extends Title {
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("xml", "recommend2.xml");
		super.onCreate(savedInstanceState);
	}
}
