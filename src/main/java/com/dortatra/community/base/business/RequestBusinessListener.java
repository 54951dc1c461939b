/*
 * Listener base with empty onError and inProgress, so subclasses only need to implement onSuccess.
 */
package com.dortatra.community.base.business;

public abstract class RequestBusinessListener implements IRequestBusinessListener
{
	@Override
	public void onError(RequestError error)
	{
	}

	@Override
	public void inProgress(float progress, long total)
	{
	}
}
