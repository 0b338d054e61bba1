/*
 * Shows a top-aligned dialog that lists apps matching the typed text. setupViews creates a
 * SearchTask with this dialog and the context. Each text change either empties the result list or
 * runs a search whose callback hands the matching CommLockInfo list to the AppItemAdapter bound to
 * the RecyclerView. The clear button and the top bar both empty the input and the list, and the
 * top bar also dismisses the dialog.
 */
package com.ut.lock.widget;

import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tools.cleaner.R;
import com.ut.lock.adapter.AppItemAdapter;
import com.ut.lock.bean.CommLockInfo;
import com.ut.lock.mvp.contract.SearchContract;
import com.ut.lock.mvp.presenter.SearchTask;

import java.util.ArrayList;
import java.util.List;

public final class SearchDialog extends AnimatedDialog implements SearchContract.SearchResultListener {
    private SearchTask searchTask;
    private AppItemAdapter resultAdapter;
    private Context context;
    private EditText searchInput;
    private RecyclerView recyclerView;
    private ImageView clearButton;

    public SearchDialog(final Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pins the dialog window to the top of the screen instead of the default center placement.
        getWindow().getAttributes().gravity = Gravity.TOP;
    }

    @Override
    protected final AnimatorSet createExitAnimator() {
        // Neither transition has an animator; both factory methods return null.
        return null;
    }

    @Override
    protected final AnimatorSet createEnterAnimator() {
        return null;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.dialog_search;
    }

    @Override
    protected final void setupViews() {

        // Created before the text watcher is attached, because afterTextChanged calls search on
        // it.
        searchTask = new SearchTask(this, context);
        this.recyclerView = findViewById(R.id.recycler_view);
        this.searchInput = findViewById(R.id.edit_search);

        clearButton = findViewById(R.id.btn_clear);

        final RelativeLayout topbar = findViewById(R.id.topbar);

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View v) {

                if (SearchDialog.this.searchInput != null) {
                    SearchDialog.this.searchInput.getText().clear();
                    // Restores the search hint after the text is cleared; clearing the text also
                    // fires afterTextChanged with an empty string, which empties the list again.
                    SearchDialog.this.searchInput.setHint(SearchDialog.this.context.getResources().getString(R.string.search));
                }

                if (SearchDialog.this.resultAdapter != null) {
                    SearchDialog.this.resultAdapter.setApps(new ArrayList());
                }
            }
        });

        topbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View v) {

                if (SearchDialog.this.searchInput != null) {
                    SearchDialog.this.searchInput.getText().clear();
                    SearchDialog.this.searchInput.setHint(SearchDialog.this.context.getResources().getString(R.string.search));
                }

                if (SearchDialog.this.resultAdapter != null) {
                    SearchDialog.this.resultAdapter.setApps(new ArrayList());
                }

                // Performs the same reset as the clear button, then dismisses the dialog.
                dismiss();

            }
        });
        // The adapter is created and bound before the text watcher is added, because
        // afterTextChanged uses resultAdapter without a null check.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        this.resultAdapter = new AppItemAdapter(context);
        this.recyclerView.setAdapter(resultAdapter);


        this.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
                new StringBuilder("topname0 ").append(s.toString());
            }

            @Override
            public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                new StringBuilder("topname1 ").append(s.toString());
            }

            @Override
            public final void afterTextChanged(final Editable s) {
                new StringBuilder("topname2 ").append(s.length());
                // Empty text, for example after either click handler clears the input, empties the
                // list directly instead of searching for an empty string; any other text starts a
                // new search on each edit.
                if (s.length() == 0) {
                    SearchDialog.this.resultAdapter.setApps(new ArrayList());
                } else {
                    SearchDialog.this.searchTask.search(s.toString(), new SearchTask.SearchCallback() {
                        @Override
                        public final void onSearchResult(final List<CommLockInfo> apps) {
                            // Results reach the adapter through this per-search callback; this
                            // class's own onSearchResult has an empty body.
                            SearchDialog.this.resultAdapter.setApps(apps);
                        }
                    });
                }
            }
        });
    }

    /**
     * Required by SearchContract.SearchResultListener; the results this dialog shows come through
     * the callback passed to search, not through this method.
     */
    @Override
    public final void onSearchResult(final List<CommLockInfo> apps) {

    }

    @Override
    protected final float getWidthRatio() {
        return 1.0f;
    }
}
