package tw.com.prinevia.bikonnect2.data

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

// 連網車的設定
@Keep
data class BikeSetting(
    var id: Int = -1,
    @Expose val defense: Defense = Defense()
)
