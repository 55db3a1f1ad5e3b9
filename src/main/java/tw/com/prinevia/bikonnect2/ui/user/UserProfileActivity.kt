package tw.com.prinevia.bikonnect2.ui.user

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.y0_2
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

/**
 * Profile screen: shows the user's data in a list, uploads a picked picture and reports each
 * request's state through a loading popup or a dialog.
 */
class UserProfileActivity : BaseActivity() {

    lateinit var binding : PhotoListBinding
    val progressDialog by lazy {
        LoadingPopupWindow(this)
    }
    var user : User?=null
    var shouldExitOnSuccess: Boolean = false ///確定是否要直接結束此當前頁面
    var pictureType : PictureType = PictureType.UserPicture
    lateinit var userProfileAdapter: ProfileAdapter

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 1000 with RESULT_OK is handled. The "IMAGE_URI" extra must be present,
        // and the upload goes to whichever pictureType is current at that moment.
        if(requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            data?.let {
                val imageUri = it.getParcelableExtra<Uri>("IMAGE_URI")
                viewModel.uploadPicture(imageUri!!, pictureType)
            }
        }
    }

    /**
     * LoadingState shows the popup; both success and error dismiss it first.
     */
    fun handleUiState(state: DetailUiState) {
        when(state) {
            is DetailUiState.LoadingState -> {
                progressDialog.show(binding.root)
            }
            is DetailUiState.SuccessState -> {
                progressDialog.dismiss()
                if(shouldExitOnSuccess){
                    // Calls the base back handling directly, skipping the unsaved-change prompt in
                    // this class's onBackPressed.
                    super.onBackPressed()
                }else{
                    DialogFactory.createConfirmDialog(
                        getString(R.string.success),
                        null,
                        getString(R.string.dialog_ok)
                    ).show(supportFragmentManager, "SUCCESS")
                }
            }
            is DetailUiState.ErrorState -> {
                progressDialog.dismiss()
                // An API error with code "E0002" only dismisses the popup and shows no dialog.
                if (state.error is BikonnectException.Api && state.error.code == "E0002") {
                    return
                }
                // Only UnknownHostException gets the no-network dialog. Any other error, and a
                // null error, get the same unknown-error dialog.
                state.error?.let {
                    if (state.error is UnknownHostException) { //offline
                        DialogFactory.simpleDialog(
                            getString(R.string.dialog_error_title),
                            getString(R.string.no_network_content),
                            getString(R.string.dialog_ok)
                        ).show(supportFragmentManager, "ERROR")
                    }
                    else { //其他error
                        DialogFactory.simpleDialog(
                            getString(R.string.dialog_failure_title),
                            getString(R.string.unknown_error),
                            getString(R.string.dialog_ok)
                        ).show(supportFragmentManager, "ERROR")
                    }
                }?: let {
                    DialogFactory.simpleDialog(
                        getString(R.string.dialog_failure_title),
                        getString(R.string.unknown_error),
                        getString(R.string.dialog_ok)
                    ).show(supportFragmentManager, "ERROR")
                }
            }
        }
    }

    /**
     * Lazy without locking, so it must only be touched from the main thread.
     */
    val viewModel : ProfileViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ProfileViewModel.newInstance(application)
    }

    /**
     * Registered as a property initializer so it exists before the activity reaches STARTED, which
     * registerForActivityResult requires.
     */
    val imagePickerLauncher = registerForActivityResult(
        y0_2(1),
        MultiCallbackHandler(6, this)
    )

    override fun onBackPressed() {
        // When binding.selected is true, back asks yes/no through the dialog listeners instead of
        // leaving.
        if(binding.selected == true) {
            DialogFactory.createConfirmDialog(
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
        // Starts with an empty User and no countries until the observed data arrives.
        userProfileAdapter = ProfileAdapter(0).apply{
            data = User()
            countries = listOf()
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
        // Called after the countries observer is attached, so the loaded list reaches the adapter
        // callback.
        viewModel.loadCountries()
    }

    override fun onDestroy() {
        viewModel.userLiveData.removeObservers(this)
        super.onDestroy()
    }

    companion object {
        const val INITIAL_STATE = 0x00
    }

}
