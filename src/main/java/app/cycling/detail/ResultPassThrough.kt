package app.cycling.detail

import app.model.DetailUiState

// Ignores the trigger value and passes the latest state on
class ResultPassThrough {
    /**
     * The Unit argument carries no data; the output is exactly the state passed in.
     */
    suspend operator fun invoke(unit: Unit, result: DetailUiState<*>): DetailUiState<*> = result
}
