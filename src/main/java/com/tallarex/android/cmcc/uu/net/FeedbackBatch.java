package com.tallarex.android.cmcc.uu.net;

import java.util.ArrayList;
import java.util.List;

/**
 * 反馈信息的集合
 */
public final class FeedbackBatch {
	/**
	  * 集合内容
	  */
	 public List<FeedbackRecord> records= new ArrayList<FeedbackRecord>();
}
