/*
 * Process-wide cache of decoded bitmaps keyed by resource ID, so each resource is decoded once
 * until releaseAllBitmap empties the cache.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.SparseArray

object BitmapManager {
    var bitmaps: SparseArray<Bitmap> = SparseArray()

    fun createBitmap(context: Context, resourceID: Int): Bitmap {
        var bitmap = bitmaps[resourceID] as Bitmap?
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.resources, resourceID)
            this.bitmaps.put(resourceID, bitmap)
        }
        return bitmap!!
    }

    @Synchronized
    fun releaseAllBitmap() {
        // Every cached bitmap is recycled before the cache is cleared, so a bitmap handed out
        // earlier must no longer be drawn.
        for (bitmapIndex in 0 until bitmaps.size()) {
            bitmaps.valueAt(bitmapIndex).recycle()
        }
        bitmaps.clear()
    }
}
