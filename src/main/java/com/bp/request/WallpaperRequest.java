package com.bp.request;

/**
 * Request to the "wallpapers" path of the content server.
 */
public class WallpaperRequest extends BaseRequest {
    @Override
    protected String getPath() {
        return "wallpapers";
    }
}
