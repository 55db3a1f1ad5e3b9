package app.core

import android.app.Application
import android.content.Context
import org.koin.android.error.MissingAndroidContextException
import org.koin.core.scope.Scope

/**
 * Resolves the [Application] instance from [Scope].
 *
 * @throws MissingAndroidContextException if Application is not registered in Koin.
 */
fun Scope.resolveApplication(): Application {
    // Any Exception from get becomes a MissingAndroidContextException with a setup hint, so callers handle a
    // single error type.
    return try {
        get<Application>()
    } catch (e: Exception) {
        throw MissingAndroidContextException(
            "Can't resolve Application instance. " +
            "Please use androidContext() function in your KoinApplication configuration.",
        )
    }
}

/**
 * Resolves the [Context] from [Scope].
 *
 * @throws MissingAndroidContextException if Context is not registered in Koin.
 */
fun Scope.resolveContext(): Context {
    // The resolved type is inferred from the Context return type. Failures map to the same hint as
    // resolveApplication.
    return  try {
        get()
    } catch (e: Exception) {
        throw MissingAndroidContextException(
            "Can't resolve Context instance. " +
            "Please use androidContext() function in your KoinApplication configuration.",
        )
    }
}
