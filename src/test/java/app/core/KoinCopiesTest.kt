/*
 * Checks the Koin helpers. ContextModule binds the application as Context, and
 * registerClassFactory binds a definition under an extra type. A definition that needs the Android
 * context fails with the setup hint when no context was given.
 */
package app.core

import android.content.Context
import app.injection2.ContextModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.error.MissingAndroidContextException
import org.koin.dsl.koinApplication
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class KoinCopiesTest {
    @Test
    fun applicationIsBoundAsContextAndBoundTypesResolve() {
        val app = RuntimeEnvironment.getApplication()
        val koin = koinApplication {
            modules(declareModule {
                ContextModule(app).invoke(this)
                // The String is also registered as CharSequence, so the lookup by that type below
                // resolves.
                single { resolveContext().packageName }.registerClassFactory(CharSequence::class)
            })
        }.koin
        assertSame(app, koin.get<Context>())
        assertEquals(app.packageName, koin.get<CharSequence>())
    }

    @Test
    fun missingContextFailsWithTheSetupHint() {
        // No ContextModule is installed here, so resolveApplication has no context to find.
        val koin = koinApplication { modules(declareModule { single { resolveApplication().packageName } }) }.koin
        val e = assertThrows(MissingAndroidContextException::class.java) { koin.get<String>() }
        assertTrue(e.message!!.contains("androidContext()"))
    }
}
