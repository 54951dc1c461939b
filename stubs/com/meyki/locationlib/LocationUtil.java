// Stand-in for the meyki locationlib's LocationUtil: reports the device position taken from a setting (System properties location.*).
package com.meyki.locationlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LocationUtil {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationListener listener;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (listener == null) {
                return;
            }
            LocationBean bean = new LocationBean();
            bean.setErrorCode("0");
            bean.setLatitude(System.getProperty("location.latitude", "39.908722"));
            bean.setLongitude(System.getProperty("location.longitude", "116.397499"));
            bean.setProvince(System.getProperty("location.province", "北京市"));
            bean.setCity(System.getProperty("location.city", "北京市"));
            bean.setDistrict(System.getProperty("location.district", "东城区"));
            // a municipality's province and city are the same name, written once
            String city = bean.getProvince().equals(bean.getCity()) ? "" : bean.getCity();
            bean.setGetAddress(System.getProperty("location.address", bean.getProvince() + city + bean.getDistrict()));
            listener.onLocationChanged(bean);
        }
    };

    public void initLoc(Context context, LocationListener listener) {
        this.listener = listener;
    }

    /** The fix arrives on the main thread, as the location service's would. */
    public void startLocation() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        handler.removeCallbacks(report);
        listener = null;
    }
}
