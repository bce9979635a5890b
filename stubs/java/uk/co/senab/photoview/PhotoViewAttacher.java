/* Stand-in for PhotoView's PhotoViewAttacher (uk.co.senab.photoview; not on Maven Central):
 * called members only, the listener of the drawn picture's rectangle. */
package uk.co.senab.photoview;

import android.graphics.RectF;

public class PhotoViewAttacher {

    public interface OnMatrixChangedListener {
        void onMatrixChanged(RectF rect);
    }
}
