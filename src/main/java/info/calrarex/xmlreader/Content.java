package info.calrarex.xmlreader;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import sydaren.celever2005.pay.R;

/** Shows the title and the text of the entry at the "position" extra of Title's list. */
public class Content extends Activity {
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content);
		int position = getIntent().getIntExtra("position", 0);
		((TextView) findViewById(R.id.title)).setText(Title.adapter.title.get(position));
		((TextView) findViewById(R.id.info)).setText(Title.adapter.info.get(position));
	}
}
