/*
 * Single callback that receives an activity result forwarded by ResultActivityAdaptor.
 */
package com.dortatra.community.base.result;

import android.content.Intent;

public interface ResultActivityListener
{
	public void onResult(int requestCode, int resultCode, Intent data);
}
