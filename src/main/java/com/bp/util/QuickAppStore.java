package com.bp.util;

import android.content.Context;

import com.bp.model.QuicAppModle;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class QuickAppStore {

    private static final String KEY = "quick_apps";
    private final Context context;
    private final Gson gson = new Gson();

    public QuickAppStore(Context context) {
        this.context = context;
    }

    public List<QuicAppModle> getQuickApps() {
        try {
            List<QuicAppModle> list = gson.fromJson(SpUtils.getString(context, KEY, "[]"),
                    new TypeToken<List<QuicAppModle>>() {
                    }.getType());
            if (list != null) {
                return list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public void put(QuicAppModle model) {
        List<QuicAppModle> list = getQuickApps();
        Iterator<QuicAppModle> it = list.iterator();
        while (it.hasNext()) {
            if (it.next().index == model.index) {
                it.remove();
            }
        }
        list.add(model);
        SpUtils.putString(context, KEY, gson.toJson(list));
    }
}
