/*
 * Serialized form of ApplicationKey; readResolve swaps it back for an ApplicationKey with the same
 * fields.
 */
package app.credentials

import java.io.Serializable

class SerializedAppId(
    @JvmField val token: String?,
    @JvmField val appId: String,
) : Serializable {
    private fun readResolve(): Any {
        return ApplicationKey(token, appId)
    }

    companion object {
        private const val serialVersionUID = -2488473066578201069L
    }
}
