/*
 * Shows the entries of a local XML file in a list and keeps that file current from a server.
 * onCreate reads the file named by the "xml" extra under PATH, parses it into the shared static
 * adapter and shows it. If reading fails, down fetches the file on a worker thread and reports
 * back through handler. A second thread compares the local file's modification time with a server
 * timestamp and, through message 2, offers a fresh download. handler drops every message once
 * onDestroy has cleared isrun.
 */
package info.calrarex.xmlreader;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import sydaren.celever2005.pay.R;
import sydaren.celever2005.welcome.LoadingDialog;
import sydaren.celever2005.welcome.timeJust;

import com.admogo.AdMogoLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.util.EncodingUtils;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class Title extends Activity {
	/**
	 * Base folder for the XML files; the "xml" extra is appended directly, so it must end with a
	 * slash.
	 */
	String PATH = "/sdcard/xmlreader/";
	List title;
	List info_2;
	/**
	 * Public and static, so the list contents can be reached from outside this activity; down
	 * replaces it and MyContentHandler fills it from worker threads.
	 */
	public static Adapter adapter;
	ListView list;
	Handler handler;
	ProgressDialog dlg;
	/**
	 * Cleared in onDestroy; handler checks it so that messages from threads still running after
	 * the activity closes change no dialogs or lists.
	 */
	Boolean isrun = true;
	/**
	 * Modification time of the local file in milliseconds, set by the update-check thread.
	 */
	long last_time;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.title);
		// Dialog 0 is the LoadingDialog from onCreateDialog; it is removed after the local read
		// and again at the end of onCreate.
		showDialog(0);
		Button backToList = (Button) findViewById(R.id.backToList);
		backToList.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				// Returns result code 1 with an empty intent to the activity that started this
				// one.
				setResult(1, i);
				finish();
			}
		});
		
		AdMogoLayout admogo_layout = (AdMogoLayout)findViewById(R.id.admogo_layout);
		// GONE also frees the banner's space in the layout, unlike INVISIBLE.
		if(timeJust.showLinearAD){
			admogo_layout.setVisibility(View.VISIBLE);
		}else{
			admogo_layout.setVisibility(View.GONE);
		}
		Intent intent = getIntent();
		final String file = intent.getStringExtra("xml");
		list = (ListView) findViewById(R.id.list);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(Title.this, Content.class);
				intent.putExtra("position", position);
				startActivity(intent);
			}
		});
		// A fresh adapter before any parse, so entries from a previously shown file are not
		// carried into this list.
		adapter = new Adapter(Title.this);
		final String fileName = PATH + file;
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Message codes: 1 means a download was parsed, 10 carries a progress percent in
				// arg1, 11 means failure, 2 means the server copy is newer.
				if (isrun == true) {
				switch (msg.what) {
				case 1:
					// Closes the progress dialog opened by down and shows the adapter that the
					// worker thread has just filled.
					dismissDialog(1);
					list.setAdapter(adapter);
					break;
				case 10:
					// dlg stays null until dialog 1 has been created, so a progress message
					// arriving earlier is swallowed here.
					try {
						dlg.setMessage("正在下载..." + msg.arg1 + "%");
					} catch (Exception e) {
					}
					break;
				case 11:
					Toast.makeText(getApplicationContext(), "更新数据出错", Toast.LENGTH_SHORT).show();
					// A failed download or a failed update check closes the screen.
					finish();
					break;
				case 2:
					AlertDialog.Builder builder = new AlertDialog.Builder(Title.this);
					builder.setMessage("本文有更新,是否下载?")
							.setCancelable(false)
							.setPositiveButton("是",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											// Yes starts down, which replaces the adapter with one
											// built from the newly fetched file.
											down(file);
										}
									})
							.setNegativeButton("否",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();
										}
									});
					AlertDialog alert = builder.create();
					alert.show();
					try {
						dlg.setMessage("正在下载..." + msg.arg1 + "%");
					} catch (Exception e) {
					}
					break;
				}
			}
			}
		};
		// Read or download only now: the download thread reports through handler.
		FileInputStream fin;
		// Any failure here, including a missing file, falls through to down, which fetches and
		// parses the file on a worker thread.
		try {
			fin = new FileInputStream(fileName);
			// available() is taken as the whole file size; the buffer is filled in one read and
			// then decoded as UTF-8.
			int length = fin.available();
			byte[] buffer = new byte[length];
			fin.read(buffer);
			String res = EncodingUtils.getString(buffer, "UTF-8");
			fin.close();
			parse(res);
			list.setAdapter(adapter);
			removeDialog(0);
		} catch (Exception e) {
			// 本地读取失败时下载该文件
			down(file);
		}
		// Update check; it only runs on when the local file exists, because a missing file has
		// already been sent to down above.
		new Thread() {
			@Override
			public void run(){
				try {
					String params = "?file=" + file;
					File target_file = new File(fileName);
					if (target_file.exists() == true) {
						last_time = target_file.lastModified();
					} else {
						return;
					}
					// Mode 1 with a "?file=" query asks for the server's time value of the file,
					// which the comparison below treats as seconds.
					String result = HttpTool.connect(params, handler, 1);
					// A reply that is not a number throws here and ends in message 11, which
					// closes the screen.
					long time = Long.valueOf(result);
						// 服务器上的文件不比本地旧时提示更新
					System.out.println("local---"+last_time);
					// lastModified is in milliseconds, so it is cut to seconds: a local 5,000,999
					// ms gives 5000, and a server value of 5000 or more triggers the prompt, while
					// 4999 does not.
					if (last_time/1000<= time) {
							handler.sendEmptyMessage(2);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(11);
				}
			}
		}.start();
		// Runs on both paths, so the loading dialog is gone whether the local read worked or down
		// was started.
		removeDialog(0);
	}
	/**
	 * Builds the dialogs for showDialog: id 1 is a ProgressDialog that is also kept in the dlg
	 * field for progress updates, id 0 is the LoadingDialog, and any other id gives null.
	 */
	protected Dialog onCreateDialog(int id){
		Dialog dlg = null;
		if(id == 1)
		{
			dlg = this.dlg = new ProgressDialog(this);
			this.dlg.setMessage("正在下载...");
		}
		else if(id == 0){
			dlg = new LoadingDialog(this);
		}
		return dlg;
	}
	// 下载文件
	private void down(final String file) {
		// Opened on the calling thread before the worker starts; message 1 later dismisses it.
		showDialog(1);
		new Thread() {
			public void run() {
				// A new adapter replaces the shared one, so the reparsed entries are not appended
				// to the old lists.
				adapter = new Adapter(Title.this);
				// Mode 0 passes the bare file name, unlike the "?file=" query of the update check;
				// afterwards the file is read back from PATH + file.
				HttpTool.connect(file, handler, 0);
				String res = "";
				try {
					FileInputStream fin = new FileInputStream(PATH + file);
					int length = fin.available();
					byte[] buffer = new byte[length];
					fin.read(buffer);
					res = EncodingUtils.getString(buffer, "UTF-8");

					fin.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					// The download failed: message 11 says so and closes the screen.
					handler.sendEmptyMessage(11);
					return;
				} catch (IOException e) {
					// Other read errors leave res empty; parsing an empty string fails inside
					// parse, and the empty adapter is still shown.
					e.printStackTrace();
				}
				// Parsing runs here on the worker thread; only attaching the adapter is left to
				// the main thread through message 1.
				parse(res);
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			}
		}.start();
	}
	// 解析xml文件构造内容
	private void parse(String result) {
		// Feeds the whole string to a SAX reader whose MyContentHandler adds entries to the shared
		// adapter; parse errors are only printed, so entries added before an error stay.
		SAXParserFactory factory=SAXParserFactory.newInstance();
		// The handler reads localName, which a parser fills only when it is namespace aware.
		factory.setNamespaceAware(true);
		XMLReader reader=null;
		try {
			reader=factory.newSAXParser().getXMLReader();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		reader.setContentHandler(new MyContentHandler());
		// 不解析外部实体
		try {
			// A feature the reader does not support only prints a stack trace, and parsing goes
			// on.
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException e) {
			e.printStackTrace();
		}
		StringReader sr=new StringReader(result);
		InputSource is=new InputSource(sr);
		try {
			reader.parse(is);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Handles pairs of key and string elements: each key's text sets istitle, and each string's
	 * text goes to adapter.info when the last key was myinfo and to adapter.title otherwise.
	 * Example: <key>myinfo</key><string>a</string> adds a to info.
	 */
	public class MyContentHandler extends DefaultHandler{
    	/**
    	 * Name of the element being read; reset to empty at each end tag so that whitespace
    	 * between elements is ignored.
    	 */
    	String tagName;
    	String key;
    	String string;
    	/**
    	 * isnew false means the next characters call is the first one in the current element.
    	 */
    	Boolean isnew,istitle;
    	@Override
    	public void startDocument() throws SAXException {
    		System.out.println("````````begin````````");
    	}
    	@Override
    	public void endDocument() throws SAXException {
    		System.out.println("````````end````````");
    	}
    	@Override
    	public void startElement(String namespaceURI, String localName,
    			String qName, Attributes attr) throws SAXException {
    		System.out.println("````````element````````" + localName);
    		tagName = localName;
    		isnew = false;
    	}
    	public void endElement(String namespaceURI, String localName, String qName) throws SAXException{
    		System.out.println("````````endelement````````" + localName);
    		// The accumulated text goes to the list chosen by the most recent key.
    		if(tagName.equals("string")){
    			if(istitle){
    				adapter.title.add(string);
    			}else{
    				adapter.info.add(string);
    			}
    		}
    		tagName = "";
    	}
    	@Override
    	public void characters(char[] ch, int start, int length)
    			throws SAXException {
    		if(tagName.equals("key")){
    			key = new String(ch, start, length);
    			System.out.println("````````key````````"+key);
    			// Only the key myinfo sends the following strings to info; every other key sends
    			// them to title.
    			if(key.equals("myinfo")){
    				istitle = false;
    			}else{
    				istitle = true;
    			}
    		}
    		else if(tagName.equals("string")){
    			// The parser may split one element's text over several calls: the first call
    			// replaces string and later ones append, so "a&amp;b" arriving as a, &, b becomes
    			// a&b.
    			if(isnew){
    				this.string += new String(ch, start, length);
    			}else{
    				this.string = new String(ch, start, length);
    			}
    			System.out.println("````````string````````"+string);
    		}
    		// Set after every call, so only the first chunk after startElement starts the text
    		// afresh.
    		isnew = true;
    	}
    }
	protected void onDestroy() {
		super.onDestroy();
		// Worker threads keep running; clearing the flag only makes handler ignore their later
		// messages.
		isrun = false;
	}
}
