package com.mivemex.addex.api;

import android.view.View;

import java.util.List;

/**
 * One native ad. The app reports onView when it shows the ad and onClick on a tap (landingPage
 * true lets the SDK open the landing page or start the download); pause, resume and cancel drive
 * that download.
 */
public interface MKNativeAdInfo {
    void onView(View v);

    void onClick(boolean landingPage);

    int getAction();

    String getLandingUrl();

    String getDeepLink();

    int getFormatId();

    List<MKAdCommon.Text> getText();

    List<MKAdCommon.Image> getImage();

    List<MKAdCommon.Video> getVideo();

    List<String> getStrmat();

    MKAdCommon.Text getText(String name);

    MKAdCommon.Image getImage(String name);

    MKAdCommon.Video getVideo(String name);

    void resume();

    void pause();

    void cancel();
}
