/*
 * Sums, and optionally deletes, everything inside the internal and external cache directories
 * while keeping the directories themselves. The activity runs the deleting pass on the shared
 * pool, returns the counted bytes as "junk_size" on the UI thread, then finishes.
 */
package com.bp.clean.junkclean;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bp.util.LogUtils;
import com.bp.util.ThreadPoolUtils;

import java.io.File;

/** Deletes the app's cache files and returns "junk_size", the bytes deleted. */
public class JunkCleanActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThreadPoolUtils.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final long size = scan(JunkCleanActivity.this, true);
                LogUtils.debug("junk cleaned: " + size);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setResult(RESULT_OK, new Intent().putExtra("junk_size", size));
                        finish();
                    }
                });
            }
        });
    }

    /** Size of the cache dirs' contents; with delete, those contents are deleted. */
    public static long scan(Context context, boolean delete) {
        // getExternalCacheDir can return null when external storage is unavailable, and walk
        // counts that as 0.
        return walk(context.getCacheDir(), delete, false) + walk(context.getExternalCacheDir(), delete, false);
    }

    /**
     * self is false only for the two roots, so the roots are kept while everything beneath them is
     * removed.
     */
    private static long walk(File file, boolean delete, boolean self) {
        if (file == null) {
            return 0;
        }
        long size = 0;
        // listFiles returns null for a plain file, which is then measured by length. An empty
        // folder gives an empty array and counts as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += walk(child, delete, true);
            }
        } else {
            size = file.length();
        }
        // Children are walked first, so a folder is already empty when its own delete runs. The
        // size was counted before any delete.
        if (delete && self) {
            file.delete();
        }
        return size;
    }
}
