/*
 * Gson-readable page of results: an item array plus its paging information.
 */
package tw.com.prinevia.bikonnect2.data

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
class ApiDataList<T> {
    @Expose
    var data: Array<T>? = null

    @Expose
    var paging: Paging? = null
}
