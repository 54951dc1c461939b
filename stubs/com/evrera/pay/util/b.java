// Stand-in for the payment SDK's settings class b: b() is the H5 payment return URL, from the System property pay.h5.return.url.
package com.evrera.pay.util;

public class b {

    public static String b() {
        return System.getProperty("pay.h5.return.url", "http://127.0.0.1/pay/h5return");
    }
}
