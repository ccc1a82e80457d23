/*
 * Shows a full-screen page of twelve link buttons that each open a fixed web address. onCreate
 * registers this activity as the click listener for every button. onClick maps the clicked
 * button's id to its URL, and appWeb opens that URL, trying the stock browser first and any
 * browser second. The four buttons otherapp5 to otherapp8 share one URL.
 */
package sydaren.celever2005.apptip;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import sydaren.celever2005.pay.R;

/**
 * This activity is the only listener for all twelve buttons, so onClick has to tell them apart by
 * view id.
 */
public class Apptuijian extends Activity implements OnClickListener{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);//去掉状态栏上的一切
		setContentView(R.layout.goodapp);
		// Each lookup assumes the goodapp layout contains that id; a missing id gives null, and
		// the matching setOnClickListener call below would then throw a NullPointerException.
		Button myapp1=(Button) findViewById(R.id.myapp1);
		Button myapp2=(Button) findViewById(R.id.myapp2);
		Button myapp3=(Button) findViewById(R.id.myapp3);
		Button myapp4=(Button) findViewById(R.id.myapp4);
		
		Button otherapp1=(Button) findViewById(R.id.otherapp1);
		Button otherapp2=(Button) findViewById(R.id.otherapp2);
		Button otherapp3=(Button) findViewById(R.id.otherapp3);
		Button otherapp4=(Button) findViewById(R.id.otherapp4);
		Button otherapp5=(Button) findViewById(R.id.otherapp5);
		Button otherapp6=(Button) findViewById(R.id.otherapp6);
		Button otherapp7=(Button) findViewById(R.id.otherapp7);
		Button otherapp8=(Button) findViewById(R.id.otherapp8);
		
		myapp1.setOnClickListener(this);
		myapp2.setOnClickListener(this);
		myapp3.setOnClickListener(this);
		myapp4.setOnClickListener(this);
		
		otherapp1.setOnClickListener(this);
		otherapp2.setOnClickListener(this);
		otherapp3.setOnClickListener(this);
		otherapp4.setOnClickListener(this);
		otherapp5.setOnClickListener(this);
		otherapp6.setOnClickListener(this);
		otherapp7.setOnClickListener(this);
		otherapp8.setOnClickListener(this);
	}
	
	
	/**
	 * Only Button views are handled; a click from any other view, or from a button id not listed
	 * here, reaches no case and does nothing.
	 */
	@Override
	public void onClick(View v) {
		if (v instanceof Button) {
			switch (v.getId()) {
			case R.id.myapp1:
				appWeb("http://yyh.co/271323");
				break;
			case R.id.myapp2:
				appWeb("http://yyh.co/297000");
				break;	
			case R.id.myapp3:
				appWeb("http://yyh.co/301389");
				break;	
			case R.id.myapp4:
				appWeb("http://yyh.co/174574");
				break;
			case R.id.otherapp1:
				appWeb("http://www.appchina.com/app/greatwall.celever2005.ticket/");
				break;
				
			case R.id.otherapp2:
				appWeb("http://www.appchina.com/app/com.game.wuzei/");
				break;
				
			case R.id.otherapp3:
				appWeb("http://www.appchina.com/app/com.tianying.game/");
				break;
				
			case R.id.otherapp4:
				appWeb("http://apk.hiapk.com/himarket");
				break;
				
				
			case R.id.otherapp5:
				appWeb("http://static.apk.hiapk.com/html/2012/07/683800.html?module=256&info=OQAxAKlSS2I%3D");
				break;
				
				
			// otherapp5 through otherapp8 all pass the same address, so these four buttons open
			// one page.
			case R.id.otherapp6:
				appWeb("http://static.apk.hiapk.com/html/2012/07/683800.html?module=256&info=OQAxAKlSS2I%3D");
				break;
				
				
			case R.id.otherapp7:
				appWeb("http://static.apk.hiapk.com/html/2012/07/683800.html?module=256&info=OQAxAKlSS2I%3D");
				break;
				
				
			case R.id.otherapp8:
				appWeb("http://static.apk.hiapk.com/html/2012/07/683800.html?module=256&info=OQAxAKlSS2I%3D");
				break;

			default:
				break;
			}
		}		
	}

	/**
	 * Called once per handled click with a literal URL; Uri.parse does not check the string, so a
	 * malformed address only shows up when an activity tries to open it.
	 */
	private void appWeb(String webString) {
		// Opens the URL through the VIEW action in the stock browser activity, or, on a device
		// without it, in any browser.
		Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(webString));
		// Naming the class makes this an explicit intent; if that activity is not installed,
		// startActivity throws ActivityNotFoundException, which the catch below handles.
		it.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
		try {
			startActivity(it);
		} catch (ActivityNotFoundException e) {
			// Clearing the component turns the intent back into an implicit VIEW intent for the
			// system to resolve; if no app handles it, this second call throws an exception that
			// is not caught here.
			it.setComponent(null);
			startActivity(it);
		}
	}
}
