/*
 * Callbacks for a popup being shown and dismissed.
 */
package com.bp.listener;

public interface PopMarkListener {
    void onPopShow();

    void onPopDismiss();
}
