/*
 * Callback through which SearchTask delivers the list of matching apps.
 */
package com.ut.lock.mvp.contract;

import com.ut.lock.bean.CommLockInfo;

import java.util.List;

public interface SearchContract {

    interface SearchResultListener {
        void onSearchResult(List<CommLockInfo> apps);
    }
}
