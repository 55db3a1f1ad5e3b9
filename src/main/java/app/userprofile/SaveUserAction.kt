/*
 * Saves an edited user by giving it the current user's id, calling updateUser and then saveUser,
 * and reporting SuccessState or ErrorState on events.
 */
package app.userprofile

import app.model.ErrorState
import app.model.SuccessState
import tw.com.prinevia.bikonnect2.data.User

class SaveUserAction(
    private val viewModel: ProfileViewModel,
    private val user: User,
) {

    suspend fun execute() {
        try {
            // Null until the user flow has emitted and been observed, which ends in ErrorState.
            val me = viewModel.userLiveData.value
                ?: throw IllegalStateException("User data not exist")

            user.id = me.id

            viewModel.userRepository.updateUser(user)

            // Reached only if updateUser returned without throwing.
            viewModel.userRepository.saveUser(user)
            viewModel.events.postValue(SuccessState<Unit>())
        } catch (e: Exception) {
            e.printStackTrace()
            viewModel.events.postValue(ErrorState<Unit>(e))
        }
    }
}
