/*
 * Opens the shared list screen on recommend3.xml by overwriting the xml extra before Title's
 * onCreate runs.
 */
package sydaren.celever2005.recommend;

import android.os.Bundle;

import info.calrarex.xmlreader.Title;

/** The category list of recommend3.xml. */
public class recommend3Activity extends Title {
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("xml", "recommend3.xml");
		super.onCreate(savedInstanceState);
	}
}
