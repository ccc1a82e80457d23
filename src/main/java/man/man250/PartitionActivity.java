/*
 * Loads a list in the background and shows it in a ListView; tapping a row whose name matches one
 * of fifty configured app names opens that app's market page. onCreate wires the list and tab,
 * starts the first load through setItem, asks AppConnect for the user's points, and reads fifty
 * name and package pairs from AppConnect's config. setItem raises mIsChangeItem and starts
 * DownloadList, whose onPostExecute installs a PartitionAdapter or AlbumAdapter and lowers the
 * flag on each of its paths, so clicks and reloads are ignored while a load is in flight. A null
 * result makes the activity consult the protocol's message, which can show a notice or offer an
 * update that installApk downloads on a worker thread. Point callbacks reach the points label only
 * through mHandler.
 */
package man.man250;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import sydaren.celever2005.pay.R;

import com.waps.AppConnect;
import com.waps.UpdatePointsNotifier;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;

public class PartitionActivity extends Activity implements
		AdapterView.OnItemClickListener, View.OnClickListener, UpdatePointsNotifier {
	/**
	 * Filled in onCreate from config keys APP_NAME0 to APP_NAME49, with "getfalse" passed to
	 * getConfig as the default value.
	 */
	private String APP_NAME0, APP_NAME1, APP_NAME2, APP_NAME3, APP_NAME4,
			APP_NAME5, APP_NAME6, APP_NAME7, APP_NAME8, APP_NAME9, APP_NAME10,
			APP_NAME11, APP_NAME12, APP_NAME13, APP_NAME14, APP_NAME15,
			APP_NAME16, APP_NAME17, APP_NAME18, APP_NAME19, APP_NAME20,
			APP_NAME21, APP_NAME22, APP_NAME23, APP_NAME24, APP_NAME25,
			APP_NAME26, APP_NAME27, APP_NAME28, APP_NAME29, APP_NAME30,
			APP_NAME31, APP_NAME32, APP_NAME33, APP_NAME34, APP_NAME35,
			APP_NAME36, APP_NAME37, APP_NAME38, APP_NAME39, APP_NAME40,
			APP_NAME41, APP_NAME42, APP_NAME43, APP_NAME44, APP_NAME45,
			APP_NAME46, APP_NAME47, APP_NAME48, APP_NAME49;
	/**
	 * Filled in onCreate from keys APP_PACKAGE0 to APP_PACKAGE49; index i here pairs with
	 * APP_NAMEi, the same pairing onItemClick uses when it reads the config directly.
	 */
	private String APP_PACKAGE0, APP_PACKAGE1, APP_PACKAGE2, APP_PACKAGE3,
			APP_PACKAGE4, APP_PACKAGE5, APP_PACKAGE6, APP_PACKAGE7,
			APP_PACKAGE8, APP_PACKAGE9, APP_PACKAGE10, APP_PACKAGE11,
			APP_PACKAGE12, APP_PACKAGE13, APP_PACKAGE14, APP_PACKAGE15,
			APP_PACKAGE16, APP_PACKAGE17, APP_PACKAGE18, APP_PACKAGE19,
			APP_PACKAGE20, APP_PACKAGE21, APP_PACKAGE22, APP_PACKAGE23,
			APP_PACKAGE24, APP_PACKAGE25, APP_PACKAGE26, APP_PACKAGE27,
			APP_PACKAGE28, APP_PACKAGE29, APP_PACKAGE30, APP_PACKAGE31,
			APP_PACKAGE32, APP_PACKAGE33, APP_PACKAGE34, APP_PACKAGE35,
			APP_PACKAGE36, APP_PACKAGE37, APP_PACKAGE38, APP_PACKAGE39,
			APP_PACKAGE40, APP_PACKAGE41, APP_PACKAGE42, APP_PACKAGE43,
			APP_PACKAGE44, APP_PACKAGE45, APP_PACKAGE46, APP_PACKAGE47,
			APP_PACKAGE48, APP_PACKAGE49;

	/**
	 * Tab codes stored in mCurItem; DownloadList uses them to choose both the protocol call and
	 * the adapter type.
	 */
	private static final int ITEM_PART = 0;
	private static final int ITEM_NEWS = 1;
	private static final int ITEM_HOT = 2;
	private static final int ITEM_RANDOM = 3;
	private static final int ITEM_RETURN = 4;
	
	/**
	 * Read by onItemClick on the UI thread and by DownloadList.doInBackground on a worker thread,
	 * so it must be set before a load is started.
	 */
	int mCurItem = ITEM_PART;
	/**
	 * The adapter last installed by onPostExecute; onItemClick reads tapped rows from it, so it
	 * must match what the list shows.
	 */
	BaseAdapter mCustomAdapter;
	/**
	 * Busy flag for a load in progress; setItem, onClick and onItemClick do nothing while it is
	 * true. It is a boxed Boolean that is auto-unboxed in each test, and it starts as false, so it
	 * is never null there.
	 */
	Boolean mIsChangeItem = false;

	TextView pointsTextView;
	/**
	 * Set together with displayText by the points callbacks and cleared by mUpdateResults, so a
	 * posted run only writes the label when new text is waiting.
	 */
	boolean update_text = false;
	String displayText;
	final Handler mHandler = new Handler();
	TextView SplashScreen=null;
	/**
	 * Runs on the thread that owns mHandler, which is created with the activity on the main
	 * thread, so the label is changed on the UI thread. While pointsTextView is null it leaves
	 * update_text set and writes nothing.
	 */
	final Runnable mUpdateResults = new Runnable() {
		public void run() {

			if (pointsTextView != null && update_text) {

				pointsTextView.setText(displayText);

				update_text = false;
			}

		}

	};

	/**
	 * The steps run in this order: AppConnect is set up, points are requested with this activity
	 * as the notifier, the list and tab get their listeners, and setItem starts the first load.
	 * Only after that are the hundred config values read into the fields.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.pritition);

		AppConnect.getInstance(this);
		// Passing this registers the activity as the UpdatePointsNotifier, so the result comes
		// back through getUpdatePoints or getUpdatePointsFailed.
		AppConnect.getInstance(this).getPoints(this);
		ListView partitionList = (ListView) findViewById(R.id.partitionList);
		partitionList.setOnItemClickListener(this);
		findViewById(R.id.tabPartition).setOnClickListener(this);

		// Starts the first load before the config fields are filled; onItemClick reads the config
		// itself, so it does not depend on these fields.
		setItem(ITEM_PART);
		APP_PACKAGE0 = AppConnect.getInstance(this).getConfig("APP_PACKAGE0",
				"getfalse");
		APP_PACKAGE1 = AppConnect.getInstance(this).getConfig("APP_PACKAGE1",
				"getfalse");
		APP_PACKAGE2 = AppConnect.getInstance(this).getConfig("APP_PACKAGE2",
				"getfalse");
		APP_PACKAGE3 = AppConnect.getInstance(this).getConfig("APP_PACKAGE3",
				"getfalse");
		APP_PACKAGE4 = AppConnect.getInstance(this).getConfig("APP_PACKAGE4",
				"getfalse");
		APP_PACKAGE5 = AppConnect.getInstance(this).getConfig("APP_PACKAGE5",
				"getfalse");
		APP_PACKAGE6 = AppConnect.getInstance(this).getConfig("APP_PACKAGE6",
				"getfalse");
		APP_PACKAGE7 = AppConnect.getInstance(this).getConfig("APP_PACKAGE7",
				"getfalse");
		APP_PACKAGE8 = AppConnect.getInstance(this).getConfig("APP_PACKAGE8",
				"getfalse");
		APP_PACKAGE9 = AppConnect.getInstance(this).getConfig("APP_PACKAGE9",
				"getfalse");
		APP_PACKAGE10 = AppConnect.getInstance(this).getConfig("APP_PACKAGE10",
				"getfalse");
		APP_PACKAGE11 = AppConnect.getInstance(this).getConfig("APP_PACKAGE11",
				"getfalse");
		APP_PACKAGE12 = AppConnect.getInstance(this).getConfig("APP_PACKAGE12",
				"getfalse");
		APP_PACKAGE13 = AppConnect.getInstance(this).getConfig("APP_PACKAGE13",
				"getfalse");
		APP_PACKAGE14 = AppConnect.getInstance(this).getConfig("APP_PACKAGE14",
				"getfalse");
		APP_PACKAGE15 = AppConnect.getInstance(this).getConfig("APP_PACKAGE15",
				"getfalse");
		APP_PACKAGE16 = AppConnect.getInstance(this).getConfig("APP_PACKAGE16",
				"getfalse");
		APP_PACKAGE17 = AppConnect.getInstance(this).getConfig("APP_PACKAGE17",
				"getfalse");
		APP_PACKAGE18 = AppConnect.getInstance(this).getConfig("APP_PACKAGE18",
				"getfalse");
		APP_PACKAGE19 = AppConnect.getInstance(this).getConfig("APP_PACKAGE19",
				"getfalse");
		APP_PACKAGE20 = AppConnect.getInstance(this).getConfig("APP_PACKAGE20",
				"getfalse");
		APP_PACKAGE21 = AppConnect.getInstance(this).getConfig("APP_PACKAGE21",
				"getfalse");
		APP_PACKAGE22 = AppConnect.getInstance(this).getConfig("APP_PACKAGE22",
				"getfalse");
		APP_PACKAGE23 = AppConnect.getInstance(this).getConfig("APP_PACKAGE23",
				"getfalse");
		APP_PACKAGE24 = AppConnect.getInstance(this).getConfig("APP_PACKAGE24",
				"getfalse");
		APP_PACKAGE25 = AppConnect.getInstance(this).getConfig("APP_PACKAGE25",
				"getfalse");
		APP_PACKAGE26 = AppConnect.getInstance(this).getConfig("APP_PACKAGE26",
				"getfalse");
		APP_PACKAGE27 = AppConnect.getInstance(this).getConfig("APP_PACKAGE27",
				"getfalse");
		APP_PACKAGE28 = AppConnect.getInstance(this).getConfig("APP_PACKAGE28",
				"getfalse");
		APP_PACKAGE29 = AppConnect.getInstance(this).getConfig("APP_PACKAGE29",
				"getfalse");
		APP_PACKAGE30 = AppConnect.getInstance(this).getConfig("APP_PACKAGE30",
				"getfalse");
		APP_PACKAGE31 = AppConnect.getInstance(this).getConfig("APP_PACKAGE31",
				"getfalse");
		APP_PACKAGE32 = AppConnect.getInstance(this).getConfig("APP_PACKAGE32",
				"getfalse");
		APP_PACKAGE33 = AppConnect.getInstance(this).getConfig("APP_PACKAGE33",
				"getfalse");
		APP_PACKAGE34 = AppConnect.getInstance(this).getConfig("APP_PACKAGE34",
				"getfalse");
		APP_PACKAGE35 = AppConnect.getInstance(this).getConfig("APP_PACKAGE35",
				"getfalse");
		APP_PACKAGE36 = AppConnect.getInstance(this).getConfig("APP_PACKAGE36",
				"getfalse");
		APP_PACKAGE37 = AppConnect.getInstance(this).getConfig("APP_PACKAGE37",
				"getfalse");
		APP_PACKAGE38 = AppConnect.getInstance(this).getConfig("APP_PACKAGE38",
				"getfalse");
		APP_PACKAGE39 = AppConnect.getInstance(this).getConfig("APP_PACKAGE39",
				"getfalse");
		APP_PACKAGE40 = AppConnect.getInstance(this).getConfig("APP_PACKAGE40",
				"getfalse");
		APP_PACKAGE41 = AppConnect.getInstance(this).getConfig("APP_PACKAGE41",
				"getfalse");
		APP_PACKAGE42 = AppConnect.getInstance(this).getConfig("APP_PACKAGE42",
				"getfalse");
		APP_PACKAGE43 = AppConnect.getInstance(this).getConfig("APP_PACKAGE43",
				"getfalse");
		APP_PACKAGE44 = AppConnect.getInstance(this).getConfig("APP_PACKAGE44",
				"getfalse");
		APP_PACKAGE45 = AppConnect.getInstance(this).getConfig("APP_PACKAGE45",
				"getfalse");
		APP_PACKAGE46 = AppConnect.getInstance(this).getConfig("APP_PACKAGE46",
				"getfalse");
		APP_PACKAGE47 = AppConnect.getInstance(this).getConfig("APP_PACKAGE47",
				"getfalse");
		APP_PACKAGE48 = AppConnect.getInstance(this).getConfig("APP_PACKAGE48",
				"getfalse");
		APP_PACKAGE49 = AppConnect.getInstance(this).getConfig("APP_PACKAGE49",
				"getfalse");
		APP_NAME0 = AppConnect.getInstance(this).getConfig("APP_NAME0",
				"getfalse");
		APP_NAME1 = AppConnect.getInstance(this).getConfig("APP_NAME1",
				"getfalse");
		APP_NAME2 = AppConnect.getInstance(this).getConfig("APP_NAME2",
				"getfalse");
		APP_NAME3 = AppConnect.getInstance(this).getConfig("APP_NAME3",
				"getfalse");
		APP_NAME4 = AppConnect.getInstance(this).getConfig("APP_NAME4",
				"getfalse");
		APP_NAME5 = AppConnect.getInstance(this).getConfig("APP_NAME5",
				"getfalse");
		APP_NAME6 = AppConnect.getInstance(this).getConfig("APP_NAME6",
				"getfalse");
		APP_NAME7 = AppConnect.getInstance(this).getConfig("APP_NAME7",
				"getfalse");
		APP_NAME8 = AppConnect.getInstance(this).getConfig("APP_NAME8",
				"getfalse");
		APP_NAME9 = AppConnect.getInstance(this).getConfig("APP_NAME9",
				"getfalse");
		APP_NAME10 = AppConnect.getInstance(this).getConfig("APP_NAME10",
				"getfalse");
		APP_NAME11 = AppConnect.getInstance(this).getConfig("APP_NAME11",
				"getfalse");
		APP_NAME12 = AppConnect.getInstance(this).getConfig("APP_NAME12",
				"getfalse");
		APP_NAME13 = AppConnect.getInstance(this).getConfig("APP_NAME13",
				"getfalse");
		APP_NAME14 = AppConnect.getInstance(this).getConfig("APP_NAME14",
				"getfalse");
		APP_NAME15 = AppConnect.getInstance(this).getConfig("APP_NAME15",
				"getfalse");
		APP_NAME16 = AppConnect.getInstance(this).getConfig("APP_NAME16",
				"getfalse");
		APP_NAME17 = AppConnect.getInstance(this).getConfig("APP_NAME17",
				"getfalse");
		APP_NAME18 = AppConnect.getInstance(this).getConfig("APP_NAME18",
				"getfalse");
		APP_NAME19 = AppConnect.getInstance(this).getConfig("APP_NAME19",
				"getfalse");
		APP_NAME20 = AppConnect.getInstance(this).getConfig("APP_NAME20",
				"getfalse");
		APP_NAME21 = AppConnect.getInstance(this).getConfig("APP_NAME21",
				"getfalse");
		APP_NAME22 = AppConnect.getInstance(this).getConfig("APP_NAME22",
				"getfalse");
		APP_NAME23 = AppConnect.getInstance(this).getConfig("APP_NAME23",
				"getfalse");
		APP_NAME24 = AppConnect.getInstance(this).getConfig("APP_NAME24",
				"getfalse");
		APP_NAME25 = AppConnect.getInstance(this).getConfig("APP_NAME25",
				"getfalse");
		APP_NAME26 = AppConnect.getInstance(this).getConfig("APP_NAME26",
				"getfalse");
		APP_NAME27 = AppConnect.getInstance(this).getConfig("APP_NAME27",
				"getfalse");
		APP_NAME28 = AppConnect.getInstance(this).getConfig("APP_NAME28",
				"getfalse");
		APP_NAME29 = AppConnect.getInstance(this).getConfig("APP_NAME29",
				"getfalse");
		APP_NAME30 = AppConnect.getInstance(this).getConfig("APP_NAME30",
				"getfalse");
		APP_NAME31 = AppConnect.getInstance(this).getConfig("APP_NAME31",
				"getfalse");
		APP_NAME32 = AppConnect.getInstance(this).getConfig("APP_NAME32",
				"getfalse");
		APP_NAME33 = AppConnect.getInstance(this).getConfig("APP_NAME33",
				"getfalse");
		APP_NAME34 = AppConnect.getInstance(this).getConfig("APP_NAME34",
				"getfalse");
		APP_NAME35 = AppConnect.getInstance(this).getConfig("APP_NAME35",
				"getfalse");
		APP_NAME36 = AppConnect.getInstance(this).getConfig("APP_NAME36",
				"getfalse");
		APP_NAME37 = AppConnect.getInstance(this).getConfig("APP_NAME37",
				"getfalse");
		APP_NAME38 = AppConnect.getInstance(this).getConfig("APP_NAME38",
				"getfalse");
		APP_NAME39 = AppConnect.getInstance(this).getConfig("APP_NAME39",
				"getfalse");
		APP_NAME40 = AppConnect.getInstance(this).getConfig("APP_NAME40",
				"getfalse");
		APP_NAME41 = AppConnect.getInstance(this).getConfig("APP_NAME41",
				"getfalse");
		APP_NAME42 = AppConnect.getInstance(this).getConfig("APP_NAME42",
				"getfalse");
		APP_NAME43 = AppConnect.getInstance(this).getConfig("APP_NAME43",
				"getfalse");
		APP_NAME44 = AppConnect.getInstance(this).getConfig("APP_NAME44",
				"getfalse");
		APP_NAME45 = AppConnect.getInstance(this).getConfig("APP_NAME45",
				"getfalse");
		APP_NAME46 = AppConnect.getInstance(this).getConfig("APP_NAME46",
				"getfalse");
		APP_NAME47 = AppConnect.getInstance(this).getConfig("APP_NAME47",
				"getfalse");
		APP_NAME48 = AppConnect.getInstance(this).getConfig("APP_NAME48",
				"getfalse");
		APP_NAME49 = AppConnect.getInstance(this).getConfig("APP_NAME49",
				"getfalse");
	}

	/**
	 * Adds a single item with id 0, which is the only id onOptionsItemSelected acts on.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 0, 0, "告诉你个秘密");
		return true;
	}

	/**
	 * For item 0, reads the title, content and URL from the APP0_ config keys and hands them to
	 * pushMessage. The method returns true for every item, so the event counts as consumed even
	 * for ids it does not handle.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 0: {

			String title = AppConnect.getInstance(this).getConfig("APP0_title");
			String content = AppConnect.getInstance(this).getConfig(
					"APP0_content");
			String url = AppConnect.getInstance(this).getConfig("APP0_url");

			// 发布推送通知
			AppConnect.getInstance(this).pushMessage(title, content, url);
		}
			break;

		}
		return true;
	}

	/**
	 * Tapping the tab reloads the list through setItem unless a load is already running. The view
	 * is matched by comparing it with the tab view looked up by id.
	 */
	public void onClick(View v) {
		if (!mIsChangeItem) {
			if (v == findViewById(R.id.tabPartition))
				setItem(ITEM_PART);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (!mIsChangeItem) {
			String pid = "";
			switch (mCurItem) {

			case ITEM_PART:

				pid = ((HashMap<String, String>) mCustomAdapter
						.getItem(position)).get("name");
				System.out.println("name is" + pid);
				// Covers the fifty indices 0 through 49, the same range that onCreate reads.
				for (int i = 0; i < 50; i++) {

					if (pid.equals(AppConnect.getInstance(this).getConfig(
							"APP_NAME" + i, "getfalse"))) {

						// If no installed app handles the market scheme, startActivity throws
						// ActivityNotFoundException. It is caught and printed here, so the tap has
						// no visible effect.
						try {
							Uri uri = Uri
									.parse("market://details?id="
											+ AppConnect.getInstance(this)
													.getConfig(
															"APP_PACKAGE" + i,
															"getfalse")
													.trim());

							Intent it = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(it);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

				}

				break;

			}

		}
	}

	/**
	 * Raises the busy flag before starting the task, so a second call made before onPostExecute is
	 * dropped. It also records the tab that DownloadList will read.
	 */
	private void setItem(int item) {
		if (!mIsChangeItem) {
			mIsChangeItem = true;
			mCurItem = item;
			TextView tpart = (TextView) findViewById(R.id.tabPartition);


			// The background is cleared before the switch, so only the chosen tab ends up
			// highlighted. 0x88888888 is an ARGB color with alpha 0x88, which gives a
			// half-transparent gray.
			tpart.setBackgroundColor(Color.TRANSPARENT);
		
			switch (item) {
			case ITEM_PART:
				tpart.setBackgroundColor(0x88888888);
				break;

			}

			// doInBackground reads mCurItem when it runs, which is why mCurItem is assigned above
			// before this call.
			new DownloadList().execute();
		}
	}

	/**
	 * Adapter for rows that carry the keys part, name, shot, cnt and touch. A ViewHolder is kept
	 * in each inflated view's tag, so recycled rows skip the findViewById lookups.
	 */
	class AlbumAdapter extends BaseAdapter {

		ArrayList<HashMap<String, String>> mData;

		public AlbumAdapter(ArrayList<HashMap<String, String>> data) {
			mData = data;
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@SuppressWarnings("unchecked")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The holder is built only when a new view is inflated. A recycled convertView already
			// carries one in its tag.
			View view = convertView;
			if (view == null) {
				view = View.inflate(PartitionActivity.this, R.layout.albumitem,
						null);
				ViewHolder vh = new ViewHolder();
				vh.name = (TextView) view.findViewById(R.id.albumName);
				vh.desc = (TextView) view.findViewById(R.id.albumDesc);
				vh.part = (TextView) view.findViewById(R.id.albumPartition);
				vh.img = (ImageView) view.findViewById(R.id.image);
				vh.pbar = (ProgressBar) view.findViewById(R.id.imageProgress);
				view.setTag(vh);
			}
			ViewHolder vh = (ViewHolder) view.getTag();
			String albumPartition = mData.get(position).get("part");
			String albumName = mData.get(position).get("name");
			String albumShot = mData.get(position).get("shot");
			String albumCount = mData.get(position).get("cnt");
			String albumTouch = mData.get(position).get("touch");
			vh.name.setText(albumName);
			// String concatenation turns a missing cnt or touch key into the text "null" rather
			// than throwing.
			vh.desc.setText(albumCount + "张实物图  " + albumTouch + "人买过");
			vh.part.setText("宝贝所属分类:" + albumPartition);
			// The old bitmap is cleared and the spinner shown before each download, so a recycled
			// row does not show the previous row's image while the new one loads.
			vh.img.setImageBitmap(null);
			vh.pbar.setVisibility(View.VISIBLE);
			Frame.getImageDownloader().downloadImg(vh.img, vh.pbar, null,
					albumShot, null);
			return view;
		}

		class ViewHolder {
			TextView name;
			TextView desc;
			TextView part;
			ImageView img;
			ProgressBar pbar;
		}

		@Override
		public Object getItem(int position) {
			// Returns null for a position at or past the end instead of throwing.
			return position < mData.size() ? mData.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
	}

	/**
	 * Runs in three stages: onPreExecute shows the progress layer on the UI thread, doInBackground
	 * fetches the list on a worker thread, and onPostExecute installs the result back on the UI
	 * thread.
	 */
	private class DownloadList extends
			AsyncTask<Void, Void, ArrayList<HashMap<String, String>>> {

		@Override
		protected void onPreExecute() {
			showProgressScreen();
		}

		@Override
		protected ArrayList<HashMap<String, String>> doInBackground(
				Void... params) {
			ArrayList<HashMap<String, String>> result = null;
			// ITEM_PART passes the activity to the protocol as a context. Any code without a case
			// leaves result null, and onPostExecute then handles it as a failure.
			switch (mCurItem) {
			case ITEM_PART:
				result = Frame.getProtocol().getPartitions(PartitionActivity.this);
				break;
			case ITEM_NEWS:
				result = Frame.getProtocol().getNews();
				break;
			case ITEM_HOT:
				result = Frame.getProtocol().getHot();
				break;
			case ITEM_RANDOM:
				result = Frame.getProtocol().getRandom();
				break;
			default:
				break;
			}
			return result;
		}

		@Override
		protected void onPostExecute(ArrayList<HashMap<String, String>> result) {
			// The progress layer is hidden first, so it is gone in every branch, including the
			// early returns.
			hideProgressScreen();
			if (result == null) {
				// A null result is explained by the protocol's message. "delay" shows the message
				// value as a toast. "update" shows a dialog whose confirm button passes the value
				// to installApk as the download URL. Any other name, or no message, falls through
				// to the generic network-error toast.
				final NameValuePair msg = Frame.getProtocol().getMsg();
				if (msg != null) {
					String name = msg.getName();
					if (name.equals("delay")) {
						Toast.makeText(PartitionActivity.this, msg.getValue(),
								Toast.LENGTH_LONG).show();
						mIsChangeItem = false;
						return;
					} else if (name.equals("update")) {
						new AlertDialog.Builder(PartitionActivity.this)
								.setMessage("有新版本发布,必须更新后才能继续使用,是否下载更新？")
								.setNeutralButton("更新",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dlg,
													int which) {
												dlg.dismiss();
												installApk(msg.getValue());
											}
										})
								.setNegativeButton("取消",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dlg,
													int which) {
												dlg.dismiss();
											}
										}).show();
						mIsChangeItem = false;
						return;
					}
				}
				Toast.makeText(PartitionActivity.this, "网络错误，过一会再试试 -_-",
						Toast.LENGTH_SHORT).show();
				mIsChangeItem = false;
			} else {
				// For a code without a case, adapter stays null and setAdapter(null) empties the
				// list.
				BaseAdapter adapter = null;
				switch (mCurItem) {
				case ITEM_PART:
					adapter = new PartitionAdapter(result);
					break;
				case ITEM_NEWS:
				case ITEM_HOT:
				case ITEM_RANDOM:
					adapter = new AlbumAdapter(result);
					break;
				}
				// Stored before it is attached, so onItemClick reads rows from the same adapter
				// the list shows.
				mCustomAdapter = adapter;
				ListView partitionList = (ListView) findViewById(R.id.partitionList);
				partitionList.setAdapter(adapter);
				mIsChangeItem = false;
			}
		}
	}

	/**
	 * Adapter for rows that use only the "name" and "shot" keys. It has no holder and looks up its
	 * three child views on every getView call.
	 */
	class PartitionAdapter extends BaseAdapter {

		ArrayList<HashMap<String, String>> mData;

		public PartitionAdapter(ArrayList<HashMap<String, String>> data) {
			mData = data;
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@SuppressWarnings("unchecked")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null)
				view = View.inflate(PartitionActivity.this,
						R.layout.partitionitem, null);
			TextView name = (TextView) view.findViewById(R.id.partitionName);
			ImageView imgv = (ImageView) view.findViewById(R.id.image);
			ProgressBar pbar = (ProgressBar) view.findViewById(R.id.imageProgress);
			name.setText(mData.get(position).get("name"));
			imgv.setImageBitmap(null);
			pbar.setVisibility(View.VISIBLE);
			Frame.getImageDownloader().downloadImg(imgv, pbar, null,
					mData.get(position).get("shot"), null);
			return view;
		}

		@Override
		public Object getItem(int position) {
			return position < mData.size() ? mData.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
	}

	/**
	 * Sizes the spinner as a square 40% of the screen width, truncated to int; a 1080-pixel-wide
	 * screen gives 432 by 432. The cast to RelativeLayout.LayoutParams requires the progress bar's
	 * parent in the layout to be a RelativeLayout.
	 */
	private void showProgressScreen() {
		findViewById(R.id.progressLayer).setVisibility(View.VISIBLE);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int w = (int) (displayMetrics.widthPixels * 0.4);
		ProgressBar pbar = (ProgressBar) findViewById(R.id.progressBar);
		RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) pbar
				.getLayoutParams();
		rl.width = w;
		rl.height = w;
		pbar.setLayoutParams(rl);
	}

	private void hideProgressScreen() {
		// GONE, unlike INVISIBLE, also frees the layer's space in the layout.
		findViewById(R.id.progressLayer).setVisibility(View.GONE);
	}

	private void installApk(final String uri) {
		// Captured locals must be final, so the flag lives in a mutable field of this holder
		// object. That lets the dialog's cancel button stop the download loop on the other thread.
		class Signal {
			boolean Continue;
		}
		final Signal signal = new Signal();
		signal.Continue = true;
		// The download is not started when hasSDCard reports false; a toast is shown instead.
		if (!Frame.getUtil().hasSDCard())
			Toast.makeText(PartitionActivity.this, "由于SD卡暂时不可用,升级失败 -_-",
					Toast.LENGTH_SHORT).show();
		else {
			// In this app's own files, where no other app can replace it before it is installed.
			final String APKTEMP = getFilesDir() + "/kmv.apk";
			final ProgressDialog mpDialog = new ProgressDialog(
					PartitionActivity.this);
			mpDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mpDialog.setTitle("新版本");
			mpDialog.setIcon(R.drawable.icon);
			mpDialog.setMessage("正在下载新版本，请稍候");
			mpDialog.setProgress(0);
			mpDialog.setSecondaryProgress(0);
			mpDialog.setIndeterminate(false);
			mpDialog.setCancelable(true);
			// The cancel button clears the flag; the worker thread sees it after its current
			// chunk.
			mpDialog.setButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					signal.Continue = false;
					dialog.cancel();
				}
			});
			// Runs on a worker thread. Reaching end of stream breaks out of the labeled block to
			// the install step, while a cancel or an exception returns early and skips it.
			new Thread() {
				public void run() {
					download: {
						try {
							URL url = new URL(uri);
							URLConnection conn = url.openConnection();
							// The content length becomes the dialog's maximum, so the progress
							// value equals the bytes written so far.
							int totalSize = conn.getContentLength();
							mpDialog.setMax(totalSize);
							InputStream is = conn.getInputStream();
							File myTempFile = new File(APKTEMP);
							FileOutputStream fos = new FileOutputStream(myTempFile);
							// The installer only has to read it.
							myTempFile.setReadable(true, false);
							// Reads in chunks of up to 10240 bytes and tests the cancel flag after
							// each one. For a 25000-byte body, reads of 10240, 10240 and 4520
							// bytes could be followed by -1, which ends the loop.
							byte buf[] = new byte[10240];
							int size = 0;
							do {
								int numread = is.read(buf);
								// A return of 0 or less, including -1 at end of stream, is treated
								// as a finished download.
								if (numread <= 0) {
									mpDialog.dismiss();
									fos.close();
									is.close();
									break download;
								} else {
									size += numread;
									fos.write(buf, 0, numread);
								}
								mpDialog.setProgress(size);
							} while (signal.Continue);
							// cancelled by the user: nothing to install
							fos.close();
							is.close();
							return;
						} catch (Exception e) {
							Log.e("error when download apk file");
							mpDialog.cancel();
							// a failed download leaves nothing to install
							return;
						}
					}
					// This step is reached only through break download, after the stream ended
					// normally.
					File file = new File(APKTEMP);
					if (file.exists()) {
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						// Passing the file URI with the APK MIME type makes the system open its
						// package installer on the saved file.
						i.setDataAndType(Uri.parse("file://" + APKTEMP),
								"application/vnd.android.package-archive");
						PartitionActivity.this.startActivity(i);
					}
				}
			}.start();
			// Shown after the thread starts; the worker thread dismisses or cancels it when it
			// ends.
			mpDialog.show();
		}
	}

	// 获取积分返回
	public void getUpdatePoints(String currencyName, int pointTotal) {

		// The text is stored and flagged before posting, so the runnable finds it waiting. For
		// example, currency "Gold" with 120 points produces "Gold: 120".
		update_text = true;
		displayText = currencyName + ": " + pointTotal;

		mHandler.post(mUpdateResults);

	}

	public void getUpdatePointsFailed(String error) {
		// On failure, the error string goes to the same label by the same handler route.
		update_text = true;
		displayText = error;

		mHandler.post(mUpdateResults);
	}

}
