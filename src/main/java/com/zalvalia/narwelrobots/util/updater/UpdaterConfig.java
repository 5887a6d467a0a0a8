/*
 * Gathers the settings that Updater.download reads, through a builder whose setters return the
 * builder so calls can be chained. build copies the builder's current values into a config with
 * final fields. A field that is never set stays null or false, and build does not check it.
 */
package com.zalvalia.narwelrobots.util.updater;

import android.content.Context;

/**
 * What to download for an app update and how the download is shown.
 */
public class UpdaterConfig {
    /**
     * These fields are package-private, so Updater reads them directly and there are no getters.
     */
    final Context context;
    final String title;
    final String description;
    final String fileUrl;
    final boolean canMediaScanner;

    private UpdaterConfig(Builder builder) {
        context = builder.context;
        title = builder.title;
        description = builder.description;
        fileUrl = builder.fileUrl;
        canMediaScanner = builder.canMediaScanner;
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String description;
        private String fileUrl;
        private boolean canMediaScanner;

        public Builder(Context context) {
            // Only the application context is kept, so holding a config does not keep an Activity
            // alive.
            this.context = context.getApplicationContext();
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
            return this;
        }

        public Builder setCanMediaScanner(boolean canMediaScanner) {
            this.canMediaScanner = canMediaScanner;
            return this;
        }

        public UpdaterConfig build() {
            // Each build takes a snapshot, so changing the builder afterwards does not change a
            // config that was already built.
            return new UpdaterConfig(this);
        }
    }
}
