package com.bp.launcher.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/** A page of the launcher, told when it is shown or hidden. */
public abstract class PageFragment extends Fragment {

    public abstract void onPageShow();

    public abstract void onPageHide();

    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }
}
