/*
 * Fetches lists from fixed HTTP endpoints (partitions, albums, news, hot items, random items and
 * image URLs) and downloads single images as Bitmaps. Each list method first looks in the shared
 * soft-reference string cache under its own key. On a miss it builds a GET with getRequest,
 * attaches query parameters with addParams, and runs it on the one client from getClient. It reads
 * the body as UTF-8 and parses the JSON array into maps or strings. Every failure is logged and
 * returns null. getPartitions also accepts a '#'-prefixed server message, which it keeps for
 * getMsg. cleanCache empties the cache, so the next calls go back to the network.
 */
package man.man250;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.ref.SoftReference;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Protocol {
	 /**
	  * Selectors passed to getRequest. Every caller here uses GET, so the POST branches in
	  * getRequest and addParams are reached only through that constant.
	  */
	 private final static int HTTP_METHOD_GET = 1;
	 private final static int HTTP_METHOD_POST = 2;
	 
	 /**
	  * All endpoints are plain http. That matches the only scheme getClient registers.
	  */
	 private final static String URI_GET_PARTITIONS = "http://app.example/getpartitions.php";
	 private final static String URI_GET_ALBUMS = "http://app.example/getalbums.php";
	 private final static String URI_GET_PICS = "http://app.example/getpics.php";
	 private final static String URI_GET_NIEWS = "http://app.example/getnews.php";
	 private final static String URI_GET_HOT = "http://app.example/gethot.php";
	 private final static String URI_GET_RANDOM = "http://app.example/getrandom.php";
	 
	 /**
	  * Stays null until the first getClient call. It is then reused for every request, so all
	  * requests share one connection pool.
	  */
	 private DefaultHttpClient mHttpClient  = null;
	 
	 /**
	  * Set only by getPartitions. It is cleared when a normal reply is parsed, but left untouched
	  * on network failure or on a '#' reply with fewer than two parts, so it can still hold an
	  * earlier message.
	  */
	 private NameValuePair mMsg = null;
	 
	 /**
	  * When getPartitions returns null, a non-null value here means the server sent a message
	  * instead of data. Because mMsg is not always reset, it may also be a stale message from an
	  * earlier call.
	  */
	 public NameValuePair getMsg() {
		return mMsg;
	 }
	 
	 /**
	  * Returns one map per partition, built from a JSON array of objects, or null on a network,
	  * read or parse failure and on any '#' message. The cache key is the fixed string
	  * "partitions".
	  */
	 public ArrayList<HashMap<String,String>> getPartitions(Activity activity) {
		 
		 /*
		  * construct cache key and cache flag, if is cached then use cached data
		  * if not get from internet and set the flag
		  */
		 String key = "partitions";
		 String strResult = "";
		 Boolean useCache = false;
		 // The SoftReference may have been cleared by the garbage collector under memory pressure.
		 // In that case get() returns null and the method falls through to the network, so a cache
		 // entry never guarantees a hit.
		 if (mSoftReference.containsKey(key) && null != mSoftReference.get(key)  ) {
			 strResult  =( mSoftReference.get(key).get() );
			 if(null != strResult){
				 useCache = true;
			 }
		 }
		 
		 //If didn't cache, init connection and get from internet
		 if(false == useCache){
			 //Init http conn and set download address
			 HttpRequestBase htttpRequest = getRequest( URI_GET_PARTITIONS, HTTP_METHOD_GET);
			 DefaultHttpClient httpClient = getClient();
			 
		     //Some Http parms
			 HashMap<String, String> parms = new HashMap<String, String>();
			 // Sends the app version code as a query parameter. getVersion in Util falls back to
			 // "1" when the package lookup fails.
			 parms.put("version", Frame.getUtil().getVersion(activity));
			 
			 //Execute and get response
			 
			 addParams(htttpRequest, parms);
			 HttpResponse httpResponse = null;
			 try {
				  // Any exception from execute ends the call with null. It includes timeouts from
				  // getClient's settings and unregistered schemes. Nothing is cached in that case.
				  httpResponse = httpClient.execute(htttpRequest);
			 }catch (Exception e){
				  e.printStackTrace();
			  	  return null;
			 }
			 //process response data
			 if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				  StringBuffer sb = new StringBuffer();
				  InputStream is = null;
				  BufferedReader br = null;
				  String data;
				  try {
					  is = httpResponse.getEntity().getContent();
					  br = new BufferedReader(new InputStreamReader(is,"UTF-8"));
					  // readLine strips line terminators, so lines are joined with no separator. A
					  // body of "[{\"a\":\"1\"},\n{\"a\":\"2\"}]" still parses, because JSON
					  // ignores the missing whitespace.
					  while ((data = br.readLine()) != null){
					   		sb.append(data);
					  }
				  }catch (Exception e){
				   		e.printStackTrace();
				   		return null;
				  }
				  strResult = sb.toString();
			 }else{
				  Log.e("error to conn, statu code:"+String.valueOf(httpResponse.getStatusLine().getStatusCode()));
				  // Gives the unread answer's connection back to the pool.
				  htttpRequest.abort();
				  return null;
			 }
		 }//End of if use cache flag
		 
		 /*
		  * Special msg from the server, prefixed with '#'
		  */
		 if (strResult.startsWith("#")) {
			 // Example: "#Title#Text" becomes "Title#Text", which splits into ["Title","Text"], so
			 // mMsg becomes (Title, Text) and null is returned. "#a#b#c" keeps only the first two
			 // parts. Message replies are never cached, so each call fetches again.
			 strResult = strResult.substring(1);
			 String[] r = strResult.split("#");
			 // A reply such as "#Title" gives only one part. The result is null with mMsg left as
			 // it was.
			 if ( 2 > r.length ) {
				 return null;
			 }else{
				 mMsg = new BasicNameValuePair(r[0],r[1]);
				 return null;
			 }
		 }else{
			 // A normal reply clears any earlier message before parsing, so getMsg reflects only
			 // this call. If parsing then fails, null is returned with mMsg already null.
			 mMsg = null;
			 try {
				 //Convent json to array list and return
				 ArrayList<HashMap<String, String>> result = new ArrayList<HashMap<String, String>>();
				 // An empty or non-array body throws JSONException here and returns null. Each
				 // element must be a JSON object, and every key is copied with its value as a
				 // string.
				 JSONArray jsonArray = new JSONArray(strResult);
				 for (int i = 0; i < jsonArray.length(); i++) {
					 JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
					 HashMap<String, String> partition = new HashMap<String, String>();
					 Iterator<?> itr = jsonObject.keys();
					 while (itr.hasNext()) {
						 String _key = (String) itr.next();
						 String _value = jsonObject.getString(_key);
						 partition.put(_key, _value);
					 }
					 result.add(partition);
				 }
				 //cache str data
				 mSoftReference.put(key, new SoftReference<String>(strResult));
				 return result;
			 } catch (JSONException e) {
				 Log.e("error to parse partitions str:"+strResult);
				 e.printStackTrace();
				 return null;
			 }
		 }
	 }
	 
	 /**
	  * Shared cache for all list methods, holding raw response strings rather than parsed lists.
	  * Each caller re-parses on a hit. Keys from every method live in this one map: "partitions",
	  * "news", "hot", a partition name, or "partition:album".
	  */
	 HashMap<String,SoftReference<String>> mSoftReference = new HashMap<String,SoftReference<String>>();
	 
	 /**
	  * Returns the albums of one partition as maps, or null on failure. Unlike getPartitions, no
	  * '#' message handling is done here.
	  */
	 public ArrayList<HashMap<String,String>> getAlbums(String partition){
		 /*
		  * Construct key for caching, then use cache or get from http
		  */
		 String key = partition;
		 String strResult = "";
		 Boolean useCache = false;
		 if (mSoftReference.containsKey(key) && null != mSoftReference.get(key)  ) {
			 strResult  =( mSoftReference.get(key).get() );
			 if(null != strResult){
				 useCache = true;
			 }
		 }
		 
		 if(false == useCache){
			 //Inite connection 
			 HttpRequestBase htttpRequest = getRequest( URI_GET_ALBUMS, HTTP_METHOD_GET );
			 DefaultHttpClient httpClient = getClient();
			 
			 //Prepare some data for http
			 HashMap<String, String> parms = new HashMap<String, String>();
			 parms.put("partition", partition);
			 
			 //Execute get albums request;
			 addParams(htttpRequest, parms);
			 HttpResponse httpResponse = null;
			 try {
				 httpResponse = httpClient.execute(htttpRequest);
			 }catch (Exception e){
				 e.printStackTrace();
				 return null;
			 }
		 
			 if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				  StringBuffer sb = new StringBuffer();
				  InputStream is = null;
				  BufferedReader br = null;
				  String data;
				  try {
					  is = httpResponse.getEntity().getContent();
					  br = new BufferedReader(new InputStreamReader(is,"UTF-8"));
					  while ((data = br.readLine()) != null){
					   		sb.append(data);
					  }
				  } catch (Exception e){
					   e.printStackTrace();
					   return null;
				  }
				  strResult = sb.toString();
				  // On a network hit, parsing, caching and returning all happen inside this
				  // branch. The parse block after the cache check is therefore reached only when
				  // the cached string was used.
				  try {
					  ArrayList<HashMap<String, String>> result = new ArrayList<HashMap<String, String>>();
					  JSONArray jsonArray = new JSONArray(strResult);
					  for (int i = 0; i < jsonArray.length(); i++) {
						  JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
						  HashMap<String, String> album = new HashMap<String, String>();
						  Iterator<?> itr = jsonObject.keys();
						  while (itr.hasNext()) {
							  String _key = (String) itr.next();
							  String _value = jsonObject.getString(_key);
							  album.put(_key, _value);
						  }
						  result.add(album);
					  }
					  //Save to mem for reuse
					  mSoftReference.put(key, new SoftReference<String>(strResult));			 
					  return result;
					  } catch (JSONException e) {
					   Log.e("error to parse albums str:"+strResult);
					   e.printStackTrace();
					   return null;
					  }
			 }else{
				 Log.e("error to conn, statu code:"+String.valueOf(httpResponse.getStatusLine().getStatusCode()));
				 // Releases the connection without reading the body, as in getPartitions, then
				 // returns null.
				 htttpRequest.abort();
				 return null;
			 }
		 }//End of if use cache
		 
		 //Parse to JSON
		 try {
			 // Cache-hit path. It re-parses the cached string, since only the raw text is kept.
			 ArrayList<HashMap<String, String>> result = new ArrayList<HashMap<String, String>>();
			 JSONArray jsonArray = new JSONArray(strResult);
			 for (int i = 0; i < jsonArray.length(); i++) {
				 JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
				 HashMap<String, String> album = new HashMap<String, String>();
				 Iterator<?> itr = jsonObject.keys();
				 while (itr.hasNext()) {
					 String _key = (String) itr.next();
					 String _value = jsonObject.getString(_key);
					 album.put(_key, _value);
				 }
				 result.add(album);
			 }
			 //Save to mem for reuse
			 mSoftReference.put(key, new SoftReference<String>(strResult));			 
			 return result;
		 } catch (JSONException e) {
			Log.e("error to parse albums str:"+strResult);
		 	e.printStackTrace();
		 	return null;
		 }
	}
	 
	/**
	 * Same cache-then-network flow as getPartitions, under the key "news", but with no query
	 * parameters, so addParams is never called.
	 */
	public ArrayList<HashMap<String,String>> getNews(){
			 String key = "news";
			 String strResult = "";
			 Boolean useCache = false;
			 if (mSoftReference.containsKey(key) && null != mSoftReference.get(key)  ) {
				 strResult  =( mSoftReference.get(key).get() );
				 if(null != strResult){
					 useCache = true;
				 }
			 }
			 
			 if(false == useCache){
				
				 HttpRequestBase htttpRequest = getRequest( URI_GET_NIEWS, HTTP_METHOD_GET );
				 DefaultHttpClient httpClient = getClient();
				 

				
				 HttpResponse httpResponse = null;
				 try {
					 httpResponse = httpClient.execute(htttpRequest);
				 }catch (Exception e){
					 e.printStackTrace();
					 return null;
				 }
			 
				 if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					  StringBuffer sb = new StringBuffer();
					  InputStream is = null;
					  BufferedReader br = null;
					  String data;
					  try {
						  is = httpResponse.getEntity().getContent();
						  br = new BufferedReader(new InputStreamReader(is,"UTF-8"));
						  while ((data = br.readLine()) != null){
						   		sb.append(data);
						  }
					  } catch (Exception e){
						   e.printStackTrace();
						   return null;
					  }
					  strResult = sb.toString();
				 }else{
					 Log.e("error to conn, statu code:"+String.valueOf(httpResponse.getStatusLine().getStatusCode()));
					 htttpRequest.abort();
					 return null;
				 }
			 }
			 
			 // One parse block serves both the cached string and a fresh response. A fresh string
			 // is cached only after it parses.
			 try {
				 ArrayList<HashMap<String, String>> result = new ArrayList<HashMap<String, String>>();
				 JSONArray jsonArray = new JSONArray(strResult);
				 for (int i = 0; i < jsonArray.length(); i++) {
					 JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
					 HashMap<String, String> album = new HashMap<String, String>();
					 Iterator<?> itr = jsonObject.keys();
					 while (itr.hasNext()) {
						 String _key = (String) itr.next();
						 String _value = jsonObject.getString(_key);
						 album.put(_key, _value);
					 }
					 result.add(album);
				 }
				 mSoftReference.put(key, new SoftReference<String>(strResult));			 
				 return result;
			 } catch (JSONException e) {
			    Log.e("error to parse albums str:"+strResult);
			 	e.printStackTrace();
			 	return null;
			 }
	}
	
	/**
	 * Identical in flow to getNews, with its own endpoint and the cache key "hot".
	 */
	public ArrayList<HashMap<String,String>> getHot(){
		 String key = "hot";
		 String strResult = "";
		 Boolean useCache = false;
		 if (mSoftReference.containsKey(key) && null != mSoftReference.get(key)  ) {
			 strResult  =( mSoftReference.get(key).get() );
			 if(null != strResult){
				 useCache = true;
			 }
		 }
		 
		 if(false == useCache){

			 HttpRequestBase htttpRequest = getRequest( URI_GET_HOT, HTTP_METHOD_GET );
			 DefaultHttpClient httpClient = getClient();
			 
			 HttpResponse httpResponse = null;
			 try {
				 httpResponse = httpClient.execute(htttpRequest);
			 }catch (Exception e){
				 e.printStackTrace();
				 return null;
			 }
		 
			 if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				  StringBuffer sb = new StringBuffer();
				  InputStream is = null;
				  BufferedReader br = null;
				  String data;
				  try {
					  is = httpResponse.getEntity().getContent();
					  br = new BufferedReader(new InputStreamReader(is,"UTF-8"));
					  while ((data = br.readLine()) != null){
					   		sb.append(data);
					  }
				  } catch (Exception e){
					   e.printStackTrace();
					   return null;
				  }
				  strResult = sb.toString();
			 }else{
				 Log.e("error to conn, statu code:"+String.valueOf(httpResponse.getStatusLine().getStatusCode()));
				 htttpRequest.abort();
				 return null;
			 }
		 }
		 
		 try {
			 ArrayList<HashMap<String, String>> result = new ArrayList<HashMap<String, String>>();
			 JSONArray jsonArray = new JSONArray(strResult);
			 for (int i = 0; i < jsonArray.length(); i++) {
				 JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
				 HashMap<String, String> album = new HashMap<String, String>();
				 Iterator<?> itr = jsonObject.keys();
				 while (itr.hasNext()) {
					 String _key = (String) itr.next();
					 String _value = jsonObject.getString(_key);
					 album.put(_key, _value);
				 }
				 result.add(album);
			 }
			 mSoftReference.put(key, new SoftReference<String>(strResult));			 
			 return result;
		 } catch (JSONException e) {
			Log.e("error to parse albums str:"+strResult);
		 	e.printStackTrace();
		 	return null;
		 }
	 }
	
	
	/**
	 * Never reads or writes the cache, so each call goes to the network and can return a different
	 * list.
	 */
	public ArrayList<HashMap<String,String>> getRandom(){

			 HttpRequestBase htttpRequest = getRequest( URI_GET_RANDOM, HTTP_METHOD_GET );
			 DefaultHttpClient httpClient = getClient();
			 
			 
			 String strResult = "";			 
			 HttpResponse httpResponse = null;
			 try {
				 httpResponse = httpClient.execute(htttpRequest);
			 }catch (Exception e){
				 e.printStackTrace();
				 return null;
			 }
		 
			 if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				  StringBuffer sb = new StringBuffer();
				  InputStream is = null;
				  BufferedReader br = null;
				  String data;
				  try {
					  is = httpResponse.getEntity().getContent();
					  br = new BufferedReader(new InputStreamReader(is,"UTF-8"));
					  while ((data = br.readLine()) != null){
					   		sb.append(data);
					  }
				  } catch (Exception e){
					   e.printStackTrace();
					   return null;
				  }
				  strResult = sb.toString();
			 }else{
				 Log.e("error to conn, statu code:"+String.valueOf(httpResponse.getStatusLine().getStatusCode()));
				 htttpRequest.abort();
				 return null;
			 }
		 

		 try {
			 ArrayList<HashMap<String, String>> result = new ArrayList<HashMap<String, String>>();
			 JSONArray jsonArray = new JSONArray(strResult);
			 for (int i = 0; i < jsonArray.length(); i++) {
				 JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
				 HashMap<String, String> album = new HashMap<String, String>();
				 Iterator<?> itr = jsonObject.keys();
				 while (itr.hasNext()) {
					 String _key = (String) itr.next();
					 String _value = jsonObject.getString(_key);
					 album.put(_key, _value);
				 }
				 result.add(album);
			 }

			 // The result is deliberately not stored, which keeps later calls from reusing this
			 // list.
			 return result;
		 } catch (JSONException e) {
			Log.e("error to parse albums str:"+strResult);
		 	e.printStackTrace();
		 	return null;
		 }
	}
	 
	 
	 /**
	  * Returns the image URL strings of one album, or null on failure. The Activity is needed only
	  * to read the current screen size.
	  */
	 public ArrayList<String> getImages(String partition, String album, Activity activity){
		 // Example: partition "2" and album "7" give the key "2:7".
		 String key = partition+":"+album;
		 String strResult = "";
		 Boolean useCache = false;
		 // The display's width and height in pixels are sent as the "width" and "height"
		 // parameters. They are not part of the cache key, so a cached list is returned for
		 // whatever size is current.
		 DisplayMetrics displayMetrics = new  DisplayMetrics();
		 activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		 String width = String.valueOf(displayMetrics.widthPixels);
		 String height = String.valueOf(displayMetrics.heightPixels);
		 
		 if (mSoftReference.containsKey(key) && null != mSoftReference.get(key)  ) {
			 strResult  =( mSoftReference.get(key).get() );
			 if(null != strResult){
				 useCache = true;
			 }
		 }
		 
		 if(false == useCache){
			 //Inite connection 
			 HttpRequestBase htttpRequest = getRequest( URI_GET_PICS, HTTP_METHOD_GET);
			 DefaultHttpClient httpClient = getClient();
			 //Prepare some data for http
			 HashMap<String, String> parms = new HashMap<String, String>();
			 parms.put("partition", partition);
			 parms.put("album", album);
			 parms.put("width", width);
			 parms.put("height", height);
			 //Execute get pics request;
			 addParams(htttpRequest, parms);
			 HttpResponse httpResponse = null;
			 try {
				 httpResponse = httpClient.execute(htttpRequest);
			 }catch (Exception e){
				 e.printStackTrace();
				 return null;
			 }
			 if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				  StringBuffer sb = new StringBuffer();
				  InputStream is = null;
				  BufferedReader br = null;
				  String data;
				  try {
				   is = httpResponse.getEntity().getContent();
				   br = new BufferedReader(new InputStreamReader(is,"UTF-8"));
				   while ((data = br.readLine()) != null){
				   sb.append(data);
				  }
				  } catch (Exception e){
				   e.printStackTrace();
				   return null;
				  }

				  strResult = sb.toString();
				   try {
				  ArrayList<String> result = new ArrayList<String>();
				  JSONArray jsonArray = new JSONArray(strResult);
				  for (int i = 0; i < jsonArray.length(); i++) {
					// Each array element must be a JSON string. The cast takes the value as is.
					result.add((String)jsonArray.opt(i));					
		   		  }
		          //Save to mem for reuse
		          mSoftReference.put(key, new SoftReference<String>(strResult));			 
		          return result;
				  } catch (JSONException e) {
				      Log.e("error to parse pics str:"+strResult);
				  	  e.printStackTrace();
				  	  return null;
				  }
			 }else{
				 Log.e("error to conn, statu code:"+String.valueOf(httpResponse.getStatusLine().getStatusCode()));
				 htttpRequest.abort();
				 return null;
			 }
		 }
		 
		 
		 //Parse to JSON
		 try {
			 ArrayList<String> result = new ArrayList<String>();
			 JSONArray jsonArray = new JSONArray(strResult);
			 for (int i = 0; i < jsonArray.length(); i++) {
				result.add((String)jsonArray.opt(i));
			 }
	         //Save to mem for reuse
	         mSoftReference.put(key, new SoftReference<String>(strResult));			 
	         return result;
		 } catch (JSONException e) {
		    Log.e("error to parse pics str:"+strResult);
		 	e.printStackTrace();
		 	return null;
		 }
	 }
	 
	 //Download a image by url
	 public Bitmap getImage( String url ){
		  String uri = "http://" + URLEncoder.encode(url.replaceAll("http://","")).replaceAll("%2F","/").replaceAll("\\+", "%20");
		  //Init http conn and set download address
		  HttpRequestBase htttpRequest = getRequest( uri, HTTP_METHOD_GET);
		  DefaultHttpClient httpClient = getClient();
		  
		  //Set some http params
		  HashMap<String, String> parms = new HashMap<String, String>();
		  // Every image request gets the query parameter partition=3 appended to the URL.
		  parms.put("partition", "3");
		  //Execute image request;
		  addParams(htttpRequest, parms);
		  //Process result and return it
		  Bitmap result = null;
		  HttpResponse httpResponse = null;
	      try {
	   		  httpResponse = httpClient.execute(htttpRequest);
	   	      if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
	   	    	byte[] data = EntityUtils.toByteArray(httpResponse.getEntity());
		   	  	// BitmapFactory returns null when the bytes are not a decodable image. The caller
		   	  	// then gets null, just as on a failed request.
		   	  	result = BitmapFactory.decodeByteArray(data, 0, data.length); 	     	
		   	  }else{
		   		Log.e("error to conn, statu code:"+String.valueOf(httpResponse.getStatusLine().getStatusCode()));
		   		htttpRequest.abort();
		   	  }
		  } catch ( Exception e ) {
			  Log.e("error download:"+uri);
	   		  e.printStackTrace();
	      }
	      // Null covers a non-200 status, any exception during execute or read, and undecodable
	      // data. None of these cases is cached.
	      return result;
	 }
	 
	 //Get the default client for http request
	 private DefaultHttpClient getClient(){
		 
		 // Built once on first use and then shared. The thread-safe connection manager lets
		 // requests from several threads use the same client.
		 if( null == mHttpClient ){
		  HttpParams params = new BasicHttpParams();  
		  HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);  
		  HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);  
		  HttpProtocolParams.setUseExpectContinue(params, true);  
		  // Times are in milliseconds. The code waits 20 s for a pooled connection and 20 s to
		  // connect, and allows up to 300 s (5 min) of inactivity while reading.
		  ConnManagerParams.setTimeout(params, 20000);  
		  HttpConnectionParams.setConnectionTimeout(params, 20000);  
		  HttpConnectionParams.setSoTimeout(params, 300000);  
		  SchemeRegistry schReg = new SchemeRegistry();  
		  // Only http on port 80 is registered. A URL with another scheme fails in execute, and
		  // callers turn that failure into null.
		  schReg.register(new Scheme("http",PlainSocketFactory.getSocketFactory(), 80));  
		  ClientConnectionManager conMgr = new ThreadSafeClientConnManager(params, schReg);  
		  mHttpClient = new DefaultHttpClient(conMgr, params); 
		 } 
		 return mHttpClient;
	 }
	 
	 //A uitl methode for constructing a http requesst for get or post
	 private HttpRequestBase getRequest(String uri, int type){
		 HttpUriRequest httpRequest = null;
		 // A type other than the two constants leaves httpRequest null, so null is returned.
		 switch( type ){
		 	case HTTP_METHOD_GET:
		 		httpRequest = new HttpGet( uri );
		 	break;
		 	case HTTP_METHOD_POST:
		 		httpRequest = new HttpPost( uri );
		 	break;
		 }
		 return (HttpRequestBase)httpRequest;
	 }
	 
	 //Extracted for attach parms to a http request
	 private void addParams(HttpRequestBase httpRequest, HashMap<String,String> parms){
		 String key = null;
		 String value = null;
		 
		 // For GET, parameters go into the query string. Any other request is treated as a POST
		 // and cast to HttpPost.
		 if ( httpRequest instanceof HttpGet ){

			 //If is a get request, encod HTTP parms to url
			 String uri = httpRequest.getURI().toString();
			 // Parameter order follows the HashMap's key set and is not defined. The server must
			 // not depend on the order of parameters.
			 for( int i = 0; i < parms.size(); i++){
				  key = (String)parms.keySet().toArray()[i];
				  value = parms.get(key);
	   		      // Same scheme as getImage: '/' is left unescaped and spaces become "%20".
	   		      // Example: "a/b c" becomes "a/b%20c".
	   		      value = URLEncoder.encode(value).replaceAll("%2F","/").replaceAll("\\+", "%20");
				  // The first parameter starts the query with '?', and later ones use '&'. A URI
				  // that already has a query, therefore, has new parameters appended with '&'.
				  if( uri.indexOf("?") == -1 ){
					  uri += "?" + key + "=" + value;
				  }else{
					  uri += "&" + key + "=" + value;
				  }
			 }
			 try {
				 // If the built string is not a valid URI, the error is only logged. The request
				 // keeps its original URI and is sent without the parameters.
				 httpRequest.setURI( new URI(uri) );
			 } catch (URISyntaxException e) {
				 Log.e("err when add http parms with a httpget request:" + parms.toString());
				 e.printStackTrace();
		     }
		 }else{
			 
			//If is a post request, fill a NameValuePair
			 List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			 // Values are escaped with the same scheme as the GET branch before being added as
			 // form pairs.
			 for( int i = 0; i < parms.size(); i++){
				  key = (String)parms.keySet().toArray()[i];
				  value = parms.get(key);
				  value = URLEncoder.encode(value).replaceAll("%2F","/").replaceAll("\\+", "%20");
				  nameValuePairs.add(new BasicNameValuePair(key, value));
			 }
			 try {
				 ((HttpPost)httpRequest).setEntity(new UrlEncodedFormEntity(nameValuePairs));
			 } catch (UnsupportedEncodingException e) {
				 Log.e("err when add http parms with a httppost request:" + parms.toString());
				 e.printStackTrace();
			 }
		 }
	 }
	 
	 /**
	  * Drops every cached response string, so the next call of each list method fetches from the
	  * network.
	  */
	 public void cleanCache(){
		 mSoftReference.clear();
	 }
}
