/* Stand-in for com.youth.banner's tap listener (see Banner). */
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
