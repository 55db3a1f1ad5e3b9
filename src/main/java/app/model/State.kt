package app.model

/** The screens' load state under its other name. */
typealias State<T> = DetailUiState<T>
