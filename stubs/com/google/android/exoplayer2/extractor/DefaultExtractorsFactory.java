// Stand-in for ExoPlayer's DefaultExtractorsFactory (not served here): the stand-in player extracts nothing.
package com.google.android.exoplayer2.extractor;

public class DefaultExtractorsFactory {
}
