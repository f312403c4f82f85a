/*
 * An EditText that, once setSearchWay is called, filters again after every edit. Each item from
 * getData is tested by matchItem against the trimmed text, and the matches go to update in data
 * order.
 */
package com.melneria.agentlibrary.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Search field of the pickers: each edit hands the items that match the text to the SearchWay.
 */
public class SearchViewLib extends EditText {

    /**
     * getData is called again on each edit, so it may return a list that has changed. update gets
     * a new list each time.
     */
    public interface SearchWay<T> {
        List<T> getData();

        boolean matchItem(T item, String content);

        void update(List<T> results);
    }

    public SearchViewLib(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call adds another watcher, and watchers from earlier calls keep running.
     */
    public <T> void setSearchWay(final SearchWay<T> searchWay) {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A cleared field still runs the loop, calling matchItem with "". What matches
                // then is decided by matchItem.
                List<T> results = new ArrayList<>();
                for (T item : searchWay.getData()) {
                    if (searchWay.matchItem(item, s.toString().trim())) {
                        results.add(item);
                    }
                }
                searchWay.update(results);
            }
        });
    }
}
