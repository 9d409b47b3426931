package com.bp.request;

/**
 * Request to the "notify" path of the content server.
 */
public class NotifyRequest extends BaseRequest {
    @Override
    protected String getPath() {
        return "notify";
    }
}
