/* Stand-in for K4LVideoTrimmer (not served): told of the trimmed clip, or that the user cancelled. */
package life.knowledge4.videotrimmer.interfaces;

import android.net.Uri;

public interface OnTrimVideoListener {

    void getResult(Uri uri);

    void cancelAction();
}
