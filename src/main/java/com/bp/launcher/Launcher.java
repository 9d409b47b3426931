/*
 * Home activity that hosts the notify page fragment and passes lifecycle, permission and activity
 * results on to it. onCreate registers this activity with the application, adds the fragment and
 * asks for location when coarse location is not granted. A grant then triggers a fresh notify data
 * load. Resume and pause reach the fragment as page show and hide. Results under request code 9857
 * carry a boost size and results under 9858 a junk size, and each is passed to the matching
 * fragment method.
 */
package com.bp.launcher;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.bp.BpApplication;
import com.bp.clean.boostclean.BoostCleanActivity;
import com.bp.launcher.fragment.NotifyFragmentNew;
import com.bp.launcher.widget.BadgeView;
import com.launcher.theme.t211807545.R;

/** Home screen hosting the notify page. */
public class Launcher extends FragmentActivity {

    /**
     * onCreate checks only the first entry, but both permissions are requested together.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    private NotifyFragmentNew fragment;
    private BadgeView badgeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A fresh page each time: restoring the old fragment would add a second one.
        super.onCreate(null);
        setContentView(R.layout.launcher);
        badgeView = new BadgeView(this);
        BpApplication.setLauncher(this);
        fragment = NotifyFragmentNew.newInstance();
        getSupportFragmentManager().beginTransaction().add(R.id.fl_notify, fragment).commit();
        // The weather card needs the location.
        if (ActivityCompat.checkSelfPermission(this, LOCATION[0]) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, LOCATION, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, and that is coarse location because it is first in the
        // request array. An empty array, which the platform gives when the request is interrupted,
        // is skipped.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            fragment.refreshNotifyData(true);
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // The fragment commit in onCreate is asynchronous, so show is held back until the fragment
        // has a view.
        if (fragment.getView() != null) {
            fragment.onPageShow();
        }
    }

    @Override
    protected void onPause() {
        fragment.onPageHide();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The application's reference is cleared only if it still points here, so a newer Launcher
        // registered in the meantime is kept.
        if (BpApplication.getLauncher() == this) {
            BpApplication.setLauncher(null);
        }
        super.onDestroy();
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startBoost(boolean fromLeft, boolean animate) {
        Intent intent = new Intent(this, BoostCleanActivity.class);
        intent.putExtra("fromleft", fromLeft);
        // onActivityResult matches 9857 to route the boost size back to the fragment.
        startActivityForResult(intent, 9857);
        if (animate) {
            overridePendingTransition(R.anim.activity_right_in, R.anim.activity_out_none);
        }
    }

    public BadgeView getBadgeView() {
        return badgeView;
    }

    /** Shows the memory percent on the badge. */
    public void applyBoostLevel(int percent) {
        badgeView.setText(percent + "%");
        badgeView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (requestCode == 9857) {
            fragment.onBoostFinished(data.getLongExtra("boost_size", 0));
        } else if (requestCode == 9858) {
            fragment.onJunkCleaned(data.getLongExtra("junk_size", 0));
        }
    }
}
