package app.misc

import android.content.Context
import android.content.DialogInterface
import android.text.InputFilter
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import app.binding.EditTextBinding
import app.binding.NumberInputBinding
import app.binding.PickerBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.litzmo.smartz.R
import kotlin.math.pow
import tw.com.prinevia.bikonnect2.utils.view.AlertDialogFragment

object DialogFactory {

    /**
     * 创建一个AlertDialogFragment
     *
     * @param title dialog标题
     * @param message dialog信息
     * @param positiveBtnTxt 正向按钮名称
     * @param positiveClickLis 正向按钮点击事件
     * @param negativeBtnTxt 负向按钮名称
     * @param negativeClickLis 负向按钮点击事件
     * @param isCancelOnTouchOutside 点击外面是否消失
     * @return AlertDialogFragment
     */
    fun createDialog(
        title: String?,
        message: String?,
        positiveBtnTxt: String?,
        positiveClickLis: DialogInterface.OnClickListener? = null,
        negativeBtnTxt: String? = null,
        negativeClickLis: DialogInterface.OnClickListener? = null,
        isCancelOnTouchOutside: Boolean = false
    ): AlertDialogFragment {
        // isCancelOnTouchOutside defaults to false, so a tap outside does not dismiss unless the
        // caller asks for it.
        return AlertDialogFragment(
            title = title,
            message = message,
            positiveButtonText = positiveBtnTxt,
            positiveButtonListener = positiveClickLis,
            negativeButtonText = negativeBtnTxt,
            negativeButtonListener = negativeClickLis,
            cancelable = isCancelOnTouchOutside
        )

    }

    /**
     * 创建一个简单的AlertDialogFragment
     *
     * @param title dialog标题
     * @param message dialog信息
     * @param positiveBtnTxt 按钮名称
     * @param positiveClickLis 按钮点击事件
     * @return AlertDialogFragment
     */
    fun createSimpleDialog(
        title: String?,
        message: String?,
        positiveBtnTxt: String?,
        positiveClickLis: DialogInterface.OnClickListener? = null
    ): AlertDialogFragment {
        // This gives a single positive button, with no negative button and no dismissal on outside
        // touch.
        return createDialog(
            title = title,
            message = message,
            positiveBtnTxt = positiveBtnTxt,
            positiveClickLis = positiveClickLis
        )
    }

    /**
     * The confirm form of [createEditDialog] that the settings screens use when leaving with
     * unsaved edits: the same two-button AlertDialogFragment as [createDialog].
     */
    fun createEditDialog(
        title: String?,
        message: String?,
        positiveBtnTxt: String?,
        positiveClickLis: DialogInterface.OnClickListener?,
        negativeBtnTxt: String?,
        negativeClickLis: DialogInterface.OnClickListener?,
        isCancelOnTouchOutside: Boolean
    ): AlertDialogFragment = createDialog(
        title, message, positiveBtnTxt, positiveClickLis, negativeBtnTxt, negativeClickLis,
        isCancelOnTouchOutside
    )

    /**
     * 创建一个编辑框Dialog
     *
     * @param context 上下文
     * @param title dialog标题
     * @param priData dialog待编辑的数据
     * @param hint dialog编辑框文本Hint
     * @param positiveBtnTxt 正向按钮名称
     * @param negativeBtnTxt 负向按钮名称
     * @param successCallback 点击正向按钮时接收输入文本的回调
     * @param inputMaxLength 输入最大长度
     * @return AlertDialog
     */
    fun createEditDialog(
        context: Context,
        title: String?,
        priData: String?,
        hint: String?,
        positiveBtnTxt: String?,
        negativeBtnTxt: String?,
        successCallback: ((String) -> Unit)?,
        inputMaxLength: Int = 0
    ): AlertDialog {

        // The view is inflated without a parent; setView attaches its root below.
        val editDialogBinding = DataBindingUtil.inflate<EditTextBinding>(
            LayoutInflater.from(context),
            R.layout.edit_dialog_view,
            null,
            false
        )
        // This replaces any filters set in the layout. A value of 0 or less leaves the length
        // unlimited.
        if (inputMaxLength > 0) {
            editDialogBinding.fieldInput.filters = arrayOf(InputFilter.LengthFilter(inputMaxLength))
        }
        if (priData != null) {
            editDialogBinding.fieldInput.setText(priData)
        }
        if (hint != null) {
            editDialogBinding.fieldInput.hint = hint
        }
        // Type 0 makes the listener pass inputField's text to successCallback. A null callback is
        // skipped.
        val dialogClickListener = DialogButtonListener(
            type = 0,
            view = editDialogBinding,
            callback = successCallback
        )

        val builder = MaterialAlertDialogBuilder(context).apply {
            setView(editDialogBinding.root)
            // TextUtils.isEmpty treats null and "" alike, so an empty title or button text leaves
            // that part out.
            if (!TextUtils.isEmpty(title)) setTitle(title)
            if (!TextUtils.isEmpty(positiveBtnTxt)) setPositiveButton(
                positiveBtnTxt,
                dialogClickListener
            )
            // With a null listener the negative button only dismisses the dialog.
            if (!TextUtils.isEmpty(negativeBtnTxt)) setNegativeButton(negativeBtnTxt, null)
            // The back key and outside taps do not dismiss this dialog.
            setCancelable(false)
        }

        return builder.create().apply {
            setOnShowListener(DialogShowListener(this, 0))
        }
    }

    /**
     * 创建一个需要选择浮点数值的对话框
     *
     * @param context 用于创建对话框的上下文信息
     * @param title 对话框的标题文本
     * @param priData 初始值，格式应为 ${整数部分}.${小数部分}，例如 0.0 或 2.4
     * @param intRange 整数部分的范围，使用一个键值对表示
     * @param floatRange 小数部分的范围，使用一个键值对表示
     * @param positiveBtnTxt 正向按钮的文本
     * @param negativeBtnTxt 负向按钮的文本
     * @param success 选择完成时的回调函数
     * @return 返回一个 AlertDialogFragment 对象
     */
    fun createFloatPickerDialog(
        context: Context,
        title: String?,
        priData: String?,
        intRange: Pair<Number, Number>,
        floatRange: Pair<Number, Number>,
        positiveBtnTxt: String?,
        negativeBtnTxt: String?,
        success: ((Any?) -> Unit)?
    ): AlertDialogFragment {
        // 将布局文件 float_picker_view.xml 绑定到 NumberInputBinding 对象上
        val numberInputBinding: NumberInputBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.float_picker_view, null, false
        )

        // 解析初始数据
        var floatInit = 0
        // Despite the names, floatInit holds the integer part and intInit holds the fraction
        // digits. They feed floatNumberPicker and intNumberPicker in that order.
        var intInit = 0

        // For "2.4", floatInit = 2 and magnitude = 10, so 24 % 10 gives intInit = 4. Without a dot
        // the fraction stays 0.
        if (priData != null) {
            floatInit = priData.toFloat().toInt()
            val dataNum = priData.split(".")
            if (dataNum.size > 1) {
                val magnitude = 10.0f.pow(dataNum[1].length)
                intInit =
                    (priData.toFloat() * magnitude % magnitude).toInt()
            }

        } else {

            // Without priData, both pickers start at the minimums of their ranges.
            floatInit = intRange.first.toInt()
            intInit = floatRange.first.toInt()
        }


        numberInputBinding.floatNumberPicker.apply {
            // The integer part stops at its bounds, while the fraction picker below wraps around.
            wrapSelectorWheel = false
            // This keeps the picker's inner text field from taking focus, so no keyboard opens and
            // values change only by scrolling.
            descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            minValue = intRange.first.toInt()
            maxValue = intRange.second.toInt()
            value = floatInit
        }

        // 初始化小数部分选择器
        numberInputBinding.intNumberPicker.apply {
            wrapSelectorWheel = true
            descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            minValue = floatRange.first.toInt()
            maxValue = floatRange.second.toInt()
            value = intInit
        }

        // 在 create View 成功后才能初始化 Listener, 因为初始化 Listener 函数内需要依赖于 View 初始化的值
        val onClickListener = PickerClickListener(numberInputBinding, intRange, success, 0)


        return AlertDialogFragment(
            numberInputBinding.root,
            title, positiveBtnTxt, onClickListener, negativeBtnTxt, false, 0
        )
    }

    /**
     * 创建一个选择数值的对话框
     *
     * @param context 用于创建对话框的上下文信息
     * @param title 对话框的标题文本
     * @param selectionList 要选择的数值列表
     * @param index 默认选择的项目索引
     * @param positiveBtnTxt 正向按钮的文本
     * @param negativeBtnTxt 负向按钮的文本
     * @param itemFormat 将选择的数值转换为字符串的回调函数
     * @param picked 当成功选择数值时的回调函数
     * @return 返回一个 AlertDialogFragment 对象
     */
    fun createPickerDialog(
        context: Context,
        title: String?,
        selectionList: List<Any?>,
        index: Int,
        positiveBtnTxt: String?,
        negativeBtnTxt: String?,
        itemFormat: (Any?) -> String,
        picked: (Any?, Any?) -> Unit
    ): AlertDialogFragment {
        // 将布局文件 picker_view.xml 绑定到 PickerBinding 对象上
        val pickerBinding: PickerBinding =
            DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.picker_view, null, false)

        // 初始化选择器
        pickerBinding.valuePicker.apply {
            wrapSelectorWheel = true
            descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            // There is one label per list item, so picker index i shows selectionList[i].
            displayedValues = Array<String>(selectionList.size) { i ->
                itemFormat(selectionList[i])
            }
            minValue = 0
            // An empty selectionList gives maxValue -1, which NumberPicker rejects with
            // IllegalArgumentException.
            maxValue = (selectionList.size - 1)
            // index must lie within 0..selectionList.size - 1.
            value = index
        }

        // 在创建 View 成功后才能初始化 Listener, 因为初始化 Listener 函数内需要依赖于 View 初始化的值
        val onClickListener = PickerClickListener(selectionList, pickerBinding, picked, 1)

        return AlertDialogFragment(
            pickerBinding.root,
            title, positiveBtnTxt, onClickListener, negativeBtnTxt, false, 0
        )
    }

}
