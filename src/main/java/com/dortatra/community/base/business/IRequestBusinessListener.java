/*
 * Callbacks a BaseBusiness request uses to report the success body, failures and transfer
 * progress.
 */
package com.dortatra.community.base.business;

public interface IRequestBusinessListener
{
	public void onSuccess(String response);

	public void onError(RequestError error);
	
	public void inProgress(float progress, long total);	
}
