// Stand-in for ExoPlayer's ExtractorMediaSource (not served here): the Uri to play and the factory that opens it.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

public class ExtractorMediaSource {
    public final Uri uri;
    public final DefaultDataSourceFactory dataSourceFactory;

    public ExtractorMediaSource(Uri uri, DefaultDataSourceFactory dataSourceFactory,
                                DefaultExtractorsFactory extractorsFactory, int minLoadableRetryCount,
                                Handler eventHandler, int continueLoadingCheckIntervalBytes,
                                Object eventListener, Object tag) {
        // Only the uri and factory are kept, while ExoPlayer also uses the other arguments.
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }
}
