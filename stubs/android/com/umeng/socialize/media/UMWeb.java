/*
 * Stand-in for Umeng share's com.umeng.socialize.media.UMWeb (a share service, not served here): a
 * web page to share, with title and description; the plain-text share sends no thumbnail.
 */
package com.umeng.socialize.media;

public class UMWeb {

    final String url;
    String title;
    String description;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
    }

    @Override
    public String toString() {
        return title == null ? url : title + "\n" + (description == null ? "" : description + "\n") + url;
    }
}
