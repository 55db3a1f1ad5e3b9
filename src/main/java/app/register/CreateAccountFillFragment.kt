package app.register

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import base.BaseFragment
import com.litzmo.smartz.R
import app.binding.NicknameEditBinding as FragmentCreateAccountFillBinding
import app.repository.DispatchLambda
import app.callbacks.ViewModelInitializer
import app.bike.dispatch.FunctionObserver
import app.misc.EventObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import tw.com.prinevia.bikonnect2.utils.view.LoadingPopupWindow

/**
 * Shows the account information needed
 * to register: nickname, e-mail and password
 */
class CreateAccountFillFragment : BaseFragment() {
    /**
     * The activity's view model (ViewModelInitializer 14), shared with the code page.
     */
    val viewModel: RegisterViewModel
            by lazy(LazyThreadSafetyMode.NONE) { ViewModelInitializer(14, this, DispatchLambda(8, this)).invoke() as RegisterViewModel }

    lateinit var binding: FragmentCreateAccountFillBinding // This content updates according to the data binding and liveData
    /**
     * Built on first access. CreateAccountCallback casts it to
     * LoadingPopupWindow.
     */
    val loadingDialog by lazy { LoadingPopupWindow(requireContext()) }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                               savedInstanceState: Bundle?): View? {

        // Inflate the fragment
        val inflate = DataBindingUtil.inflate<FragmentCreateAccountFillBinding>(inflater,
                R.layout.fragment_create_account_fill, container, false)

        // This must be set before the watchers, listeners and observers below, since they all read
        // fragment.binding.
        binding = inflate // Get the bindings

        // Update the views initially
        binding.statusText.text = getString(R.string.nickname_limit).replace("%length", "0")

        //Set the watchers for each edit text modification
        binding.editNickname.addTextChangedListener(FieldTextWatcher(this, 0))
        // Each watcher index selects its branch in FieldTextWatcher and must match the edit text
        // it is attached to.
        binding.editPassword.addTextChangedListener(FieldTextWatcher(this,1))
        binding.editEmail.addTextChangedListener(FieldTextWatcher(this,2))

        // Listeners
        binding.avatarImage.setOnClickListener(CreateAccountClickListener(this,0) )
        // Index 1 submits the form, while the avatar's index 0 toggles password visibility.
        binding.submitButton.setOnClickListener(CreateAccountClickListener(this,1))

        // Observers from live data
        viewModel.emailValid.observe(viewLifecycleOwner, EventObserver(CreateAccountCallback(this,0)))
        // Observers are tied to viewLifecycleOwner, so they stop with the view and are registered
        // again on the next onCreateView.
        viewModel.passwordValid.observe(viewLifecycleOwner, EventObserver(CreateAccountCallback(this,1)))
        viewModel.formValid.observe(viewLifecycleOwner, EventObserver(CreateAccountCallback(this,2)))
        viewModel.messageError.observe(viewLifecycleOwner, EventObserver(CreateAccountCallback(this,3)))
        // Each callback index must match the value type its LiveData carries, or the cast in
        // CreateAccountCallback throws.
        viewModel.progressState.observe(viewLifecycleOwner, FunctionObserver(kind = 13, CreateAccountCallback(this,4)))
        viewModel.exception.observe(viewLifecycleOwner, FunctionObserver(kind = 13, CreateAccountCallback(
                this, 5)))
        viewModel.allChecked.observe(viewLifecycleOwner, FunctionObserver(kind = 13, CreateAccountCallback(
                this, 6)))

        return binding.root
    }
}
