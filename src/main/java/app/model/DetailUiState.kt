/*
 * Because the parent is sealed, a when over the three states needs no else. Loading and success
 * may carry data, and an error's code defaults to 0.
 */
package app.model

/**
 * The state of a screen's load: loading, done with its data, or failed with its exception and an
 * optional code.
 */
sealed class DetailUiState<out T>

class LoadingState<out T>(val data: T? = null) : DetailUiState<T>()

class SuccessState<out T>(val data: T? = null) : DetailUiState<T>()

class ErrorState<out T>(val exception: Throwable? = null, val code: Int = 0) : DetailUiState<T>()
