package com.tallarex.android.cmcc.uu.background;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import com.tallarex.android.cmcc.uu.net.FeedbackBatch;
import com.tallarex.android.cmcc.uu.net.FeedbackRecord;
import com.tallarex.android.cmcc.uu.net.FeedbackSender;

/**
 * SQLite store of feedback rows in a single table at schema version 1.
 */
public final class FeedbackDbHelper extends SQLiteOpenHelper{
	public static final String TABLE_NAME = "feedback";
	public static final String COLUMN_PSUH_ID = "psuhID";
	public static final String COLUMN_ERROR_CODE = "errorCode";
	public static final String COLUMN_IS_ERROR = "iserror";
	public static final String COLUMN_ERROR_STR = "errorStr";


	public static final String DATABASE_NAME = "feedback.db";

	public static FeedbackDbHelper instance = null;

	/***
	 * 私有构造函数
	 * @param context
	 */
	private FeedbackDbHelper(final Context context) {
		super(context, DATABASE_NAME, null,1);
	}


	/**
	 * Synchronized so concurrent threads share one helper. The context of the first caller is kept
	 * for the life of the process.
	 */
	public static synchronized FeedbackDbHelper getInstance(final Context context){
		if (instance == null) {
			instance = new FeedbackDbHelper(context);
		}
		return instance;
	}

	@Override
	public void onCreate(final SQLiteDatabase db){
		db.execSQL("create table "
                + TABLE_NAME
                + "(psuhID INTEGER,iserror INTEGER,errorCode INTEGER,errorStr TEXT);");
	}

	/**
	 * A null errorStr is stored as an empty string, so rows written here never hold null text.
	 */
	public void addFeedback(final int pushId, final int isError, final int errorCode, String errorStr){
		FeedbackRecord record = new FeedbackRecord();
		record.pushId = pushId;
		record.isError = isError;
		record.errorCode = errorCode;
		record.errorStr = errorStr;
		if(record.errorStr == null){
			record.errorStr = "";
		}
		this.insertRecord(record);
	}

	private List<FeedbackRecord> queryAll(){
		// Reads every row. An empty table gives an empty list.
		Cursor cursor = getWritableDatabase().rawQuery("SELECT * FROM "+ TABLE_NAME, null);
		List<FeedbackRecord> result = new ArrayList<FeedbackRecord>();
		if(cursor != null && cursor.getCount() != 0){
			cursor.moveToFirst();
			do{
				FeedbackRecord record = new FeedbackRecord();
				record.pushId = cursor.getInt(cursor.getColumnIndex(COLUMN_PSUH_ID));
				record.isError = cursor.getInt(cursor.getColumnIndex(COLUMN_IS_ERROR));
				record.errorCode = cursor.getInt(cursor.getColumnIndex(COLUMN_ERROR_CODE));
				record.errorStr = cursor.getString(cursor.getColumnIndex(COLUMN_ERROR_STR));
				result.add(record);
			}while(cursor.moveToNext());
			cursor.close();
		}
		return result;
	}

	/**
	 * Drops and recreates the table, discarding all rows. The table must exist, or DROP TABLE
	 * fails.
	 */
	private synchronized void resetTable(){
		getWritableDatabase().execSQL("DROP TABLE " + TABLE_NAME);
		onCreate(getWritableDatabase());
		return ;
	}

	/**
	 * Synchronized with resetTable and deleteRows so writes do not interleave. Every insert also
	 * starts a thread that uploads just this record in its own batch. The returned id is -1 if the
	 * insert failed, and the upload still starts in that case.
	 */
	private synchronized long insertRecord(final FeedbackRecord record){
		final SQLiteDatabase db = getWritableDatabase();
		final ContentValues values=new ContentValues();
		values.put(COLUMN_PSUH_ID,record.pushId);
		values.put(COLUMN_IS_ERROR,record.isError);
		values.put(COLUMN_ERROR_CODE,record.errorCode);
		values.put(COLUMN_ERROR_STR,record.errorStr);
		final long id = db.insert(TABLE_NAME,null,values);
		new Thread(){
			@Override
			public void run() {
				FeedbackBatch batch = new FeedbackBatch();
				batch.records.add(record);
				new FeedbackSender(AppContextHolder.getApplication()).execute(batch);
			}
		}.start();
		return id;
	}

	private void deleteByPsuhId(final int psuhId){
		// The id is bound as a string, and SQLite compares it with the INTEGER column by type
		// affinity.
		this.deleteRows(TABLE_NAME, "psuhID=? ", new String[]{psuhId + ""});
		return ;
	}



	public synchronized int  deleteRows(final String tabName,final String condition, final String[] condValues) {
        final SQLiteDatabase db = getWritableDatabase();
        return db.delete(tabName, condition, condValues);
    }

	/**
	 * Empty, because the schema has only version 1.
	 */
	@Override
    public void onUpgrade(final SQLiteDatabase db,final int oldVersion,final int newVersion) {
    }

}
