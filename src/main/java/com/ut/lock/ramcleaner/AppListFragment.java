/*
 * Hosts the RecyclerView that lists apps through AppItemAdapter. setData may be called before the
 * view exists: the data is kept in the fragment's own list and handed to the adapter that
 * onCreateView builds, and later calls go straight to that adapter.
 */
package com.ut.lock.ramcleaner;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tools.cleaner.R;

import java.util.ArrayList;
import java.util.List;

public final class AppListFragment extends Fragment {

        private View rootView;

        private RecyclerView recyclerView;

        private AppItemAdapter adapter;

        /**
         * A field of the fragment itself, so a rebuilt view starts from the last data given to
         * setData.
         */
        private List<AppData> apps = new ArrayList<>();
        /**
         * 设置数据
         */
        public void setData(List<AppData> data) {
            DebugLog.logError("AppFragment: setData");
            apps.clear();
            apps.addAll(data);
            // adapter stays null until onCreateView runs; until then the data only waits in apps.
            if (adapter != null)
                adapter.setData(apps);
        }


        @Override
        @Nullable
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            rootView = inflater.inflate(R.layout.fragment_app_list, container, false);

            recyclerView = rootView.findViewById(R.id.recycler_view);
            // use a linear layout manager
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

            DebugLog.logError("AppFragment: init");
            // The adapter copies apps, so later updates reach it only through setData.
            adapter = new AppItemAdapter(getActivity(), apps);
            recyclerView.setAdapter(adapter);


            return rootView;
        }


        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            super.onCreateOptionsMenu(menu, inflater);
        }

        private static void initData() {
        }

        private View findRecyclerView() {
            return rootView.findViewById(R.id.recycler_view);
        }

        private static int getInvalidPosition() {
            return -1;
        }

        /**
         * Does the same setup as onCreateView; it needs rootView already inflated.
         */
        private void initRecyclerView() {
            recyclerView = rootView.findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

            DebugLog.logError("AppFragment: init");
            adapter = new AppItemAdapter(getActivity(), apps);
            recyclerView.setAdapter(adapter);
        }


    }
