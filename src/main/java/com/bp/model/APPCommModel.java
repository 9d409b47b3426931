/*
 * Notify resource with no fields beyond its base.
 */
package com.bp.model;

public class APPCommModel extends NotifyResModel {
}
