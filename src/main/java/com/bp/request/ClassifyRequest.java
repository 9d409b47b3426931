package com.bp.request;

/**
 * Request to the "classify" path of the content server.
 */
public class ClassifyRequest extends BaseRequest {
    @Override
    protected String getPath() {
        return "classify";
    }
}
