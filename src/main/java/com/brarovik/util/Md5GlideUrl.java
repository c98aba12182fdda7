package com.brarovik.util;

import com.bumptech.glide.load.model.GlideUrl;

/**
 * An image URL whose Glide cache key is the image's MD5, so a changed image under the same URL
 * is fetched again and the same image under a new URL is not.
 */
public class Md5GlideUrl extends GlideUrl {
    private final String md5;

    public Md5GlideUrl(String url, String md5) {
        super(url);
        this.md5 = md5;
    }

    @Override
    public String getCacheKey() {
        return md5 == null || md5.isEmpty() ? super.getCacheKey() : md5;
    }
}
