/*
 * Backs a ListView with two parallel public lists that callers fill: title gives the row count and
 * each row's text, and info holds the text at the same index, which Content reads by position.
 */
package info.calrarex.xmlreader;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import sydaren.celever2005.pay.R;

import java.util.ArrayList;
import java.util.List;

/** The entries of one category: a row per title, and the text of each entry in info. */
public class Adapter extends BaseAdapter {
	public List<String> title = new ArrayList<String>();
	public List<String> info = new ArrayList<String>();
	private Context context;

	public Adapter(Context context) {
		this.context = context;
	}

	public int getCount() {
		return title.size();
	}

	public Object getItem(int position) {
		return title.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is, so the adapter layout's root must be a TextView.
		TextView row = (TextView) convertView;
		if (row == null) {
			row = (TextView) View.inflate(context, R.layout.adapter, null);
		}
		row.setText(title.get(position));
		return row;
	}
}
