package com.melneria.agentlibrary;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * The library's entry point to Glide, in the place where Glide's annotation processor generates
 * it; only the entry point the library calls.
 */
public final class GlideApp {
    private GlideApp() {
    }

    @NonNull
    public static RequestManager with(@NonNull Context context) {
        return Glide.with(context);
    }
}
