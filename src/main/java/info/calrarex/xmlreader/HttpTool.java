/*
 * Downloads a file named relative to a fixed base URL with an HTTP GET and returns its body as one
 * string. When flag is 0, connect first hands the stream to save, which writes it under
 * /sdcard/xmlreader/ and posts percent progress to the Handler. The response, the entity and the
 * running byte count live in static fields that every call reuses.
 */
package info.calrarex.xmlreader;

import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpTool {
	private static HttpResponse httpresponse = null;
	private static HttpEntity httpentity = null;
	private static final String URL = "http://content.example/";
	/**
	 * Running count of bytes that save has written in the current connect call; the progress
	 * percent is this count divided by the content length.
	 */
	private static long total = 0;
	
	// Synchronized: the update check and a download share the static fields below.
	public static synchronized String connect(String file, Handler mHandler, int flag){
		InputStream is = null;
		String line = "";
		String result = "";
		String urlStr = URL + file;
		HttpGet httpget = new HttpGet(urlStr);
		HttpClient httpclient = new DefaultHttpClient();

		
		// Reset so that this download's progress starts from zero rather than from the previous
		// call's count.
		total = 0;
		try {
			
			httpresponse = httpclient.execute(httpget);
			// An error answer is neither read nor saved in place of the file.
			if (httpresponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				throw new IOException(httpresponse.getStatusLine().toString());
			}
			httpentity = httpresponse.getEntity();
			long fileSize = httpentity.getContentLength();
			is = httpentity.getContent();
			System.out.println(file);
			// mode 0 also stores the download on the sd card
			if(flag == 0){
				save(is,fileSize,mHandler,file);
			}
			
			

			// readLine drops line terminators, so lines are joined with no separator: a body of
			// two lines "a" and "b" returns "ab".
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(is));
			while ((line = reader.readLine()) != null) {
				result += line;
			}
			System.out.println(result);
			
		} catch (Exception e) {
			// On any failure the exception is printed, and the text read so far is returned, which
			// may be "".
			e.printStackTrace();
		}finally{
			try{
				is.close();
			}catch(Exception e){
				e.printStackTrace();
			}
		}

		return result;
	}

	public static File creatFileDir(String dirPath){
		File myFile = new File(dirPath);
		myFile.mkdir();  
        return myFile;
	}
	
	public static File creatSdFile(String fileName) throws IOException{
		File file = new File("/sdcard/xmlreader/" + fileName);
		try {  
            // createNewFile leaves an existing file alone; the FileOutputStream opened in save
            // then truncates it, so a repeated download overwrites the old copy.
            file.createNewFile();  
        } catch (IOException e) {  
            System.out.println(e.toString());  
        }  
		return file;
	}

	private static void save(InputStream is, long fileSize,Handler mHandler, String fileName) {
		OutputStream outStream = null;
		try {
			System.out.println(fileName);
			creatFileDir("/sdcard/xmlreader/");
			File file = creatSdFile(fileName);
			outStream = new FileOutputStream(file);
			byte b[] = new byte[1024];
			int j = 0;
			while( (j = is.read(b) ) > 0)
			{
				total += j;
				// report download progress in percent
				Message message = new Message();    
				// The percent is computed in double and then truncated. With a 2048-byte length,
				// the first 1024-byte read gives total 1024 and arg1 50. An unknown length comes
				// back from getContentLength as negative and is filtered out before sending.
				message.arg1 = (int)((double)total/fileSize*100);
				System.out.println(message.arg1);
				message.what = 10;    
				// Without a length there is no percent to show.
				if (fileSize > 0) mHandler.sendMessage(message);
				outStream.write(b,0,j);
			}
			outStream.flush();
		} catch (Exception e) {
			e.printStackTrace();
			// A download cut short is not kept as the local copy.
			new File("/sdcard/xmlreader/" + fileName).delete();
		}finally{
			try{
				outStream.close();
			} catch (Exception e) {
			e.printStackTrace();
		}
		}
	}
}
