// Stand-in for the meyki locationlib's LocationListener: receives each position report.
package com.meyki.locationlib;

public interface LocationListener {

    void onLocationChanged(LocationBean locationBean);
}
