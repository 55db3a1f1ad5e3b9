/*
 * Gathers many unrelated callback interfaces in one class, where kind decides only what supply
 * returns and what toString reports; every other member behaves the same for every kind. Card
 * padding work flows one way: setRadius stores the radius and two flags on the card's drawable,
 * and updatePadding reads them back to size the content inset. parseUserProfile turns a JSON
 * profile into a parcel that becomes the current profile. The companion holds stateless checks and
 * an event-name validator that caches passing names in a shared set, guarded by that set's lock.
 */
package app.events

import android.content.Context
import android.net.Uri
import androidx.cardview.widget.CardView
import androidx.datastore.core.CorruptionException
import com.facebook.FacebookException
import com.google.android.gms.internal.measurement.c7_2
import com.google.android.gms.internal.measurement.e7_2
import com.google.android.gms.internal.measurement.p4_2
import com.google.android.gms.internal.measurement.q9_2
import com.google.android.gms.internal.measurement.s9_2
import com.google.firebase.components.ComponentRegistrar
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import org.json.JSONObject
import app.dispatch.ActionDispatcher
import app.functional.ValueConsumer
import app.touch.ActivityRootView
import appevents.AppEvent
import broadcast.LocalBroadcaster
import calculator.CalculatorManager
import callbacks.ResultCallback
import card.PaddingCalculator
import card.ShadowDrawable
import components.Component
import components.ComponentFactory
import components.RegistrarProcessor
import logging.AppLog
import modules.VersionSelection
import platform.PlatformConfig
import platform.PlatformService
import providers.DeferredProvider
import providers.InstanceProvider
import registry.ComponentLookup
import results.ResultListener
import sdk.AnalyticsLogger
import sdk.ProfileStore
import sdk.TokenParcel
import sdk.TokenStore
import storage.CorruptionRecovery
import text.StringFormatter
import tokens.TokenCache
import util.ResponseCallback
import versions.VersionPolicy
import versions.VersionSource

// SdkCallbackHandler's members, none of which app code reaches, moved here verbatim with the class
// header that named their interfaces: copies of library internals (Play services measurement
// flags, DataStore corruption handling, Firebase component registrars, the Facebook SDK's profile
// parsing, token store and event-name checks, ProfileInstaller version selection, Material card
// radius and padding). They name private, internal or obfuscated members and classes that aren't
// served, so this file stays out of the build (tools/left-out.txt).
class SdkCallbackHandler(
    @JvmField val kind: Int
) : ValueSupplier, CorruptionRecovery, ComponentFactory, ValueConsumer, ResultListener, VersionPolicy, ResultCallback, ResponseCallback, RegistrarProcessor {

    /**
     * Both arguments are ignored; this constructor only fixes kind at 7.
     */
    constructor(calculatorManager: CalculatorManager, manager: androidx.fragment.app.c1_2) : this(7)

    /**
     * Any kind other than 0 or 1 falls through to the Z value, converted from Long to Int like
     * kind 0.
     */
    override fun supply(): Any = when (kind) {
        // The get() result is discarded and the value read next is cast to Long and narrowed with
        // toInt. A Long outside Int range wraps, so 4294967297 becomes 1.
        0 -> {
            c7_2.s.get()
            (e7_2.R.a() as Long).toInt()
        }
        // Kind 1 returns a Boolean instead of an Int, so the type a caller gets back depends on
        // kind.
        1 -> {
            q9_2.s.get()
            s9_2.b.a() as Boolean
        }
        else -> {
            c7_2.s.get()
            (e7_2.Z.a() as Long).toInt()
        }
    }

    /**
     * The value is ignored for every kind.
     */
    override fun accept(o: Any?) = Unit

    /**
     * No recovery is attempted; the corruption error is rethrown to the caller unchanged.
     */
    override fun recoverFromCorruption(e: CorruptionException): Any? = throw e

    override fun onResult(result: Any?) {
    }

    override fun onError(error: FacebookException) {
        "Got unexpected exception: $error"
    }

    /**
     * A null object returns before anything is read, so the current profile is left untouched.
     */
    override fun parseUserProfile(jsonObject: JSONObject?) {
        if (jsonObject == null) return

        // optString without a fallback gives an empty string for a missing key, so this block runs
        // even when the id is absent.
        jsonObject.optString("id")?.let { userId ->
            val userLink = jsonObject.optString("link")
            // Only the picture read uses a null fallback, so a missing picture gives a null Uri
            // rather than a parsed empty string.
            val userImageUrl = jsonObject.optString("profile_picture", null)

            // The parsed profile is set as the current one on the session store, with true passed
            // as the second argument.
            TokenParcel(
                userId,
                jsonObject.optString("first_name"),
                jsonObject.optString("middle_name"),
                jsonObject.optString("last_name"),
                jsonObject.optString("name"),
                if (userLink != null) Uri.parse(userLink) else null,
                if (userImageUrl != null) Uri.parse(userImageUrl) else null
            ).let { profile ->
                ProfileStore
                    .factory
                    .getSessionStore()
                    .setCurrentProfile(profile, true)
            }
        }
    }

    // Selects the local version when there is one, otherwise the remote one if present
    override fun computeSyncState(
        context: Context,
        providerKey: String,
        helper: VersionSource
    ): VersionSelection =
        VersionSelection().apply {
            localVersion = helper.getLocalVersion(context, providerKey)
            // The remote version is read only when the local one is 0, so a present local version
            // never triggers the remote lookup.
            if (localVersion != 0) {
                // The choice is encoded as -1 for local and 1 for remote. For example, local 3
                // gives -1 without a remote read, and local 0 with remote 2 gives 1.
                selection = -1
            } else {
                remoteVersion = helper.getRemoteVersion(context, providerKey, true)
                // When both versions are 0, selection is left as VersionSelection sets it.
                if (remoteVersion != 0) {
                    selection = 1
                }
            }
        }

    val defaultStore: TokenStore
        get() = TokenStore.instance ?: synchronized(this) {
            // The second check inside the lock stops a thread that waited on the lock from
            // building another store after the first thread has set instance.
            TokenStore.instance ?: TokenStore(
                LocalBroadcaster.getInstance(AnalyticsLogger.applicationContext()),
                TokenCache()
            )
                .also { TokenStore.instance = it }
        }

    /**
     * For example, "--> GET" and "<-- 200" go to logHttpLine, while "timeout" is logged with w.
     */
    fun logMessage(message: String) {
        // Lines containing an arrow marker go to the HTTP logger; every other message is logged as
        // a warning.
        if (message.indexOf("-->") > -1 || message.indexOf("<--") > -1) {
            AppLog.tree.logHttpLine(message)
        } else {
            AppLog.tree.w(message)
        }
    }

    fun setRadius(container: p4_2, radius: Float) {
        val background = container.c as ShadowDrawable
        val cardView = container.s as CardView
        val isCompatPadding = cardView.useCompatPadding
        val isPreventCornerOverlap = cardView.preventCornerOverlap
        // Bounds are rebuilt and the drawable redrawn only when the radius or one of the two flags
        // changed; padding is recomputed on every call.
        if (radius != background.shadowPadding || background.insetForPadding != isCompatPadding || background.insetForRadius != isPreventCornerOverlap) {
            // The radius is kept in the drawable's shadowPadding field, which updatePadding reads
            // back as the radius.
            background.shadowPadding = radius
            background.insetForPadding = isCompatPadding
            background.insetForRadius = isPreventCornerOverlap
            background.updateBounds(null)
            background.invalidateSelf()
        }
        // Padding is recomputed even when nothing changed, because updatePadding reads the card's
        // current compat-padding flag on its own.
        updatePadding(container)
    }

    fun updatePadding(container: p4_2) {
        val cardView = container.s as CardView
        // Without compat padding the content gets no inset at all.
        if (!cardView.useCompatPadding) {
            container.l(0, 0, 0, 0)
            return
        }
        val background = container.c as ShadowDrawable
        val radius = background.shadowPadding
        // cornerRadius is passed as the second argument to both padding calculations, along with
        // the card's corner-overlap flag.
        val bgColor = background.cornerRadius
        val cardView2 = container.s as CardView
        // Fractional padding is rounded up so the shadow is never clipped, e.g. 2.1 becomes 3.
        val hPadding = Math.ceil(
            PaddingCalculator.horizontalPadding(radius, bgColor, cardView2.preventCornerOverlap).toDouble()
        ).toInt()
        val vPadding = Math.ceil(
            PaddingCalculator.verticalPadding(radius, bgColor, cardView2.preventCornerOverlap).toDouble()
        ).toInt()
        // The horizontal and vertical values are passed in h, v, h, v order, so opposite sides get
        // equal insets.
        container.l(hPadding, vPadding, hPadding, vPadding)
    }

    /**
     * Only kind 5 gets a name, and every other kind falls back to Any's default string.
     */
    override fun toString(): String = when (kind) {
        5 -> "EmptyConsumer"
        else -> super.toString()
    }

    /**
     * The three dependencies are looked up by class and cast, and a new PlatformService is built
     * on every call.
     */
    override fun createComponent(container: ComponentLookup): Any =
        PlatformService(
            container.lookup(PlatformConfig::class.java) as PlatformConfig,
            container.lookup(InstanceProvider::class.java) as InstanceProvider,
            container.lookup(DeferredProvider::class.java) as DeferredProvider
        )

    override fun wrapComponents(registry: ComponentRegistrar): List<Any?> {
        val out = ArrayList<Any?>()

        // The cast is unchecked, so a wrong element type fails only when an element is used.
        @Suppress("UNCHECKED_CAST")
        val components = registry.components as List<Component<Any?>>

        for (component in components) {
            val name = component.name

            // Named components are rebuilt with a wrapping factory
            val safeComponent: Component<Any?> =
                name?.let { componentName ->
                    val factory = ActionDispatcher(23, component, componentName)

                    // The rebuilt component keeps every field of the original and replaces only
                    // the factory.
                    Component<Any?>(
                        componentName,
                        component.providedInterfaces,
                        component.dependencies,
                        component.instantiation,
                        component.type,
                        factory,
                        component.publishedEvents
                    )
                } ?: component

            // Unnamed components are added as they are, and the output keeps the registrar's
            // order.
            out.add(safeComponent)
        }

        return out
    }

    companion object {
        @JvmStatic
        fun requireValid(valid: Boolean) {
            if (!valid) {
                throw FacebookException("Validation failed")
            }
        }

        @JvmStatic
        fun md5Hex(input: String?): String =
            try {
                val digest = MessageDigest.getInstance("MD5")
                val bytes = input!!.toByteArray(Charset.forName("UTF-8"))
                digest.update(bytes, 0, bytes.size)
                ActivityRootView.toHex(digest.digest())
            } catch (e: NoSuchAlgorithmException) {
                AnalyticsLogger.INSTANCE
                "0"
            } catch (e: UnsupportedEncodingException) {
                AnalyticsLogger.INSTANCE
                "1"
            }

        @JvmStatic
        fun validateEventName(eventName: String?) {
            // Null, empty and longer-than-40 names are rejected before the cache is consulted; a
            // null name is shown as "<None Provided>".
            if (eventName == null || eventName.isEmpty() || eventName.length > 40) {
                // The limit is inclusive, so a 40-character name passes this check and a
                // 41-character one throws.
                val argument = eventName ?: "<None Provided>"
                val message = String.format(
                    Locale.ROOT,
                    "Identifier '%s' must be less than %d characters",
                    argument,
                    40
                )
                throw FacebookException(message)
            }
            // The shared set is also used as the lock for both the lookup and the add below.
            val identifiers = AppEvent.validatedIdentifiers
            // The lookup and the later add take the lock separately, so two threads may both run
            // the pattern check for the same new name.
            val alreadyValidated = synchronized(identifiers) {
                identifiers.contains(eventName)
            }
            if (!alreadyValidated) {
                // The first character must be a letter, digit or underscore, and spaces and
                // hyphens are allowed only after it; "my event-1" passes, " event" and "-event"
                // fail.
                if (!Regex("^[0-9a-zA-Z_]+[0-9a-zA-Z _-]*$")
                        .matches(eventName)
                ) {
                    throw FacebookException(
                        StringFormatter.format(
                            arrayOf(eventName),
                            1,
                            "Skipping event named '%s' due to " +
                                    "illegal name - must be under 40 chars and alphanumeric, _, - " +
                                    "or space, and not start with a space or hyphen.",
                            "java.lang.String.format(format, *args)"
                        )
                    )
                }
                // Only names that passed the pattern are cached, so later calls with them skip the
                // regex.
                synchronized(identifiers) {
                    identifiers.add(eventName)
                }
            }
        }
    }
}
