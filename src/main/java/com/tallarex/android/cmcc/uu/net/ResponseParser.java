/*
 * Turns JSON replies into objects and offers small text and time helpers. parseJson reads the
 * whole stream line by line, logs the text, and decodes it with Gson into the class it is given.
 * It returns null for a null stream, an empty body or any exception. The other helpers URL-encode
 * an object's JSON, produce a random UUID string, convert calendar fields to milliseconds, and
 * read a stream into one string. All work is done by static methods, with a lazily created
 * instance.
 */
package com.tallarex.android.cmcc.uu.net;

import android.util.Log;

import com.google.gson.Gson;
import com.tallarex.android.cmcc.uu.background.CompatUuid;
import com.tallarex.android.cmcc.uu.background.DaemonLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.Calendar;

/**
 * 数据解析类。
 */
public final class ResponseParser {
	
	/**
	 * Used as the tag for Log.e when parsing fails.
	 */
	private static final String TAG = "ResponseJSON2VO";
    
    /**
     * Private constructor, use getInstance().
     */
    private ResponseParser(){
    }
    
    /**
     * Created on the first getInstance call. parseJson is static, so calling it through the
     * instance or through the class behaves the same.
     */
    private static ResponseParser instance = null;
    
    /**
     * singleton
     * 
     * @return instance
     */
    public static ResponseParser getInstance(){
        if(instance == null){
            instance = new ResponseParser();
        }
        return instance;
    }
    
    public static Object parseJson(InputStream in, @SuppressWarnings("rawtypes") Class clazz) {
		// Stays null unless Gson decodes a non-empty body; the caller casts it to the requested
		// class.
		Object entry = null;
		try {
			StringBuffer sb = new StringBuffer();
			String temp = null;
		    String result = null;
			if (in != null) {
				// Decodes the bytes with the platform default charset.
				BufferedReader reader = new BufferedReader(new InputStreamReader(in));
				while ((temp = reader.readLine()) != null) {
					// readLine drops line breaks, so the lines are joined with no separator:
					// "{\"a\":" and "1}" become {"a":1}.
					sb.append(temp);
				}
				in.close();
				if (DaemonLog.enabled) {
					DaemonLog.log(DaemonLog.LEVEL_DEBUG, "Get :" + sb.toString());
				} else {
					DaemonLog.log(DaemonLog.LEVEL_DEBUG, "Get finish");
				}
				result = sb.toString();
			}
			// An empty body skips decoding and returns null.
			if (result != null && !"".equals(result)) {
				Gson gson = new Gson();
				// A syntax error is caught below and gives null, and a body holding just the JSON
				// null literal also gives null.
				entry = gson.fromJson(result, clazz);
			}
		} catch (Exception e) {
			// The stack trace prints only when the exception has a message; Log.e always runs, and
			// String.valueOf turns a null message into "null".
			if (e.getMessage() != null) {
				e.printStackTrace();
			}
			Log.e(TAG, String.valueOf(e.getMessage()));
		}
		return entry;
	}
    
    /**
     * 
     * 用URLEncoder将对象的JSON字符串转UrlEncode
     * 
     * @param input 输入对象
     * @return 输出字符串
     */
    private static String toUrlEncodedJson(Object input) {
    	final String jsonStr;
    	if (input != null) {
    		// Encodes with the platform default encoding; {"a":1} becomes %7B%22a%22%3A1%7D. A
    		// null input gives "".
    		jsonStr = URLEncoder.encode(new Gson().toJson(input));
    	} else {
    		jsonStr = "";
    	}
    	return jsonStr;
    }
    
    private static String getIdString() {
    	// Concatenating with "" turns the UUID into its string form.
    	return "" + CompatUuid.randomUuid();
    }
    
    private static long toMillis(int year,int month,int date,int hour,int minute) {
    	final Calendar calendar = Calendar.getInstance();
    	// month is zero-based as in Calendar, so 0 means January. Seconds are set to 0, but the
    	// milliseconds keep their value from the current time, and the default time zone applies.
    	calendar.set(year, month, date, hour, minute, 0);
    	return calendar.getTimeInMillis();
    }
    
    private static long toMillisLocal(int year,int month,int date,int hour,int minute) {
    	final Calendar calendar = Calendar.getInstance();
    	// Same steps and result as toMillis.
    	calendar.set(year, month, date, hour, minute, 0);
    	return calendar.getTimeInMillis();
    }
    
    private static String readAllLines(InputStream in) throws IOException {
    	StringBuffer sb = new StringBuffer();
		String temp = null;
	    String result = null;
	    // A null stream gives null, while an empty stream gives "".
	    if(in != null){
			BufferedReader reader = new BufferedReader(new InputStreamReader(in));
			while ((temp = reader.readLine()) != null) {
				sb.append(temp);
			}
			in.close();
			if (DaemonLog.enabled) {
				DaemonLog.log(DaemonLog.LEVEL_DEBUG, "Get :" + sb.toString());
			} else {
				DaemonLog.log(DaemonLog.LEVEL_DEBUG, "Get finish");
			}
			result = sb.toString();
	    }
	    return result;
	}
    
    /** 
     * 从输入流中读取二进制数据，直到输入流结束，转换成字符串。 
     *  
     * @param input 输入流 
     * @return 字符串内容 
     * @throws IOException 当读写出错时抛出该IOException异常 
     */
    private static String readBytesToString(InputStream input) throws IOException {   
        final StringBuilder totalString = new StringBuilder();
        final byte[] buffer = new byte[4096]; // 4k
        int readCount = 0;
        // read may fill less than the 4096-byte buffer, so only readCount bytes of each chunk are
        // decoded; the stream is left open.
        while((readCount = input.read(buffer)) != -1) {
        	totalString.append(new String(buffer, 0, readCount));
        }
        return totalString.toString();   
    }   
}
