/*
 * Starts CropActivity on a 400 by 300 red PNG in the cache with the CropStateOff frame and a file
 * name, selects save and checks that the result Uri names that file in the cache and that it holds
 * a square cut.
 */
package tw.com.prinevia.imagecrop.crop

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import app.crop.internal.CropStateOff
import com.litzmo.smartz.R
import java.io.File
import java.io.FileOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

@RunWith(RobolectricTestRunner::class)
class CropActivityTest {

    @Test
    fun savingWritesTheSquareUnderTheCircleFrameAndReturnsItsUri() {
        val app = RuntimeEnvironment.getApplication()
        val source = File(app.cacheDir, "source.png")
        FileOutputStream(source).use {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val intent = Intent(app, CropActivity::class.java)
            .putExtra("IMAGE_URI", Uri.fromFile(source))
            .putExtra("FRAME", CropStateOff)
            .putExtra("FILE_NAME", "user_picture")
        val activity = Robolectric.buildActivity(CropActivity::class.java, intent).setup().visible().get()

        activity.onOptionsItemSelected(RoboMenuItem(R.id.save))
        val deadline = System.currentTimeMillis() + 5000
        // Polls up to 5 s of real time, since the result is set after onOptionsItemSelected
        // returns; on timeout resultIntent is null and the !! on reading it fails.
        while (shadowOf(activity).resultCode != Activity.RESULT_OK && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
        }

        val result = shadowOf(activity).resultIntent.data!!
        // The FILE_NAME extra decides the saved file's name in the cache.
        assertEquals(File(app.cacheDir, "user_picture").absolutePath, result.path)
        val cropped = BitmapFactory.decodeFile(result.path)
        // The circle frame crops a square; the picture's 300 px side fills it.
        assertEquals(cropped.width, cropped.height)
        // The range allows 10 px either way around the 300 px short side of the source.
        assertTrue(cropped.width in 290..310)
    }
}
