// Stand-in for youth Banner 1.4 (no registry here serves it): told which banner page was tapped.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
