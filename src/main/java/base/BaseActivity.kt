package base

import androidx.appcompat.app.AppCompatActivity

/**
 * Common base class for the app's activities
 */
abstract class BaseActivity : AppCompatActivity()
