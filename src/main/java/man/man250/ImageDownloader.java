/*
 * Loads images for URLs into views in three steps: a memory map keyed by the URL's md5 value, a
 * file cache on the SD card, then a network fetch in a DownloadTask. Only images under 200 pixels
 * high are kept in memory, and each fetched image is written to the file cache when an SD card is
 * present. mArray holds the task last started for each key, so a later task for the same key waits
 * on that task's semaphore and tries the file cache before fetching again. The result reaches the
 * view and the callback on the main thread.
 */
package man.man250;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.Semaphore;

class ImageDownloader {
	// Both maps are shared by the download tasks and the main thread.
	Map<String, Bitmap> mWeak = Collections.synchronizedMap(new WeakHashMap<String, Bitmap>());
	/**
	 * Maps a key to the task last registered for it; onPostExecute removes the entry.
	 */
	ConcurrentHashMap<String,DownloadTask> mArray = new ConcurrentHashMap<String,DownloadTask>();
	
	public void downloadImg(ImageView view, View waittingbar,
			ProgressBar progressbar, String url, DowndloaderListener cb) {
		// The memory and task maps use the md5 value, while the file cache path is derived from
		// the raw URL by Util.
		String key = Frame.getUtil().md5(url);
		
		// One lookup, so that an entry dropped by the collector reads as a miss.
		Bitmap img = mWeak.get(key);
		if(img!=null){
			if(waittingbar!=null)waittingbar.setVisibility(View.GONE);
			if(view!=null)view.setImageBitmap(img);
			if(cb!=null){
				cb.OnDowndloadFinish(true);
			}
			return;
		}
		
		img = findCacheImg(url);
		if (img != null) {
			// Example: a 150-pixel-high image is kept in memory, while a 200-pixel one lives only
			// in the file cache.
			if(200 > img.getHeight()){
				mWeak.put(key, img);
			}
			if(waittingbar!=null)waittingbar.setVisibility(View.GONE);
			if(view!=null)view.setImageBitmap(img);
			if(cb!=null){
				cb.OnDowndloadFinish(true);
			}
			return;
		}
		Parms parm = new Parms();
		// Held weakly so a pending download does not keep a discarded view alive; onPostExecute
		// skips a view that has already been collected.
		parm.rview = new WeakReference<ImageView>(view);
		parm.url = url;
		parm.progressbar = progressbar;
		parm.waittingbar = waittingbar;
		parm.callback = cb;
		parm.key = key;
		DownloadTask dtask = new DownloadTask();
		try {
			// If the executor rejects the task, the error is printed, and neither the view nor the
			// callback hears of the request.
			dtask.execute(parm);
		} catch (RejectedExecutionException e) {
			e.printStackTrace();
		}
	}
	
	private Bitmap findCacheImg(String url) {
		Bitmap bitmap = null;

		// Without an SD card there is no file cache, so the lookup reports a miss.
		if (!Frame.getUtil().hasSDCard()) {
			return bitmap;
		}

		String path = Frame.getUtil().getImgFilePath(url);
		File file = new File(path);
		if (file.exists()) {
			bitmap = BitmapFactory.decodeFile(path);
		}
		return bitmap;
	}

	private void saveCacheImg(String url, Bitmap bmp) {

		if (!Frame.getUtil().hasSDCard()) {
			return;
		}
		String path = Frame.getUtil().getImgFilePath(url);

		File f = new File(path);
		try {
			// Parent folders are created before the file is opened for writing.
			if (!f.getParentFile().exists()) {
				f.getParentFile().mkdirs();
			}
			if (!f.exists()) {
				f.createNewFile();
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}

		// Always stored as JPEG at quality 85, whatever the source format.
		bmp.compress(Bitmap.CompressFormat.JPEG, 85, fOut);

		try {
			fOut.flush();
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private class DownloadTask extends AsyncTask<Parms, Integer, Bitmap> {
		Parms mParm = null;
		/**
		 * Held from before the network fetch until after it; other tasks for the same key acquire
		 * and release it to wait for this fetch.
		 */
		final Semaphore mMutex = new Semaphore(1);
		protected Bitmap doInBackground(Parms... params) {
			Bitmap bmp = null;
			mParm = params[0];
			try {
				// A registered task means a fetch for this key may be running; waiting for it lets
				// this task reuse its file instead of fetching the image twice.
				DownloadTask firstTask = mArray.get(mParm.key);
				if(firstTask!=null){
					Semaphore first = firstTask.mMutex;
					first.acquire();
					// Given back at once, so that the next task for this key does not wait forever.
					first.release();
					bmp = findCacheImg(mParm.url);
					if(bmp!=null){
						return bmp;
					}			
				}
				// Registers this task so that later requests for the key wait on it instead.
				mArray.put(mParm.key,this);
				
				mMutex.acquire();
				bmp = Frame.getProtocol().getImage(mParm.url);
				if(bmp!=null){
					// Same 200-pixel memory rule as in downloadImg.
					if(200 > bmp.getHeight()){
						mWeak.put(mParm.key, bmp);
					}
					saveCacheImg(mParm.url,bmp);
				}
				// Released on a failed download too, or the tasks waiting for this key would hang.
				mMutex.release();
				
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return bmp;
		}

		protected void onPostExecute(Bitmap bmp) {			
			if(mParm.rview!=null){
				if(mParm.waittingbar!=null)mParm.waittingbar.setVisibility(View.GONE);
				// The view only changes when the fetch succeeded and the view has not been
				// collected.
				if(bmp!=null && mParm.rview.get()!=null)mParm.rview.get().setImageBitmap(bmp);
			}
			if(mParm.callback!=null){
				// Reports false when the fetch returned no image.
				mParm.callback.OnDowndloadFinish(bmp!=null);
			}
			// Frees the key so a later request does not wait on a finished task.
			mArray.remove(mParm.key);
		}
	}

	/**
	 * Receives true on a memory, file or network hit, and false when the download yields no image.
	 */
	public interface DowndloaderListener {
		public void OnDowndloadFinish(Boolean sucess);
	}

	/**
	 * Everything one request needs, carried from downloadImg to the task and back to the main
	 * thread.
	 */
	private class Parms {
		public WeakReference<ImageView> rview;
		public View waittingbar;
		public ProgressBar progressbar;
		public String key;
		public String url;
		public DowndloaderListener callback;
	}
}
