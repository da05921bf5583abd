// Stand-in for the Facebook SDK's ShareVideoContent: a video with its title, description and preview photo.
package com.facebook.share.model;

public final class ShareVideoContent extends ShareContent {
    private final String title;
    private final String description;
    private final SharePhoto previewPhoto;
    private final ShareVideo video;

    private ShareVideoContent(Builder builder) {
        title = builder.title;
        description = builder.description;
        previewPhoto = builder.previewPhoto;
        video = builder.video;
    }

    public static class Builder {
        private String title;
        private String description;
        private SharePhoto previewPhoto;
        private ShareVideo video;

        public Builder setContentTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setPreviewPhoto(SharePhoto previewPhoto) {
            this.previewPhoto = previewPhoto;
            return this;
        }

        public Builder setVideo(ShareVideo video) {
            this.video = video;
            return this;
        }

        public ShareVideoContent build() {
            return new ShareVideoContent(this);
        }
    }
}
