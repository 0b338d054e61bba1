/*
 * Base class for fragments: onCreateView inflates the subclass layout without attaching it to the
 * container, hands the root to initView, and keeps it so getRecyclerView can look up the
 * recycler_view id later.
 */
package com.ut.lock.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tools.cleaner.R;

public abstract class BaseFragment extends Fragment {
    private View rootView;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching to the framework, which adds the returned view itself.
        this.rootView = inflater.inflate(getLayoutId(), container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    private static void doNothing() {

    }

    /**
     * Only valid after onCreateView has stored rootView.
     */
    public final View getRecyclerView() {
        return rootView.findViewById(R.id.recycler_view);
    }

    private static int getInvalidId() {
        return -1;
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View mRootView);
}
