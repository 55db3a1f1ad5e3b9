package app.media

import app.database.KeyedOpenHelper
import app.events.SdkCallbackHandler
import androidx.sqlite.db.SupportSQLiteOpenHelper as OpenHelper
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration as OpenHelperConfig
import androidx.sqlite.db.SupportSQLiteOpenHelper.Factory as OpenHelperFactory

/**
 * The meaning of first and second depends on kind, and each constructor fixes kind for the life of
 * the object. Methods cast the two fields to the types their kind stores, so calling a method
 * meant for another kind fails with a ClassCastException.
 */
// Members that copy library internals moved to ResourceHolderLibraryBranches.kt, with the interfaces they implement.
public class ResourceHolder : OpenHelperFactory {
  @JvmField
  public val kind: Int

  @JvmField
  public var first: Any? = null

  @JvmField
  public var second: Any? = null

  public constructor(second: Any?, first: Any?, kind: Int, flag: Boolean) {
    this.kind = kind
    this.second = second
    this.first = first
  }

  public constructor(kind: Int, first: Any?, second: Any?) {
    this.kind = kind
    this.first = first
    this.second = second
  }

  public constructor(scope: ByteArray) {
    this.kind = 18
    val handler = SdkCallbackHandler(15)
    // The byte array is later passed as the key to every KeyedOpenHelper that create() builds.
    first = scope
    second = handler
  }

  override public fun create(config: OpenHelperConfig): OpenHelper {
    val handler = second as SdkCallbackHandler
    val name = config.name
    val callback = config.callback
    val context = config.context
    val key = first as ByteArray
    return KeyedOpenHelper(context, name, callback, key, handler)
  }
}
