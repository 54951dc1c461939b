/*
 * Implemented by types that hand out the CookieStore they hold.
 */
package com.dortatra.community.common.utils.okhttp.cookie.store;

public interface HasCookieStore {
    CookieStore getCookieStore();
}
