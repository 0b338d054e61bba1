/*
 * Sends stored feedback rows to the server and deletes the rows the server acknowledges.
 * flushPendingFeedback reads every row of the feedback table into FeedbackRecords and wraps them
 * in a FeedbackBatch. When the batch holds at least one record, it executes a new FeedbackSender
 * with it. buildParams turns the batch into one "feedback" parameter holding a JSON array, and
 * parseStream decodes the reply into a FeedbackResponse. handleResult removes the row for each
 * returned push id, or, when the reply is missing, uses the timer field to schedule RetryTask,
 * which flushes again after five minutes.
 */
package com.tallarex.android.cmcc.uu.net;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.tallarex.android.cmcc.uu.background.AppContextHolder;
import com.tallarex.android.cmcc.uu.background.DaemonLog;
import com.tallarex.android.cmcc.uu.background.FeedbackDbHelper;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 反馈服务
 */
public final class FeedbackSender extends BaseRequestTask {
	/**
	 * Created each time a send fails, and cancelled by RetryTask when it fires.
	 */
	private Timer timer;

	@Override
	protected final Object parseStream(InputStream inputStream) {
		// Returns null when the stream is null, empty or not valid JSON; handleResult treats
		// null as a failed send.
		return ResponseParser.getInstance().parseJson(inputStream, FeedbackResponse.class);
	}

	@Override
	protected final void handleResult(Object result) {
		FeedbackResponse response = (FeedbackResponse)result;
		// A null response, or one without records, means the send failed, so the rows stay in
		// the table and a retry is scheduled instead.
		if (response!= null && response.getRecords() != null) {
			List<PushRecord> records = response.getRecords();
			// A reply with push ids 7 and 9 deletes the rows whose psuhID is 7 or 9; rows it does
			// not list stay in the table for the next flush.
			for (int i=0; i<records.size(); i++) {
				int pushID = records.get(i).getPushId();
				
				FeedbackDbHelper db = FeedbackDbHelper.getInstance(AppContextHolder.getApplication());
				// The push id is bound as a string to the ? placeholder.
				db.deleteRows("feedback", 
						"psuhID=? ", 
						new String[]{pushID+""});
			}
		} else {
			timer = new Timer();
			RetryTask task = new RetryTask();
			// 5*60*1000L gives 300,000 ms, computed as a long.
			timer.schedule(task, 5*60*1000L); //5分钟后重试
		}
	}

	@Override
	protected final Object createResult() {
		return null;
	}

	@Override
	protected final ArrayList buildParams(Object args) {
		// args must be a FeedbackBatch; another type fails the cast.
		FeedbackBatch record = (FeedbackBatch)args;
    	ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
    	// With two records the value is a JSON array of two objects keyed pushId, isError,
    	// errorCode and errorStr; a default Gson leaves out a key whose value is null.
    	final String jsonArray = new Gson().toJson(record.records);
    	params.add(new BasicNameValuePair("feedback", jsonArray));
    	
    	// The full parameters are logged only when DaemonLog.enabled is true; otherwise the log
    	// gets just a short marker.
    	if (DaemonLog.enabled) {
    		DaemonLog.log(DaemonLog.LEVEL_TRACE, params.toString());
    	} else {
    		DaemonLog.log(DaemonLog.LEVEL_TRACE, "send fb");
    	}
    	
        return params;
	}
	
	public FeedbackSender(Context context){
		// Passes this path string on to BaseRequestTask.
		super(context,"/api_push_feedback");
	}
    /**
     * 重新反馈
     */
    private final class RetryTask extends TimerTask {

        @Override
        public final void run() {
        	// The retry resends everything still in the table, including rows added after the
        	// failed attempt. Cancelling the timer lets its thread end after this one run.
        	timer.cancel();
        	flushPendingFeedback();
        }
    }
    
    /**
	 * 从数据库读取反馈信息并发送
	 */
	public static void flushPendingFeedback() {
		// 从DB获取反馈信息
		FeedbackDbHelper db = FeedbackDbHelper.getInstance(AppContextHolder.getApplication());
		// Only read here, but the helper's writable database is used.
		SQLiteDatabase  dr = db.getWritableDatabase();
		// No filter, order or limit, so every pending row goes out in one request.
		Cursor cursor = dr.rawQuery("SELECT * FROM feedback", null);//查询feedback表中全部数据
		final List<FeedbackRecord> feedbackRecords= new ArrayList<FeedbackRecord>();		
		// An empty table leaves the list empty, so no request is made below.
		if(cursor == null || cursor.getCount() == 0){ // 无数据  
			if (cursor != null) {
				cursor.close();
			}
		}else {
			// count is above zero here, so the do-while handles the first row before it moves on.
			cursor.moveToFirst(); //光标从第一行(首行)开始
			do {
				FeedbackRecord feedBack = new FeedbackRecord();
				// The column names must match the table's names exactly: psuhID, iserror,
				// errorCode and errorStr.
				feedBack.pushId = cursor.getInt(cursor.getColumnIndex("psuhID"));
				feedBack.isError = cursor.getInt(cursor.getColumnIndex("iserror"));
				feedBack.errorCode = cursor.getInt(cursor.getColumnIndex("errorCode"));
				feedBack.errorStr = cursor.getString(cursor.getColumnIndex("errorStr"));	
				feedbackRecords.add(feedBack);
			}while(cursor.moveToNext());
			cursor.close();//关闭游标与数据库的链接
		}
		
		FeedbackBatch fb = new FeedbackBatch();
		fb.records = feedbackRecords;
		if (feedbackRecords.size() > 0) {
			// A fresh sender is created for each flush.
			new FeedbackSender(AppContextHolder.getApplication()).execute(new FeedbackBatch[]{fb});
		}
	}
	
	/** 构建发送参数*/
    private static ArrayList<NameValuePair> buildFeedbackParams(FeedbackBatch record) {
    	// Builds the same single parameter as buildParams, as a static method.
    	ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
    	final String jsonArray = new Gson().toJson(record.records);
    	params.add(new BasicNameValuePair("feedback", jsonArray));
    	
    	if (DaemonLog.enabled) {
    		DaemonLog.log(DaemonLog.LEVEL_TRACE, params.toString());
    	} else {
    		DaemonLog.log(DaemonLog.LEVEL_TRACE, "send fb");
    	}
    	
        return params;
    }
    
    /**解析收到的应答*/
    private static FeedbackResponse parseFeedbackResponse(InputStream inputStream) {
    	// The same decoding as parseStream, with the result cast to FeedbackResponse.
    	return (FeedbackResponse) ResponseParser.getInstance().parseJson(inputStream, FeedbackResponse.class);
    }
    
    private void markFeedbackSent(FeedbackResponse response) {	
		// The same delete-or-retry logic as handleResult, and it writes the same timer field.
		if (response!= null && response.getRecords() != null) {
			List<PushRecord> records = response.getRecords();
			for (int i=0; i<records.size(); i++) {
				int pushID = records.get(i).getPushId();
				
				FeedbackDbHelper db = FeedbackDbHelper.getInstance(AppContextHolder.getApplication());
				db.deleteRows("feedback", 
						"psuhID=? ", 
						new String[]{pushID+""});
			}
		} else {
			timer = new Timer();
			RetryTask task = new RetryTask();
			timer.schedule(task, 5*60*1000L); //5分钟后重试
		}
    }
    
    private static FeedbackResponse createEmptyResponse() {
    	return null;
    }

}
