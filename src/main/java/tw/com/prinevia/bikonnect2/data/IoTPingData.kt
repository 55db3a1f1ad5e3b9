package tw.com.prinevia.bikonnect2.data

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * 向 IoT 要裝置狀態，該狀態會隨著 command 更新
 */
@Keep
data class IoTPingData(

        /** 按鈕是否連線正常 */
        @Expose
        @SerializedName("is_connected")
        val isConnect: Boolean = false,

        /** 防盜狀態：true - 已設定、false - 非設定或進入防盜 */
        @Expose
        @SerializedName("is_defense")
        val isDefense: Boolean = false

)
