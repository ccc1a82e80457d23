/*
 * Helpers for the app: MD5 hex hashing, a nested cache file path on external storage derived from
 * a URL's hash, a check that external storage is mounted, and the app's version code.
 */
package man.man250;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Environment;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Util {
	
	public String md5( String input ) {
		MessageDigest m = null;
		try {
			m = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		m.update( input.getBytes(), 0, input.getBytes().length );
		// BigInteger drops leading zero digits, so the hex string can be shorter than 32
		// characters.
		return new BigInteger(1, m.digest()).toString(16);
	}
	
	public String getImgFilePath( String url ){
		String hashStr = md5( url );  
		// The first two hex pairs become two directory levels. A hash beginning "ab12" goes under
		// "ab/12/".
		return Environment.getExternalStorageDirectory() + "/offermkmt/tmp/" 
			+ hashStr.substring(0,2) + "/" 
			+ hashStr.substring(2,4) + "/"
			+ hashStr + ".tmp";
	}
	
	public Boolean hasSDCard(){
		String status = Environment.getExternalStorageState();
		return status.equals(Environment.MEDIA_MOUNTED);
	}
	
	public String getVersion( Activity activity ) {
		PackageInfo pl  = null;
		try {
			pl = activity.getPackageManager().getPackageInfo("man.man250", 0);
		} catch ( Exception e ){
			Log.e("error to get version of application");
			e.printStackTrace();
		}
		// The result is "1" when the package lookup failed.
		int curVersion = 1;//a default version
		if(null != pl)
			curVersion = pl.versionCode;
		return String.valueOf(curVersion);
	}
}
