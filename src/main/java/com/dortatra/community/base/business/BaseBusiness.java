/*
 * Base for request classes that send form GET and POST calls, multipart uploads and file downloads
 * through OkHttpUtils and turn their outcomes into callbacks. Each request method builds the call,
 * and its anonymous callback passes the result to handleResponse, handleError or handleProgress.
 * handleResponse parses the body as a WebResult envelope. It then either hands the raw text to the
 * listener or builds a RequestError. requestError reports that error both as a Message to the
 * optional Handler and to the listener. The what code passed to each request is used only to tag
 * those error Messages.
 */
package com.dortatra.community.base.business;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.dortatra.community.R;
import com.dortatra.community.common.utils.GsonUtil;
import com.dortatra.community.common.utils.L;
import com.dortatra.community.common.utils.okhttp.OkHttpUtils;
import com.dortatra.community.common.utils.okhttp.builder.PostFormBuilder;
import com.dortatra.community.common.utils.okhttp.callback.FileCallBack;
import com.dortatra.community.common.utils.okhttp.callback.StringCallback;
import com.dortatra.community.common.view.response.WebResult;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public abstract class BaseBusiness
{
	/**
	 * Used to resolve localized error messages, so it must be non-null whenever a request can
	 * fail.
	 */
	protected Context context;
	/**
	 * Optional. The one-argument constructor leaves it null, and then errors reach only the
	 * listener.
	 */
	protected Handler handler;

	/**
	 * One Gson per instance, configured by GsonUtil.CreateGson; subclasses reach it as a protected
	 * field.
	 */
	protected Gson gson = GsonUtil.CreateGson();

	public BaseBusiness(Context context)
	{
		this(context, null);
	}

	public BaseBusiness(Context context, Handler handler)
	{
		this.context = context;
		this.handler = handler;
	}

	protected void getRequest(final int what, String url, Map<String, String> params, final RequestBusinessListener listener)
	{
		OkHttpUtils.get().url(url)
				.params(params)
				.build()
				.execute(new StringCallback()
				{
					@Override
					public void onError(Call call, Exception e, int id)
					{
						handleError(what, listener, e);
					}

					@Override
					public void onResponse(String response, int id)
					{
						handleResponse(what, response, listener);
					}

					@Override
					public void inProgress(float progress, long total, int id)
					{
						handleProgress(listener, progress, total);
					}
				});
	}

	/**
	 * Same callback flow as getRequest, but built with the POST form builder, so params are sent
	 * as form fields.
	 */
	protected void postRequest(final int what, String url, Map<String, String> params, final RequestBusinessListener listener)
	{
		OkHttpUtils.post().url(url)
				.params(params)
				.build()
				.execute(new StringCallback()
				{
					@Override
					public void onError(Call call, Exception e, int id)
					{
						handleError(what, listener, e);
					}

					@Override
					public void onResponse(String response, int id)
					{
						handleResponse(what, response, listener);
					}

					@Override
					public void inProgress(float progress, long total, int id)
					{
						handleProgress(listener, progress, total);
					}
				});
	}

	/**
	 * The file part is named fileParamName and uses the file's own name as its filename. file must
	 * be non-null, because getName is called while the request is being built.
	 */
	protected void upload(final int what, String url, Map<String, String> params, String fileParamName, File file, final RequestBusinessListener listener)
	{
		OkHttpUtils.post()
				.url(url)
				.addFile(fileParamName, file.getName(), file)
				.params(params)
				.build()
				.execute(new StringCallback()
				{

					@Override
					public void onError(Call call, Exception e, int id)
					{
						handleError(what, listener, e);
					}

					@Override
					public void onResponse(String response, int id)
					{
						handleResponse(what, response, listener);
					}

					@Override
					public void inProgress(float progress, long total, int id)
					{
						handleProgress(listener, progress, total);
					}
				});
	}

	/**
	 * Each map key becomes the form field name for its file. Parts are added in the map's
	 * iteration order.
	 */
	protected void upload(final int what, String url, Map<String, String> params, Map<String, File> files, final RequestBusinessListener listener)
	{
		PostFormBuilder postFormBuilder = OkHttpUtils.post();
		for (String key : files.keySet())
		{
			File f = files.get(key);
			postFormBuilder.addFile(key, f.getName(), f);
		}
		postFormBuilder.url(url)
				.params(params)
				.build()
				.execute(new StringCallback()
				{

					@Override
					public void onError(Call call, Exception e, int id)
					{
						handleError(what, listener, e);
					}

					@Override
					public void onResponse(String response, int id)
					{
						handleResponse(what, response, listener);
					}

					@Override
					public void inProgress(float progress, long total, int id)
					{
						handleProgress(listener, progress, total);
					}
				});
	}

	protected void upload(final int what, String url, Map<String, String> params, String fileParamName, List<File> files, final RequestBusinessListener listener)
	{
		// The map is keyed by file name, so files sharing a name collapse to the last one in the
		// list. All of them are sent under fileParamName.
		Map<String, File> map = new HashMap<>();
		for (File f : files)
		{
			map.put(f.getName(), f);
		}
		OkHttpUtils.post()
				.url(url)
				.files(fileParamName, map)
				.params(params)
				.build()
				.execute(new StringCallback()
				{

					@Override
					public void onError(Call call, Exception e, int id)
					{
						handleError(what, listener, e);
					}

					@Override
					public void onResponse(String response, int id)
					{
						handleResponse(what, response, listener);
					}

					@Override
					public void inProgress(float progress, long total, int id)
					{
						handleProgress(listener, progress, total);
					}
				});
	}

	/**
	 * FileCallBack writes the body to destFileDir/destFileName. On success the listener gets an
	 * empty string instead of a body, and no WebResult check is made.
	 */
	protected void download(final int what, String url, Map<String, String> params, String destFileDir, String destFileName, final RequestBusinessListener listener)
	{
		OkHttpUtils.get().url(url)
				.params(params)
				.build()
				.execute(new FileCallBack(destFileDir, destFileName)
				{

					@Override
					public void onError(Call call, Exception e, int id)
					{
						handleError(what, listener, e);
					}

					@Override
					public void onResponse(File response, int id)
					{
						if (listener != null)
						{
							listener.onSuccess("");
						}
					}

					@Override
					public void inProgress(float progress, long total, int id)
					{
						handleProgress(listener, progress, total);
					}
				});
	}

	private void handleProgress(RequestBusinessListener listener, float progress, long total)
	{
		if (listener != null)
		{
			listener.inProgress(progress, total);
		}
	}

	/**
	 * ConnectException is a subclass of IOException, so it must be tested first to get code 1
	 * rather than 2. Both local failures use status "-1" to set them apart from server statuses.
	 */
	private void handleError(int what, RequestBusinessListener listener, Exception e)
	{
		if (e instanceof ConnectException)
		{
			L.e("无网络！");
			requestError(listener, what, new RequestError(1, "-1", context.getString(R.string.msg_net_error)));

		}
		else if (e instanceof IOException)
		{
			L.e("网络访问错误！");
			requestError(listener, what, new RequestError(2, "-1", context.getString(R.string.msg_service_error)));
		}
	}

	/**
	 * Parsing with Object only checks the envelope's status. The listener receives the unparsed
	 * string and decodes its own payload type.
	 */
	private void handleResponse(int what, String response, RequestBusinessListener listener)
	{
		try
		{
			WebResult<Object> result = WebResult.fromJson(response, Object.class);
			// onSuccess is called inside this try, so an exception thrown by the listener itself
			// is also reported through onError as code 4.
			if (result.isSuccesss())
			{
				requestSuccess(listener, response);
			}
			else
			{
				L.e("服务器约定错误！ code:" + result.getStatus() + " msg:" + result.getMsg());
				// Example: an envelope whose status is not a success, with a message, becomes
				// RequestError(5, that status, that message).
				requestError(listener, what, new RequestError(5, result.getStatus(), result.getMsg()));
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Malformed or non-JSON bodies end here as code 4, with the generic service error
			// text.
			requestError(listener, what, new RequestError(4, "-1", context.getString(R.string.msg_service_error)));
		}
	}

	/**
	 * Success reaches only the listener. The handler never gets a Message on success.
	 */
	private void requestSuccess(RequestBusinessListener listener, String response)
	{
		if (listener != null)
		{
			listener.onSuccess(response);
			L.ilong("okhttp！ response:", response);
		}
	}

	/**
	 * The handler's Message carries requestError=true and the RequestError under "error" in its
	 * data Bundle, so receivers can tell error messages apart by that flag and by what. The
	 * listener is then also told, so both may fire for one failure.
	 */
	private void requestError(RequestBusinessListener listener, int what, RequestError error)
	{
		if (handler != null)
		{
			Message message = new Message();
			message.what = what;

			Bundle bundle = new Bundle();
			bundle.putBoolean("requestError", true);
			bundle.putParcelable("error", error);

			message.setData(bundle);

			handler.sendMessage(message);
		}

		if (listener != null)
		{
			listener.onError(error);
		}
	}
}
