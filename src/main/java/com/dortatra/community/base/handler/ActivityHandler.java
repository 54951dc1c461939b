package com.dortatra.community.base.handler;

import android.os.Handler;
import android.os.Message;

import com.dortatra.community.base.BaseActivity;
import com.dortatra.community.common.utils.L;

public abstract class ActivityHandler<T extends BaseActivity> extends BaseHandler<T>
{
	public ActivityHandler(T t, Handler.Callback callback)
	{
		super(t, callback);
	}

	/**
	 * Drops the message once the activity has been collected or is finishing, before the message's
	 * own callback, the handler's callback or handleMessage sees it, so nothing is done on a dead
	 * activity.
	 */
	@Override
	public void dispatchMessage(Message msg)
	{
		L.e("ActivityHandler handleMessage");
		if (weakReference == null || weakReference.get() == null || weakReference.get().isFinishing() == true)
		{
			L.i("Activity is gone");
			return;
		}
		super.dispatchMessage(msg);
	}
}
