package app.core

import android.app.Application
import android.content.Context
import app.di.KoinScope
import app.resolution.ResolutionException

/**
 * Resolves the [Application] instance from [KoinScope].
 *
 * @throws ResolutionException if Application is not registered in Koin.
 */
fun KoinScope.resolveApplication(): Application {
    // Any Exception from get becomes a ResolutionException with a setup hint, so callers handle a
    // single error type.
    return try {
        get<Application>()
    } catch (e: Exception) {
        throw ResolutionException(
            "Can't resolve Application instance. " +
            "Please use androidContext() function in your KoinApplication configuration.",
            1
        )
    }
}

/**
 * Resolves the [Context] from [KoinScope].
 *
 * @throws ResolutionException if Context is not registered in Koin.
 */
fun KoinScope.resolveContext(): Context {
    // The resolved type is inferred from the Context return type. Failures map to the same hint as
    // resolveApplication.
    return  try {
        get()
    } catch (e: Exception) {
        throw ResolutionException(
            "Can't resolve Context instance. " +
            "Please use androidContext() function in your KoinApplication configuration.",
            1
        )
    }
}
