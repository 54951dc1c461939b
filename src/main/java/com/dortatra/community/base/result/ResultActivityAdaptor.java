/*
 * Lets callers start an activity for a result with a per-call listener instead of switching on
 * request codes. Each start gets a fresh code mapped to its listener. The host activity must
 * forward onActivityResult to onResult, which calls the matching listener and removes it.
 */
package com.dortatra.community.base.result;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;

/**
 * Activity跳转等待回传数据适配类
 */
public class ResultActivityAdaptor
{
	/**
	 * The counter is incremented before use, so the first code issued is 20002.
	 */
	private final static int REQUEST_CODE_START = 20001;

	private SparseArray<ResultActivityListener> requests = new SparseArray<ResultActivityListener>();
	private int currentReqCode = REQUEST_CODE_START;
	private Activity activity;

	public ResultActivityAdaptor(Activity activity)
	{
		this.activity = activity;
	}

	public void startActivityForResult(Intent i, ResultActivityListener listener)
	{
		currentReqCode++;
		requests.put(currentReqCode, listener);
		activity.startActivityForResult(i, currentReqCode);
	}

	/**
	 * Returns false for codes this adaptor did not issue or has already delivered, so the host can
	 * handle them. Each listener fires at most once.
	 */
	public boolean onResult(int requestCode, int resultCode, Intent data)
	{
		boolean hasOnResult = false;
		ResultActivityListener listener = requests.get(requestCode);
		if (listener != null)
		{
			requests.remove(requestCode);
			listener.onResult(requestCode, resultCode, data);
			hasOnResult = true;
		}
		return hasOnResult;
	}
}
