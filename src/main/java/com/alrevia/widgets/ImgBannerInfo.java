package com.alrevia.widgets;

/** One banner page: an image path or URL ("ad_def" for the bundled placeholder). */
public class ImgBannerInfo {
    private final String mUrl;

    public ImgBannerInfo(String url) {
        mUrl = url;
    }

    public String getXBannerUrl() {
        return mUrl;
    }
}
