package com.bp.request;

/**
 * Request to the "home" path of the content server.
 */
public class HomeDataRequest extends BaseRequest {
    @Override
    protected String getPath() {
        return "home";
    }
}
