/*
 * Handler that holds its target only through a WeakReference, so queued messages do not keep it
 * alive. getRef returns null once the target is collected.
 */
package com.dortatra.community.base.handler;

import android.os.Handler;

import java.lang.ref.WeakReference;

public class BaseHandler<T> extends Handler
{
	/**
	 * Package-private so ActivityHandler can check it before dispatching.
	 */
	WeakReference<T> weakReference;

	BaseHandler(T t, Callback callback)
	{
		super(callback);
		weakReference = new WeakReference<T>(t);
	}

	private BaseHandler()
	{

	}

	public T getRef()
	{
		return weakReference.get();
	}
}
