package com.example.ffmpeg_test;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The find field filters the media list by name as it is typed.
 */
public final class FindTextWatcher implements TextWatcher {
    public final MainActivity activity;

    public FindTextWatcher(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        activity.reload();
    }
}
