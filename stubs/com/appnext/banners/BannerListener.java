// Stand-in for Appnext's banner listener: callers override onError and call super, which does nothing.
package com.appnext.banners;

import com.appnext.core.AppnextError;

public class BannerListener {
    public void onError(AppnextError error) {
    }
}
