/*
 * Lets the user crop an image passed in by Uri, and returns the cropped result's Uri to the caller
 * as the activity result. onCreate reads the image, an optional frame, a file name and toolbar
 * styling from the launching Intent. It hands them to the crop view and styles a toolbar drawn
 * under a transparent status bar. Save crops on a background thread and finishes with RESULT_OK;
 * home and back finish with RESULT_CANCELED.
 */
package tw.com.prinevia.imagecrop.crop

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.databinding.DataBindingUtil

import app.crop.CropBarParameters

import databinding.ActivityCropBinding

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import app.crop.internal.BaseParcelable
import com.litzmo.smartz.R.color as ColorIds
import app.crop.internal.CropStateOn
import com.litzmo.smartz.R.id as CropViewIds
import app.crop.internal.DrawableIds
import com.litzmo.smartz.R.layout as LayoutIds
import com.litzmo.smartz.R.menu as MenuIds
import com.litzmo.smartz.R.string as StringIds


class CropActivity : AppCompatActivity() {
  /**
   * Holds CropStateOn unless the Intent supplies a "FRAME" extra.
   */
  private var frame: BaseParcelable = CropStateOn
  private var fileName: String? = null

  private lateinit var binding: ActivityCropBinding
  private lateinit var imageUri: Uri
  lateinit var barStyleParameters: CropBarParameters

  override fun onCreate(savedInstanceState: Bundle?) {
    // Must come first, because initWindow is where super.onCreate runs.
    initWindow(savedInstanceState)

    // Without a "BAR_PARAMETERS" extra, the toolbar falls back to these built-in colours, icon and
    // title.
    barStyleParameters = intent.getParcelableExtra("BAR_PARAMETERS")
      ?: CropBarParameters(
        ColorIds.blue_charcoal,
        DrawableIds.ic_baseline_arrow_back_ios_24,
        ColorIds.white,
        titleResId = StringIds.crop_bar_title,
        titleColor = ColorIds.white
      )

    // The layout, crop view and toolbar are set up only when an "IMAGE_URI" extra is present.
    intent.getParcelableExtra<Uri>("IMAGE_URI")?.let {
      imageUri = it
      frame = intent.getParcelableExtra("FRAME") ?: CropStateOn
      fileName = intent.getStringExtra("FILE_NAME")
      binding = DataBindingUtil.setContentView(this, LayoutIds.activity_crop)

      // The file name is passed to the crop view before the image and frame are set.
      fileName?.apply {
        binding.cropBackground.fileName = this
      }

      binding.cropBackground.apply {
        setImage(imageUri)
        setFrame(frame)
      }

      // Push the toolbar below the status bar, which the content is drawn under.
      @SuppressLint("DiscouragedApi")
      val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
      // getIdentifier returns 0 when the dimension is not found, so the padding is then 0.
      val statusBarHeight = if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
      binding.toolbar.setPadding(0, statusBarHeight, 0, 0)
      binding.toolbar.setBackgroundColor(applicationContext.getColor(barStyleParameters.backgroundColor))
      val customTitle = binding.toolbar.findViewById<TextView>(CropViewIds.custom_title)!!

      // Title text and colour are optional, so they are applied only when set.
      barStyleParameters.titleResId?.let {
        customTitle.text = getString(it)
      }

      barStyleParameters.titleColor?.let {
        customTitle.setTextColor(
          applicationContext.getColor(
            it
          )
        )
      }

      setSupportActionBar(binding.toolbar)
      supportActionBar?.apply {
        setDisplayShowTitleEnabled(false)
        setDisplayHomeAsUpEnabled(true)
        setHomeAsUpIndicator(ContextCompat.getDrawable(applicationContext, barStyleParameters.homeIcon))
      }
    }
  }

  override fun onCreateOptionsMenu(menu: Menu?): Boolean {
    menuInflater.inflate(MenuIds.crop, menu)
    val target = menu?.findItem(CropViewIds.save)
    // The span covers the whole title, from 0 to its length, so the save label takes
    // menuTextColor.
    val text = SpannableString(menu?.findItem(CropViewIds.save)?.title)
    text.setSpan(
      ForegroundColorSpan(
        applicationContext.getColor(
          barStyleParameters.menuTextColor
        )
      ), 0, text.length, 0
    )
    target?.title = text
    return true
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      android.R.id.home -> {
        setResult(Activity.RESULT_CANCELED)
        finish()
      }
      CropViewIds.save -> {
        val cropView = binding.cropBackground
        // Sends the cropped image's Uri back as the result Intent's data, then closes the
        // activity.
        val callback = { result: Uri ->
          setResult(Activity.RESULT_OK, Intent().setData(result))
          finish()
        }
        // Crop on a dedicated background thread.
        val thread = HandlerThread("CROP_BITMAP")
        thread.start()
        lazy { Handler(thread.looper) }.value.post {
          cropView.cropBitmap(callback)
          // Runs after cropBitmap returns, ending the thread once its single task is done.
          thread.quitSafely()
        }
      }
    }
    return true
  }

  override fun onBackPressed() {
    // The result must be set before super.onBackPressed finishes the activity.
    setResult(Activity.RESULT_CANCELED)
    super.onBackPressed()
  }

  private fun initWindow(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    // Content is laid out under the status bar, and the bar itself is drawn transparent.
    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    window.statusBarColor = Color.TRANSPARENT
  }
}
