/*
 * Asks the system to kill background processes of every installed non-system app other than this
 * one. Available memory is measured before and after, and the gain in bytes goes back to the
 * caller as the "boost_size" extra before the activity finishes. The work runs on the shared pool,
 * and the result is delivered on the UI thread.
 */
package com.bp.clean.boostclean;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import com.bp.core.helper.MemoryHelper;
import com.bp.util.LogUtils;
import com.bp.util.ThreadPoolUtils;

/** Stops other apps' background processes and returns "boost_size", the memory freed. */
public class BoostCleanActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThreadPoolUtils.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final long freed = boost();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setResult(RESULT_OK, new Intent().putExtra("boost_size", freed));
                        finish();
                    }
                });
            }
        });
    }

    private long boost() {
        long before = MemoryHelper.getAvailableMemory(this);
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        for (ApplicationInfo info : getPackageManager().getInstalledApplications(0)) {
            // Skips this app's own package and any app flagged FLAG_SYSTEM.
            if (!info.packageName.equals(getPackageName()) && (info.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                try {
                    am.killBackgroundProcesses(info.packageName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Clamped because available memory can drop in the meantime. For example, 1,200 MB before
        // and 1,150 MB after reports 0, not -50 MB.
        long freed = Math.max(0, MemoryHelper.getAvailableMemory(this) - before);
        LogUtils.debug("boost freed: " + freed);
        return freed;
    }
}
