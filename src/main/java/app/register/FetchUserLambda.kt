/*
 * Posts the repository's user to the view model's user LiveData, throwing when the repository
 * returns null.
 */
package app.register

fun fetchUser(viewModel: FillInformationViewModel) {
    viewModel.userLiveData.postValue(viewModel.userRepository.getUser()!!)
}
