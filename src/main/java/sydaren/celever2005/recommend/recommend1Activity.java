/*
 * Opens the shared list screen on recommend1.xml by overwriting the xml extra before Title's
 * onCreate runs.
 */
package sydaren.celever2005.recommend;

import android.os.Bundle;

import info.calrarex.xmlreader.Title;

/** The category list of recommend1.xml. */
public class recommend1Activity extends Title {
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("xml", "recommend1.xml");
		super.onCreate(savedInstanceState);
	}
}
