// Plain stand-in for RongCloud IMKit (not served here, no chat server): opens the app's conversation screen by its rong://<package>/conversation/<type> intent filter.
package io.rong.imkit.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Locale;

import io.rong.imlib.model.Conversation;

public final class RouteUtils {

    public static void routeToConversationActivity(Context context, Conversation.ConversationType type, String targetId, boolean option) {
        Uri uri = new Uri.Builder().scheme("rong").authority(context.getPackageName())
                .appendPath("conversation").appendPath(type.name().toLowerCase(Locale.US))
                .appendQueryParameter("targetId", targetId).build();
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName()));
    }
}
