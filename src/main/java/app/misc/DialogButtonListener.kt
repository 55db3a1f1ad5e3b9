/*
 * Click listener that acts according to type and ignores which button was pressed.
 */
package app.misc

import android.content.DialogInterface
import app.binding.EditTextBinding
import tw.com.prinevia.bikonnect2.ui.home.activity.detail.AutoRecordDetailActivity

// 根据参数类型创造不同的按钮点击监听器
class DialogButtonListener(val type: Int, val view: Any?, val callback: Any?) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (type) {
            // Type 0 needs an EditTextBinding view and a (String) -> Unit callback; any other type
            // needs an AutoRecordDetailActivity view and a String id, or the casts throw.
            0 -> {
                // 传递editText数据给回调函数
                val editDialogBinding = view as EditTextBinding
                val resultText = editDialogBinding.fieldInput.text.toString()
                (callback as ((String) -> Unit)?)?.invoke(resultText)
            }
            else -> {
                // 传递id参数给deleteAutoRecord方法
                (view as AutoRecordDetailActivity).viewModel.deleteAutoRecord(callback as String)
            }
        }

    }
}
