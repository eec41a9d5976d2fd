/*
 * Stand-in for ExoPlayer r2.0.x (com.google.android.exoplayer2), which cannot be had here.
 * The default DataSource.Factory: keeps the context, the user agent and the transfer listener the
 * sources are made with. Nothing is read here.
 */
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {

    private final Context context;
    private final String userAgent;
    private final TransferListener<? super DataSource> listener;

    public DefaultDataSourceFactory(Context context, String userAgent,
                                    TransferListener<? super DataSource> listener) {
        this.context = context.getApplicationContext();
        this.userAgent = userAgent;
        this.listener = listener;
    }
}
