/*
 * Empty handle that BaseRequest.execute returns; it holds no state.
 */
package com.bp.data.remote.base;

public class RequestHandle {
}
