// Stand-in for Appnext's banner ad request: carries nothing, as no ad service is reached.
package com.appnext.banners;

public class BannerAdRequest {
}
