/*
 * Runs synchronously on the caller's thread. It reloads the lock list from a new LockInfoStore,
 * filters it by label, and passes the same list first to the callback and then to the listener
 * given at construction.
 */
package com.ut.lock.mvp.presenter;

import android.content.Context;
import android.content.pm.PackageManager;

import com.ut.lock.bean.CommLockInfo;
import com.ut.lock.data.LockInfoStore;
import com.ut.lock.mvp.contract.SearchContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the lockable apps whose label contains the text, ignoring case.
 */
public final class SearchTask {
    private SearchContract.SearchResultListener listener;
    private Context context;

    public SearchTask(SearchContract.SearchResultListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    public void search(String text, SearchCallback callback) {
        PackageManager packageManager = context.getPackageManager();
        List<CommLockInfo> result = new ArrayList<>();
        for (CommLockInfo info : new LockInfoStore(context).getApps()) {
            // Both sides are lowercased in the default locale. An empty text is contained in every
            // label, so it matches all apps.
            if (packageManager.getApplicationLabel(info.getAppInfo()).toString().toLowerCase().contains(text.toLowerCase())) {
                result.add(info);
            }
        }
        callback.onSearchResult(result);
        listener.onSearchResult(result);
    }

    public interface SearchCallback {
        void onSearchResult(List<CommLockInfo> apps);
    }
}
