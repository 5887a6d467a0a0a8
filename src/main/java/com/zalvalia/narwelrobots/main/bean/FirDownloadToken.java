/*
 * Holds one download token string with a getter and setter; toString prints it in quotes, so a
 * null token shows as download_token='null'.
 */
package com.zalvalia.narwelrobots.main.bean;

public class FirDownloadToken {

    private String download_token;

    public String getDownload_token() {
        return download_token;
    }

    public void setDownload_token(String download_token) {
        this.download_token = download_token;
    }

    @Override
    public String toString() {
        return "FirDownloadToken{" +
                "download_token='" + download_token + '\'' +
                '}';
    }
}
