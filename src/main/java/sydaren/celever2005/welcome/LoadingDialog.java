package sydaren.celever2005.welcome;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import sydaren.celever2005.pay.R;

/** The loading box shown while a screen reads its data. */
public class LoadingDialog extends Dialog {
	public LoadingDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.loading);
	}
}
