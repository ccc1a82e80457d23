/*
 * Hands out one lazily created Protocol, ImageDownloader and Util, each built on its first request
 * and shared through a static field afterwards.
 */
package man.man250;

public class Frame {
	static Protocol mProtocol = null;
	static ImageDownloader mImageDownloader = null;
	static Util mUtil = null;

	public static Protocol getProtocol() {
		if (mProtocol == null) {
			mProtocol = new Protocol();
		}
		return mProtocol;
	}
	
	public static ImageDownloader getImageDownloader() {
		if (mImageDownloader == null) {
			mImageDownloader = new ImageDownloader();
		}
		return mImageDownloader;
	}
	
	public static Util getUtil(){
		if(mUtil == null){
			mUtil = new Util();
		}
		return mUtil;
	}
	
}
