/*
 * Read-only description of one playable item: a display title, the source string
 * MediaPlayerService hands to setDataSource, and a drawable resource id, rebuilt by Gson from
 * stored JSON.
 */
package com.fentalia.QariSohaibOfficial.Models;

public class MediaItem {
    private String title;
    private String mediaSource;
    private int imageRes;

    public MediaItem(String title, String mediaSource, int imageRes) {
        this.title = title;
        this.mediaSource = mediaSource;
        this.imageRes = imageRes;
    }

    public String getTitle() {
        return title;
    }

    public String getMediaSource() {
        return mediaSource;
    }

    public int getImageRes() {
        return imageRes;
    }
}
