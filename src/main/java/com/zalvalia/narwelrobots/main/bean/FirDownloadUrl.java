package com.zalvalia.narwelrobots.main.bean;

/**
 * Install answer of the fir.im distribution service: the APK download URL obtained with a
 * FirDownloadToken.
 */
public class FirDownloadUrl {

    /**
     * Filled from the JSON key "url"; renaming the field breaks parsing.
     */
    private String url;

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "FirDownloadUrl{" +
                "url='" + url + '\'' +
                '}';
    }
}
