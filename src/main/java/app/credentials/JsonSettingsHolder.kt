package app.credentials

import java.io.Serializable

class JsonSettingsHolder(
    @JvmField val jsonString: String,
    @JvmField val enabled: Boolean,
    @JvmField val verified: Boolean,
    @JvmField val label: String?,
) : Serializable {
    private fun readResolve(): Any {
        // Read only so that the class is initialized before it is constructed
        LegacyCredentials.shared
        // Deserializing yields a LegacyCredentials, never this holder.
        return LegacyCredentials(jsonString, enabled, verified, label)
    }

    companion object {
        /**
         * Changing this value makes streams written earlier fail to deserialize.
         */
        private const val serialVersionUID: Long = 20160803001
    }
}
