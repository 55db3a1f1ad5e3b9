/*
 * Holds an application id with an optional token and treats an empty token as null. Java
 * serialization writes a SerializedAppId instead, and reading that back builds an equal key.
 */
package app.credentials

import java.io.Serializable
import com.facebook.internal.Utility as CommonUtils

class ApplicationKey(token: String?, @JvmField val applicationId: String) : Serializable {
    @JvmField
    val token = if (CommonUtils.isNullOrEmpty(token)) null else token

    private fun writeReplace(): Any {
        return SerializedAppId(token, applicationId)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is ApplicationKey) return false
        return CommonUtils.areObjectsEqual(other.token, token) &&
                other.applicationId == applicationId
    }

    override fun hashCode(): Int {
        // A null token adds 0, so a key without a token hashes to its applicationId hash alone.
        return (token?.hashCode() ?: 0) xor applicationId.hashCode()
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}
