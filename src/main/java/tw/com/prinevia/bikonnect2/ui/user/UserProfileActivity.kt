/*
 * Shows and edits the user's profile in a list, uploads a picked picture, and reports view-model
 * work through a loading window and dialogs. onCreate seeds the adapter, routes clicks and live
 * data to numbered callbacks, and starts loading countries. A picked image comes back either
 * through the PickVisualMedia launcher or through onActivityResult with request code 1000.
 * handleUiState turns loading, success and error states into window and dialog changes, and
 * shouldExitOnSuccess lets a success close the screen.
 */
package tw.com.prinevia.bikonnect2.ui.user

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.model.ErrorState
import app.model.LoadingState
import app.model.SuccessState
import app.userprofile.LoadCountriesAction
import app.userprofile.UploadPictureAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.recyclerview.widget.LinearLayoutManager
import app.bike.dispatch.FunctionObserver
import app.binding.PhotoListBinding
import app.misc.DialogFactory
import app.misc.EventObserver
import app.model.DetailUiState
import app.tasks.MultiCallbackHandler
import app.userprofile.PictureType
import app.userprofile.ProfileAdapter
import app.userprofile.ProfileViewModel
import app.userprofile.UserProfileCallback
import app.userprofile.UserProfileClickListener
import app.userprofile.UserProfileDialogClickListener
import base.BaseActivity
import com.litzmo.smartz.R
import java.net.UnknownHostException
import tw.com.prinevia.bikonnect2.api.BikonnectException
import tw.com.prinevia.bikonnect2.data.User
import tw.com.prinevia.bikonnect2.utils.view.LoadingPopupWindow

class UserProfileActivity : BaseActivity() {

    lateinit var binding : PhotoListBinding
    /**
     * The only window that handleUiState shows and dismisses; it is created on first use.
     */
    val progressDialog by lazy {
        LoadingPopupWindow(this)
    }
    var user : User?=null
    /**
     * Read on SuccessState: true leaves through super.onBackPressed, skipping the unsaved-change
     * prompt, while false shows the success dialog.
     */
    var shouldExitOnSuccess: Boolean = false ///確定是否要直接結束此當前頁面
    /**
     * Passed to UploadPictureAction, so it must be set before a picked image comes back.
     */
    var pictureType : PictureType = PictureType.UserPicture
    lateinit var userProfileAdapter: ProfileAdapter

    val loadingPopup by lazy { LoadingPopupWindow(this) }

    /** Leaves without the unsaved-change prompt of [onBackPressed] (the prompt's "no" answer). */
    fun backPressedBypass() {
        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1000 with RESULT_OK uploads; the image is the result's data URI, or
        // the IMAGE_URI extra when that is null.
        if(requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            data?.let {
                val imageUri = it.data ?: it.getParcelableExtra<Uri>("IMAGE_URI")
                // viewModelScope ties the upload to the view model, so activity recreation does
                // not cancel it, and Dispatchers.IO keeps it off the main thread.
                viewModel.viewModelScope.launch(Dispatchers.IO) { UploadPictureAction(pictureType, viewModel, imageUri!!).execute() }
            }
        }
    }

    fun handleUiState(state: DetailUiState<*>) {
        // Loading shows the window, and every other state dismisses it first. Among errors, an API
        // exception whose first code is E0002 shows nothing, and UnknownHostException shows the
        // no-network dialog. Any other exception, or a null one, shows the unknown-error dialog.
        when(state) {
            is LoadingState<*> -> {
                progressDialog.show(binding.root)
            }
            is SuccessState<*> -> {
                progressDialog.dismiss()
                if(shouldExitOnSuccess){
                    // Calls the superclass directly so the prompt in this class's onBackPressed is
                    // skipped.
                    super.onBackPressed()
                }else{
                    DialogFactory.createSimpleDialog(
                        getString(R.string.success),
                        null,
                        getString(R.string.dialog_ok)
                    ).show(supportFragmentManager, "SUCCESS")
                }
            }
            is ErrorState<*> -> {
                progressDialog.dismiss()
                if (state.exception is BikonnectException.Api && state.exception.firstCode == "E0002") {
                    return
                }
                state.exception?.let {
                    if (state.exception is UnknownHostException) { //offline
                        DialogFactory.createSimpleDialog(
                            getString(R.string.dialog_error_title),
                            getString(R.string.no_network_content),
                            getString(R.string.dialog_ok)
                        ).show(supportFragmentManager, "ERROR")
                    }
                    else { //其他error
                        DialogFactory.createSimpleDialog(
                            getString(R.string.dialog_failure_title),
                            getString(R.string.unknown_error),
                            getString(R.string.dialog_ok)
                        ).show(supportFragmentManager, "ERROR")
                    }
                }?: let {
                    DialogFactory.createSimpleDialog(
                        getString(R.string.dialog_failure_title),
                        getString(R.string.unknown_error),
                        getString(R.string.dialog_ok)
                    ).show(supportFragmentManager, "ERROR")
                }
            }
        }
    }

    /**
     * Scoped to this activity by ViewModelProvider; NONE skips locking, since reads happen on the
     * main thread.
     */
    val viewModel : ProfileViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(ProfileViewModel::class.java)
    }

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the activity is started; a cancelled pick delivers a null uri.
     */
    val imagePickerLauncher = registerForActivityResult(
        ActivityResultContracts.PickVisualMedia(),
        { uri: Uri? -> MultiCallbackHandler(6, this).onResult(uri) }
    )

    override fun onBackPressed() {
        // A true selected flag asks before leaving, with listener 1 as the "no" answer; null or
        // false leaves at once.
        if(binding.selected == true) {
            DialogFactory.createDialog(
                getString(R.string.notice),
                getString(R.string.data_change_message),
                getString(R.string.yes),
                UserProfileDialogClickListener(this, 0),
                getString(R.string.no),
                UserProfileDialogClickListener(this, 1)
            ).show(supportFragmentManager, "REQUEST")
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_user_profile
        )
        setSupportActionBar(binding.navToolbar)
        supportActionBar?.title = ""
        // Seeded with an empty User and an empty country list so the list can bind before the view
        // model's data arrives.
        userProfileAdapter = ProfileAdapter(0).apply{
            data = User()
            countries = listOf<Any>()
            itemClickListener = UserProfileCallback(this@UserProfileActivity, 0x04)
        }
        binding.photoList.apply {
            context
            layoutManager = LinearLayoutManager(this@UserProfileActivity)
            adapter = userProfileAdapter
        }
        binding.closeImage.setOnClickListener(
            UserProfileClickListener(this, 0)
        )
        binding.editImage.setOnClickListener(
            UserProfileClickListener(this, 1)
        )
        binding.uploadButton.setOnClickListener(
            UserProfileClickListener(this, 2)
        )
        // userLiveData, events and uploadResult go through FunctionObserver with kind 19, while
        // loading and countries go through EventObserver.
        viewModel.userLiveData.observe(
            this,
            FunctionObserver(19, UserProfileCallback(this, 0x05))
        )
        viewModel.events.observe(
            this,
            FunctionObserver(19, UserProfileCallback(this, 0x06))
        )
        viewModel.loading.observe(
            this,
            EventObserver(UserProfileCallback(this, 0x07))
        )
        viewModel.uploadResult.observe(
            this,
            FunctionObserver(19, UserProfileCallback(this, 0x08))
        )
        viewModel.countries.observe(
            this,
            EventObserver(UserProfileCallback(this, 0x00))
        )
        // Launched last, after every observer is attached; viewModelScope runs it on the main
        // dispatcher.
        viewModel.viewModelScope.launch { LoadCountriesAction(viewModel).execute() }
    }

    override fun onDestroy() {
        // Detaches this activity's userLiveData observers before the superclass teardown.
        viewModel.userLiveData.removeObservers(this)
        super.onDestroy()
    }

    companion object {
        const val INITIAL_STATE = 0x00
    }

}
