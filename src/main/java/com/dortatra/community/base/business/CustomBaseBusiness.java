/*
 * Request base that passes the parameter map through addCommonParam before GET, upload and
 * download calls, then delegates to BaseBusiness unchanged. POST requests skip that step and
 * delegate directly.
 */
package com.dortatra.community.base.business;

import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class CustomBaseBusiness extends BaseBusiness
{
	/**
	 * Leaves the handler null, so errors are reported only to the listener.
	 */
	public CustomBaseBusiness(Context context)
	{
		this(context, null);
	}

	public CustomBaseBusiness(Context context, Handler handler)
	{
		super(context, handler);
	}

	/**
	 * Unlike the other overrides, POST parameters are not passed through addCommonParam.
	 */
	@Override
	protected void postRequest(int what, String url, Map<String, String> params, final RequestBusinessListener listener)
	{
		super.postRequest(what, url, params, listener);
	}

	@Override
	protected void getRequest(int what, String url, Map<String, String> params, RequestBusinessListener listener)
	{
		addCommonParam(what, params);
		super.getRequest(what, url, params, listener);
	}

	@Override
	protected void upload(int what, String url, Map<String, String> params, String fileParamName, File file,
						  RequestBusinessListener listener)
	{
		addCommonParam(what, params);
		super.upload(what, url, params, fileParamName, file, listener);
	}

	@Override
	protected void upload(int what, String url, Map<String, String> params, Map<String, File> files, RequestBusinessListener listener)
	{
		addCommonParam(what, params);
		super.upload(what, url, params, files, listener);
	}

	@Override
	protected void upload(int what, String url, Map<String, String> params, String fileParamName, List<File> files,
						  RequestBusinessListener listener)
	{
		addCommonParam(what, params);
		super.upload(what, url, params, fileParamName, files, listener);
	}

	@Override
	protected void download(int what, String url, Map<String, String> params, String destFileDir, String destFileName,
							RequestBusinessListener listener)
	{
		addCommonParam(what, params);
		super.download(what, url, params, destFileDir, destFileName, listener);
	}

	/**
	 * Hook that receives the request's what code and parameter map before most requests.
	 * Subclasses override it to add parameters shared across requests.
	 */
	protected void addCommonParam(int what, Map<String, String> params)
	{
		if (params == null)
		{
			params = new HashMap<String, String>();
		}
	}
}
