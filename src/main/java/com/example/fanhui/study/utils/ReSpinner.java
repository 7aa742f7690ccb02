/*
 * A Spinner whose listener also fires when setSelection picks the position that is already
 * selected. setOnItemSelectedListener wraps the caller's listener so that each real callback sets
 * notified. setSelection clears notified and lets Spinner run; if the position did not change and
 * no callback came through, reselected calls the listener itself. notified is shared between the
 * wrapper and both setSelection overloads, so each overload must reset it before calling super.
 */
package com.example.fanhui.study.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

/**
 * 重复选中同一项时也回调 OnItemSelectedListener 的 Spinner
 */
public class ReSpinner extends Spinner {

    /**
     * setSelection 期间监听是否已被回调
     */
    private boolean notified;

    public ReSpinner(Context context) {
        super(context);
    }

    public ReSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        // null is passed straight through, so clearing the listener leaves no wrapper installed
        // and reselected finds nothing to call.
        if (listener == null) {
            super.setOnItemSelectedListener(null);
            return;
        }
        super.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                notified = true;
                listener.onItemSelected(parent, view, position, id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                listener.onNothingSelected(parent);
            }
        });
    }

    @Override
    public void setSelection(int position) {
        // The comparison must happen before super.setSelection, because afterwards the selected
        // position always equals the new one.
        boolean same = position == getSelectedItemPosition();
        notified = false;
        super.setSelection(position);
        if (same) {
            reselected(position);
        }
    }

    @Override
    public void setSelection(int position, boolean animate) {
        boolean same = position == getSelectedItemPosition();
        notified = false;
        super.setSelection(position, animate);
        if (same) {
            reselected(position);
        }
    }

    /**
     * 位置未变时 Spinner 自身不回调，这里补上（已回调过则不重复）
     */
    private void reselected(int position) {
        // This returns the wrapper, so the manual call also sets notified, just as a real callback
        // would.
        OnItemSelectedListener listener = getOnItemSelectedListener();
        if (listener != null && !notified) {
            listener.onItemSelected(this, getSelectedView(), position, getSelectedItemId());
        }
    }
}
