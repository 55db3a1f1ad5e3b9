/*
 * Sets up process-wide state when the application starts: dependency injection, crash reporting,
 * the shared ContextResources holder and a deep setting, then starts a foreground service.
 */
package tw.com.prinevia.bikonnect2

import android.app.Application
import android.content.Intent
import androidx.core.content.ContextCompat
import app.dao.appModules
import app.misc.ContextResources
import app.settings.DeepSetting
import com.tech.kpa.lib.KPAService
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class BikonnectApplication: Application() {

    override fun onCreate() {
        super.onCreate()

        // Koin is started first so that the modules in appModules are registered against the
        // application context before anything later resolves them.
        startKoin {
            androidContext(this@BikonnectApplication)
            modules(appModules)
        }
        FirebaseApp.initializeApp(this)
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        // ContextResources.mInstance must be assigned before any screen reads it, for example
        // RideMapController's dpToPx and colour lookups when drawing a track.
        ContextResources.mInstance = ContextResources(applicationContext)

        // Writes true to the first entry of DeepSetting.properties on the shared instance, before
        // the service below is started.
        DeepSetting.deepSetting.setValue(DeepSetting.instance, DeepSetting.properties[0], true)
        // The keep-alive service that reads the deep setting runs in the foreground with its notice.
        ContextCompat.startForegroundService(this, Intent(this, KPAService::class.java))
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
