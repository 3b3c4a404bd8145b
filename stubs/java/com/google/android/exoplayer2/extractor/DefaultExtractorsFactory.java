/* Stand-in for ExoPlayer 2 (not served): the container formats the stand-in player would read. */
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory {
}
