/*
 * Fetches a wallpaper package over HTTP into a temporary zip, extracts it into a temporary folder
 * and renames that folder to dirPath; a lwp folder there marks the package as ready. start runs
 * the work on the shared pool. run reports percentages, completion or failure through report,
 * which posts to the main looper, so status and listener calls happen only there. release sets a
 * volatile flag that both the copy loop and report read.
 */
package com.bp.activity;

import android.os.Handler;
import android.os.Looper;

import com.bp.BpApplication;
import com.bp.model.WallpaperModel;
import com.bp.util.ThreadPoolUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Downloads a live wallpaper's package (a zip holding the scene folder lwp/) and unpacks it into
 * dirPath. Status changes and listener calls happen on the main thread.
 */
public class DynamicWallpaperTask implements Runnable {

    /**
     * status goes from IDLE to RUNNING in start, then to DONE or FAILED through report. A task
     * whose constructor finds lwp starts at DONE.
     */
    public static final int STATUS_IDLE = 0, STATUS_RUNNING = 1, STATUS_DONE = 2, STATUS_FAILED = 3;

    public int status;
    public String dirPath;
    public Listener listener;
    private final String url;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * volatile because run reads it on a pool thread while release sets it on the caller's thread.
     */
    private volatile boolean released;

    public DynamicWallpaperTask(int id, WallpaperModel model) {
        url = model.resPath;
        dirPath = BpApplication.rootPath + File.separator + "wallpapers" + File.separator + model.pkgName;
        // An existing lwp folder counts as already unpacked, so start reports finished without
        // downloading.
        status = new File(dirPath, "lwp").exists() ? STATUS_DONE : STATUS_IDLE;
    }

    /** An unpacked package reports onFinished at once; a running download is left alone. */
    public void start() {
        if (status == STATUS_DONE) {
            if (listener != null) listener.onFinished();
        } else if (status != STATUS_RUNNING) {
            status = STATUS_RUNNING;
            // status is set before the job is queued, so a second start before run begins does not
            // queue another download.
            ThreadPoolUtils.getExecutor().execute(this);
        }
    }

    /** Stops reporting and ends a running download. */
    public void release() {
        released = true;
        listener = null;
    }

    @Override public void run() {
        // Unpacked under a name of its own first, so two tasks for one package never share files.
        File tmp = new File(dirPath + "." + hashCode());
        File zip = new File(tmp + ".zip");
        HttpURLConnection conn = null;
        try {
            tmp.mkdirs();
            conn = (HttpURLConnection) new URL(url).openConnection();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) throw new IOException("http " + conn.getResponseCode());
            // getContentLength returns -1 when the server sends no length, and the percent then
            // stays 0.
            long total = conn.getContentLength(), done = 0;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(zip)) {
                byte[] buf = new byte[8192];
                int n, last = -1;
                while (!released && (n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    done += n;
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    // Reports only when the whole percent changes. For example, 8192 of 1,000,000
                    // bytes gives 0 and 16384 gives 1, so there are at most about 101 posts.
                    if (percent != last) report(STATUS_RUNNING, last = percent);
                }
            }
            // A release stops the copy loop early. Throwing here skips unzip and takes the failure
            // path, whose report is then dropped because released is set.
            if (released) throw new IOException("released");
            unzip(zip, tmp);
            File dir = new File(dirPath);
            // The rename fails when dirPath already exists, for example when another task finished
            // first. That case counts as success when the folder holds lwp.
            if (!tmp.renameTo(dir) && !new File(dir, "lwp").exists()) throw new IOException("rename failed");
            report(STATUS_DONE, 100);
        } catch (Exception e) {
            e.printStackTrace();
            report(STATUS_FAILED, 0);
        } finally {
            if (conn != null) conn.disconnect();
            // Cleanup runs on every path. After a successful rename tmp no longer exists, so only
            // the zip is removed.
            delete(zip);
            delete(tmp);
        }
    }

    private static void unzip(File zip, File dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            byte[] buf = new byte[8192];
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                // Entry names resolve under dir, and parent folders are made as needed because an
                // entry may list a file before its folder.
                File file = new File(dir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    int n;
                    while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
                }
            }
        }
    }

    /**
     * Removes a file or a whole tree depth-first, children before the folder, since a non-empty
     * folder cannot be deleted. listFiles returns null for plain files and missing paths.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) delete(child);
        }
        file.delete();
    }

    private void report(final int state, final int percent) {
        handler.post(new Runnable() {
            @Override public void run() {
                // A release before this post runs drops the update entirely, including the status
                // change.
                if (released) return;
                status = state;
                // status still updates without a listener, so a later start sees DONE.
                if (listener == null) return;
                if (state == STATUS_DONE) {
                    listener.onFinished();
                } else if (state == STATUS_FAILED) {
                    listener.onFailed();
                } else {
                    listener.onProgress(percent);
                }
            }
        });
    }

    public interface Listener {
        void onProgress(int percent);

        void onFinished();

        void onFailed();
    }
}
