/*
 * Stand-in for the lwjfork CodeEditText: an EditText for an n-digit code (n from android:maxLength,
 * 6 when unset). Each change is reported, and a completed code once its length reaches n.
 */
package com.lwjfork.code;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class CodeEditText extends EditText {
    private int maxLength = 6;
    private OnTextChangedListener onTextChangedListener;

    public CodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        InputFilter[] filters = getFilters();
        boolean limited = false;
        for (InputFilter filter : filters) {
            if (filter instanceof InputFilter.LengthFilter) {
                maxLength = ((InputFilter.LengthFilter) filter).getMax();
                limited = true;
            }
        }
        if (!limited) {
            InputFilter[] more = new InputFilter[filters.length + 1];
            System.arraycopy(filters, 0, more, 0, filters.length);
            more[filters.length] = new InputFilter.LengthFilter(maxLength);
            setFilters(more);
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (onTextChangedListener != null) {
                    onTextChangedListener.onCodeChanged(s);
                    if (s.length() == maxLength) {
                        onTextChangedListener.onInputCompleted(s);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setOnTextChangedListener(OnTextChangedListener onTextChangedListener) {
        this.onTextChangedListener = onTextChangedListener;
    }

    public interface OnTextChangedListener {
        void onCodeChanged(CharSequence text);

        void onInputCompleted(CharSequence text);
    }
}
