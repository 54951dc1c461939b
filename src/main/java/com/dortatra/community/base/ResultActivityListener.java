/*
 * Receives an activity result forwarded by ResultActivityAdaptor for one request.
 */
package com.dortatra.community.base;

import android.content.Intent;

public interface ResultActivityListener {
    void onResult(int requestCode, int resultCode, Intent data);
}
