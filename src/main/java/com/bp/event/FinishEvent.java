/*
 * Empty event type that carries no fields or behavior.
 */
package com.bp.event;

public class FinishEvent {
}
