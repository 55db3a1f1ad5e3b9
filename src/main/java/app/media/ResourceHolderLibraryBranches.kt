/*
 * One class serves many unrelated roles. The constructor that ran chooses the role and records it
 * in kind. Each role keeps its state in the two untyped fields first and second, and each method
 * casts them to its own role's types, so calling a method on a holder built for another role
 * throws ClassCastException. The roles include a grouped recently-used map (obtain, put,
 * evictOldest, toString of kind 1), a multi-producer linked queue (offer, poll, isEmpty, clear), a
 * digest cache, layout sizes for an extended action button, a view-bounds search, emoji spans,
 * camera cleanup and a preferences singleton reached through getInstance.
 */
package app.media

import android.app.Fragment
import android.content.Context
import android.graphics.ImageDecoder
import android.graphics.drawable.AnimatedImageDrawable
import android.os.IBinder
import android.os.Messenger
import android.os.RemoteException
import android.text.Spannable
import android.text.SpannableString
import android.view.View
import android.view.ViewGroup
import app.bitmap.CacheKey
import app.bitmap.LinkedEntry
import app.camera.CameraController
import app.camera.CameraState
import app.camera.ClockFormat
import app.compat.CameraDeviceCompat
import app.concurrent.MlKitBridge
import app.decode.HeaderDecodeListener
import app.delegates.TaggedDelegate
import app.digest.DigestHolder
import app.dispatch2.SettingPreference
import app.dispatch3.NativeLocationProvider
import app.drawable.DrawableResource
import app.emoji.BikeInfoType
import app.emoji.EmojiCallback
import app.emoji.EmojiMetadata
import app.emoji.EmojiSpannable
import app.emoji.UserProfileViewModel
import app.events.SdkHelperFactory
import app.executor.TaskExecutor
import app.fab.FlowCollector
import app.functional.SettingViewModel
import app.futures.ResultCallback
import app.internal.ObjectChecks
import app.messaging.CompatMessenger
import app.nodes.QueueNode
import app.options.DecodeOptions
import app.options.DigestKey
import app.parcel.BoundsCallback
import app.parcel.Gender
import app.pools.ObjectPools
import app.queue.PlainQueue
import app.reactive.Stream
import app.reactive.StreamScheduler
import app.reactive.StreamSource
import app.registry.Registry
import app.registry.RegistryEntry
import app.resources.ResourceUtils
import app.tasks.CompletionListener
import app.tasks.PendingTask
import app.tasks.TaskSource
import app.util.BoundedCache
import app.util.Hex
import app.work.WorkProcessor
import app.work.WorkSpecId
import app.workers.StopWorkTask
import com.google.android.gms.internal.measurement.b0_2
import com.google.android.gms.internal.measurement.n_2
import com.google.android.gms.internal.measurement.p4_2
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import java.io.IOException
import java.util.concurrent.atomic.AtomicReference

// ResourceHolder's constructors and members that no app code reaches, moved here verbatim with the
// class header that named their interfaces: copies of library internals (Glide's grouped map,
// digest keys and animated decoding, Google Sign-In storage, Crashlytics Unity/Flutter detection,
// CameraX camera close, Material's extended FAB sizes, RecyclerView's view bounds check, RxJava
// queues, WorkManager stop-work, emoji2 spans, the Facebook SDK's fragment wrapper, Play services
// measurement and location). They name private, internal or obfuscated members and classes that
// aren't served, so this file stays out of the build (tools/left-out.txt). The app uses only the
// keyed open-helper factory (kind 18) left in ResourceHolder.
public class ResourceHolder : b0_2, FlowCollector, CompletionListener, EmojiCallback, SettingViewModel, PlainQueue, ResultCallback, OpenHelperFactory {
  /**
   * Kind 0, the preferences role: first holds the shared callback from DialogCallback.getInstance
   * and second the value it loaded, which clearPrefs later drops.
   */
  public constructor(context: Context) {
    this.kind = 0
    val callback = DialogCallback.getInstance(context)
    first = callback
    val s = callback.load()
    second = s
    // load() runs before preload(), so second holds the value as it was at construction.
    callback.preload()
  }

  /**
   * Kind 5 wraps a remote binder in whichever messenger type matches its descriptor. Reading the
   * descriptor can itself throw RemoteException.
   */
  @Throws(RemoteException::class)
  public constructor(binder: IBinder) {
    this.kind = 5
    val descriptor = binder.interfaceDescriptor
    // Exactly one of first and second is set, depending on which messenger interface the binder
    // reports. Any other descriptor throws.
    if ("android.os.IMessenger" == descriptor) {
      first = Messenger(binder)
      second = null
    } else if ("com.google.android.gms.iid.IMessengerCompat" == descriptor) {
      second = CompatMessenger(binder)
      first = null
    } else {
      "Invalid interface descriptor: ".plus(descriptor)
      throw RemoteException()
    }
  }

  /**
   * Kind 2 sets up computeDigest's cache in first and its holder pool in second. Kind 16 sets up
   * the linked queue. Any other kind gets the grouped map.
   */
  public constructor(kind: Int) {
    this.kind = kind
    when (kind) {
      2 -> {
        first = BoundedCache(1000L)
        second = ObjectPools.create(10, MlKitBridge(5))
      }
      // first is the producer end, used by offer, and second the consumer end, used by poll. Both
      // start on one empty sentinel node, so isEmpty is true at first.
      16 -> {
        first = AtomicReference<QueueNode>()
        second = AtomicReference<QueueNode>()
        val sentinel = QueueNode()
        (second as AtomicReference<QueueNode>).lazySet(sentinel)
        (first as AtomicReference<QueueNode>).getAndSet(sentinel)
      }
      else -> {
        // The head node of the grouped map's list. toString, and evictOldest walking backwards,
        // stop when they reach it again, and the map keeps a key's group for direct lookup.
        first = LinkedEntry(null)
        second = HashMap<CacheKey, LinkedEntry>()
      }
    }
  }

  public constructor(fragment: androidx.fragment.app.Fragment) {
    this.kind = 12
    // The androidx fragment is stored in first and the platform fragment in second, so the set
    // field shows which type was given.
    first = fragment
  }

  public constructor(fragment: Fragment) {
    this.kind = 12
    second = fragment
  }

  /**
   * Kind 19: first is the registry's RegistryEntry, which may be null given the nullable cast, and
   * second is a BikeInfoType built from name.
   */
  public constructor(name: String) {
    this.kind = 19
    first = Registry.instance.get(RegistryEntry::class.java) as RegistryEntry?
    second = BikeInfoType(name)
  }

  /**
   * Kind 8: enqueueWork pairs first's processor with each work id and runs the result on second's
   * executor.
   */
  public constructor(processor: WorkProcessor, workTaskExecutor: TaskExecutor) {
    this.kind = 8
    first = processor
    second = workTaskExecutor
  }

  /**
   * Kind 13: first names the detected development platform and second its version when one is
   * known. Unity gives ("Unity", its version string), Flutter gives ("Flutter", null), and neither
   * gives (null, null).
   */
  public constructor(client: p4_2) {
    this.kind = 13
    val unityVersion = ResourceUtils.getResourceId(client.c as Context, "com.google.firebase.crashlytics.unity_version", "string")
    val context = client.c as Context
    // A resource id of 0 means the Unity version string is absent.
    if (unityVersion != 0) {
      first = "Unity"
      second = context.resources.getString(unityVersion)
    } else {
      // Flutter apps ship this asset file
      var hasFlutterAssets = false
      if (context.assets != null) {
        // Only the file's presence matters; an IOException means it is not there. When neither
        // Unity nor Flutter is found, both fields stay null.
        try {
          val stream = context.assets.open("flutter_assets/NOTICES.Z")
          stream?.close()
          hasFlutterAssets = true
        } catch (e: IOException) {
        }
      }
      if (hasFlutterAssets) {
        first = "Flutter"
        second = null
      } else {
        first = null
        second = null
      }
    }
  }

  /**
   * Kind 11: first is the bounds callback used by findView and isVisibleInParent, and second is
   * the single Gender both reuse, starting with no flags.
   */
  public constructor(adapter: BoundsCallback) {
    this.kind = 11
    first = adapter
    val gender = Gender()
    gender.flags = 0
    second = gender
  }


  override public fun createLayoutParams(): ViewGroup.LayoutParams {
    val extendedFloatingActionButton = second as ExtendedFloatingActionButton
    // Any non-zero height, including -1 or -2, is passed on as is. For example, I0 = 96 gives
    // params of MATCH_PARENT by 96.
    val height = extendedFloatingActionButton.I0

    // Width is MATCH_PARENT; a height of 0 becomes WRAP_CONTENT.
    return ViewGroup.LayoutParams(-1, if (height == 0) -2 else height)
  }

  /**
   * Runs when a capture session finishes closing. first is that session and second the camera; the
   * result argument is not read.
   */
  override public fun onCleanup(result: Any?) {
    val camera = second as CameraController
    val session = first as ClockFormat
    // first is removed from closingSessions whatever the camera state is.
    camera.closingSessions.remove(session)

    val state = camera.state
    // The device is closed only while closing or releasing, or while reopening after a device
    // error, and only once no session is still closing.
    if (state == CameraState.REOPENING && camera.deviceError != 0 || state == CameraState.CLOSING || state == CameraState.RELEASING) {
      if (camera.isSessionCloseComplete()) {
        val device = camera.cameraDevice
        if (device != null) {
          CameraDeviceCompat.close(device)
          // Clearing the field keeps a later cleanup from closing the same device again.
          camera.cameraDevice = null
        }
      }
    }
  }

  /**
   * Feeds the incoming stream to first's selector and re-emits the source it returns on second's
   * scheduler.
   */
  override public fun apply(t: Any?): Any? {
    val source = t as Stream
    val selected = (first as SettingViewModel).apply(source)
    // A null result from the selector fails here with this message instead of later inside the
    // stream.
    ObjectChecks.requireNonNull(selected, "The selector returned a null ObservableSource")
    // observeOn moves only the downstream delivery onto second's scheduler; the selected source
    // itself runs unchanged.
    return Stream.wrap(selected as StreamSource).observeOn(second as StreamScheduler)
  }

  override public fun measureHeight(): Int {
    val extendedFloatingActionButton = second as ExtendedFloatingActionButton
    val measuredExtendedFabHeight = extendedFloatingActionButton.I0
    // tagWrapper is first's target, the view whose measured height serves as the fallback.
    val tagWrapper: View = (first as TaggedDelegate).target as ExtendedFloatingActionButton
    // -1 is MATCH_PARENT and -2 WRAP_CONTENT. A fixed height is used as is, while 0 or
    // WRAP_CONTENT falls back to the target's measured height.
    if (measuredExtendedFabHeight != -1) {
      return if (measuredExtendedFabHeight != 0 && measuredExtendedFabHeight != -2) measuredExtendedFabHeight else tagWrapper.measuredHeight
    } else if ((extendedFloatingActionButton.parent as? View) == null) {
      return tagWrapper.measuredHeight
    } else {
      val parent = (extendedFloatingActionButton.parent as View)
      val layoutParams = parent.layoutParams
      if (layoutParams != null && layoutParams.height == -2) {
        return tagWrapper.measuredHeight
      } else {
        val verticalPadding = parent.paddingBottom + parent.paddingTop
        val marginLayoutParams = extendedFloatingActionButton.layoutParams as? ViewGroup.MarginLayoutParams
        val verticalMargins = if (marginLayoutParams != null) marginLayoutParams.topMargin + marginLayoutParams.bottomMargin else 0
        // Fills the parent minus its padding and this view's margins. For example, height 200,
        // padding 8+8 and margins 4+4 give 176.
        return parent.height - verticalMargins - verticalPadding
      }
    }
  }

  override public fun measureWidth(): Int {
    val extendedFloatingActionButton = second as ExtendedFloatingActionButton
    val isInView = extendedFloatingActionButton.parent is View
    val delegate = first as TaggedDelegate
    // With no View parent, or below with a parent that wraps its width, the width comes from the
    // delegate instead of from the parent.
    if (!isInView) {
      return delegate.getExtendedFabWidth()
    } else {
      val parent = (extendedFloatingActionButton.parent as View)
      val layoutParams = parent.layoutParams
      // A parent that wraps its content has no fixed size to fill.
      if (layoutParams != null && layoutParams.width == -2) {
        return delegate.getExtendedFabWidth()
      } else {
        val horizontalPadding = parent.paddingRight + parent.paddingLeft
        val marginLayoutParams = extendedFloatingActionButton.layoutParams as? ViewGroup.MarginLayoutParams
        val horizontalMargins = if (marginLayoutParams != null) marginLayoutParams.leftMargin + marginLayoutParams.rightMargin else 0
        // Fills the parent minus its padding and this view's margins. For example, width 300,
        // padding 16+16 and margins 8+8 give 252.
        return parent.width - horizontalMargins - horizontalPadding
      }
    }
  }

  override public fun clear() {
    // Stops as soon as poll() returns null or the queue reports empty.
    while (poll() != null && !isEmpty()) { }
  }


  /**
   * Null until the first addSpan that does not skip creates the spannable.
   */
  override public fun getValue(): Any? = first as EmojiSpannable?

  override public fun addSpan(text: CharSequence, start: Int, end: Int, type: EmojiMetadata): Boolean {
    // Only bit 4 of the flags decides whether a span is set. For example, flags 5 (binary 101)
    // skips, while flags 3 (binary 011) adds a span.
    val value = type.flags
    // Items with bit 4 set get no span, but true is still returned.
    if ((value and 4) > 0) {
      return true
    } else {
      if (first as EmojiSpannable? == null) {
        // The spannable is created once per holder. Spannable text is wrapped as is; other text is
        // copied into a SpannableString.
        first = EmojiSpannable(if (text is Spannable) text else SpannableString(text))
      }

      (second as SdkHelperFactory).javaClass
      // One span object is built from the metadata for each call. It covers start to end with
      // flags 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
      val userProfileViewModel = UserProfileViewModel(type)
      (first as EmojiSpannable).setSpan(userProfileViewModel, start, end, 33)
      return true
    }
  }

  /**
   * Creates a child of first's provider, declares second's name on it with the given value, marks
   * that name as declared in the child's map, and returns the child.
   */
  override public fun f(value: n_2): NativeLocationProvider {
    val req = (first as NativeLocationProvider).createChild()
    val str = second as String
    req.declare(str, value)
    (req.declaredNames as HashMap<String, Boolean>)[str] = true
    return req
  }

  /**
   * Removes first's task source as a key from the map held by second. The task argument is not
   * used.
   */
  override public fun removeListener(task: PendingTask) {
    ((second as p4_2).s as MutableMap<Any?, Any?>).remove(first as TaskSource)
  }

  /**
   * The queue is empty when the consumer end has caught up with the producer end, so both
   * references point to the same node.
   */
  override public fun isEmpty(): Boolean =
    (second as AtomicReference<QueueNode>).get() === (first as AtomicReference<QueueNode>).get()

  public fun findView(x: Int, y: Int, w: Int, h: Int): View? {
    val adapter = first as BoundsCallback
    val parentStart = adapter.getParentStart()
    // The parent's bounds are read once; only the child's bounds change from step to step.
    val parentEnd = adapter.getParentEnd()
    // Scans from x toward y, excluding y: x=0, y=3 checks 0, 1, 2; x=3, y=0 checks 3, 2, 1.
    val step = if (y > x) 1 else -1
    var acceptable: View? = null
    var i = x
    // When x equals y the loop scans nothing, so the result is null.
    while (i != y) {
      val child = adapter.getChildAt(i)
      val childStart = adapter.getChildStart(child)
      val childEnd = adapter.getChildEnd(child)
      // One shared Gender is overwritten for every child.
      val gender = second as Gender
      gender.parentStart = parentStart
      gender.parentEnd = parentEnd
      gender.childStart = childStart
      gender.childEnd = childEnd
      // A zero flag set skips that test. A match on w returns at once; a match on h is kept, and
      // the last one found in scan order wins.
      if (w != 0) {
        gender.flags = w
        if (gender.matches()) {
          return child
        }
      }

      if (h != 0) {
        gender.flags = h
        if (gender.matches()) {
          acceptable = child
        }
      }
      i += step
    }

    return acceptable
  }

  /**
   * Moves the key's group to the front as the most recently used and then takes that group's last
   * value. A new key gets an empty group, so it returns null while the group stays listed.
   */
  public fun obtain(key: CacheKey): Any? {
    val entries = second as HashMap<CacheKey, LinkedEntry>
    var entry = entries.get(key)
    if (entry != null) {
      // The map already holds an equal key, so the lookup key is recycled.
      key.recycle()
    } else {
      entry = LinkedEntry(key)
      entries.put(key, entry)
    }

    // unlink the entry and move it to the front of the list
    val cacheEntry = entry.prev
    cacheEntry.next = entry.next
    entry.next.prev = cacheEntry
    val linked = first as LinkedEntry
    // Relinked just after the head, at the most recently used end that toString starts from.
    entry.prev = linked
    entry.next = linked.next
    entry.next.prev = entry
    entry.prev.next = entry
    // Values leave from the group's end, so within one key the last value put is the first
    // obtained.
    val size = entry.values?.size ?: 0
    return if (size > 0) entry.values!!.removeAt(size - 1) else null
  }

  override public fun getHeightOffset(): Int =
    (second as ExtendedFloatingActionButton).B0

  public fun computeDigest(key: DigestKey): String {
    // The cache is locked only for get and put, not while hashing. Two threads missing the same
    // key may both compute it, and each then stores the same string.
    var result: String? = synchronized(first as BoundedCache) { (first as BoundedCache).get(key) as String? }

    if (result == null) {
      // The holder is borrowed from second's pool, and the finally block returns it even if
      // hashing throws.
      val holder = (second as SettingPreference).acquire() as DigestHolder

      try {
        // The key feeds its bytes into the holder's digest. digest() then returns the hash and
        // resets the MessageDigest for the holder's next use.
        key.updateDigest(holder.messageDigest)
        val digest = holder.messageDigest.digest()
        val buffer = Hex.buffer
        // Each byte becomes two hex digits, high nibble first. For byte 0xAB (-85), 171 ushr 4 =
        // 10 and 171 and 15 = 11. The whole shared buffer becomes the string, so every digest must
        // fill it exactly.
        result = synchronized(buffer) {
          for (index in 0 until digest.size) {
            val b = digest[index]
            val offset = index * 2
            val digits = Hex.digits
            buffer[offset] = digits[(b.toInt() and 255) ushr 4]
            buffer[offset + 1] = digits[b.toInt() and 15]
          }

          String(buffer)
        }
      } finally {
        (second as SettingPreference).release(holder)
      }
    }

    synchronized(first as BoundedCache) {
      (first as BoundedCache).put(key, result)
      // The put also runs after a cache hit and stores the same string again.
      return result!!
    }
  }

  /**
   * Writes the same shared Gender that findView uses, with a fixed flag set, and returns whether
   * the view passes those tests against the parent's bounds.
   */
  public fun isVisibleInParent(view: View): Boolean {
    val adapter = first as BoundsCallback
    val parentStart = adapter.getParentStart()
    val parentEnd = adapter.getParentEnd()
    val childStart = adapter.getChildStart(view)
    val childEnd = adapter.getChildEnd(view)
    val gender = second as Gender
    gender.parentStart = parentStart
    gender.parentEnd = parentEnd
    gender.childStart = childStart
    gender.childEnd = childEnd
    gender.flags = 24579
    return gender.matches()
  }

  /**
   * A known key recycles the lookup key and reuses its group. A new key's group joins at the tail,
   * the least recently used end where evictOldest begins. Values then append: put(k, a) then
   * put(k, b) leaves [a, b], and obtain(k) returns b.
   */
  public fun put(key: CacheKey, value: Any?) {
    val entries = second as HashMap<CacheKey, LinkedEntry>
    var entry = entries.get(key)
    if (entry != null) {
      key.recycle()
    } else {
      // append the new entry at the end of the list
      entry = LinkedEntry(key)
      entry.prev = entry
      val linked = first as LinkedEntry
      entry.prev = linked.prev
      entry.next = linked
      linked.prev = entry
      entry.prev.next = entry
      entries.put(key, entry)
    }

    if (entry.values == null) {
      entry.values = ArrayList()
    }

    entry.values!!.add(value)
  }

  public fun evictOldest(): Any? {
    val linked = first as LinkedEntry
    // Walks backwards from the least recently used group.
    var linkedEntry = linked.prev
    while (true) {
      // Reaching the head again means every group was empty or has been removed, so the result is
      // null.
      if (linkedEntry == linked) {
        return null
      }

      val size = linkedEntry.values?.size ?: 0
      // A non-empty group gives up its newest value and stays listed. Only an emptied group is
      // unlinked and its key recycled.
      val removed = if (size > 0) linkedEntry.values!!.removeAt(size - 1) else null
      if (removed != null) {
        return removed
      }

      // drop the empty entry and its key
      val cacheEntry = linkedEntry.prev
      cacheEntry.next = linkedEntry.next
      linkedEntry.next.prev = cacheEntry
      val entries = second as HashMap<CacheKey, LinkedEntry>
      val entryKey = linkedEntry.key
      entries.remove(entryKey)
      entryKey.recycle()
      // The walk continues from the predecessor, so one call may drop several empty groups before
      // it returns a value.
      linkedEntry = linkedEntry.prev
    }
  }

  override public fun offer(value: Any?): Boolean {
    // Null is refused because poll() returns null to mean empty.
    if (value == null) {
      throw NullPointerException("Null is not a valid element")
    } else {
      val node = QueueNode()
      node.value = value
      // Swapping the producer end first and linking the old node second leaves a short window
      // where the old node has no successor; poll() waits out that window.
      val old = (first as AtomicReference<QueueNode>).getAndSet(node)
      old.lazySet(node)
      // The queue has no bound, so offer never returns false.
      return true
    }
  }

  /**
   * Wraps the work id in a StopWorkTask with first's processor, passing false and extras through
   * unchanged, and runs it on second's executor.
   */
  public fun enqueueWork(workSpecId: WorkSpecId, extras: Int) {
    val wrapper = StopWorkTask(first as WorkProcessor, workSpecId, false, extras)
    (second as TaskExecutor).execute(wrapper)
  }

  /**
   * Reads at the consumer end. The node after the current one holds the next value; that value is
   * taken, and the node becomes the new consumer end.
   */
  override public fun poll(): Any? {
    val queue = second as AtomicReference<QueueNode>
    val top = queue.get() as QueueNode
    val tail = top.get() as QueueNode?

    if (tail != null) {
      val value = tail.value
      // Clearing the value lets the consumed node act as the empty head without keeping the value
      // reachable.
      tail.value = null
      queue.lazySet(tail)
      return value
    } else if (top !== (first as AtomicReference<QueueNode>).get()) {
      // another producer is still linking its node
      var next: QueueNode?
      do {
        // Spins until the producer's lazySet arrives. The producer end having moved shows that a
        // successor is on its way.
        next = top.get() as QueueNode?
      } while (next == null)

      val value = next.value
      next.value = null
      queue.lazySet(next)
      return value
    } else {
      // Both ends are on the same node and it has no successor, so the queue is empty.
      return null
    }
  }

  override public fun getMaxWidth(): Int =
    (second as ExtendedFloatingActionButton).A0

  /**
   * Clears while holding this holder's monitor and the callback's lock. apply() empties the
   * in-memory preferences at once and writes to disk later.
   */
  @Synchronized
  public fun clearPrefs() {
    val callback = first as DialogCallback
    val lock = callback.lock
    lock.lock()
    try {
      callback.preferences.edit().clear().apply()
    } finally {
      lock.unlock()
    }

    // The value loaded at construction no longer matches the cleared preferences, so it is
    // dropped.
    second = null
  }

  override fun toString(): String {
    when (this.kind) {
      1 -> {
        // Walks from the head's next, so groups print from most to least recently used as
        // key:count. An empty map prints "GroupedLinkedMap(  )".
        val sb = StringBuilder("GroupedLinkedMap( ")
        val start = first as LinkedEntry
        var hasEntries = false
        var next = start.next

        while (next != start) {
          sb.append('{')
          sb.append(next.key)
          sb.append(':')
          val values = next.values
          sb.append(if (values != null) values.size else 0)
          sb.append("}, ")
          next = next.next
          hasEntries = true
        }

        if (hasEntries) {
          // Trims the trailing ", ", e.g. "GroupedLinkedMap( {k:2}, {j:0} )".
          sb.delete(sb.length - 2, sb.length)
        }

        return sb.append(" )").toString()
      }
      else -> return super.toString()
    }
  }

  override public fun onError(error: Throwable?) {
  }

  public companion object {
    /**
     * The process-wide preferences holder. It stays null until the first getInstance call, which
     * creates it.
     */
    @JvmField
    public var instance: ResourceHolder? = null

    /**
     * Decodes through a HeaderDecodeListener given the desired width, height and options, and
     * wraps the result as a DrawableResource of kind 2. An unreadable source makes ImageDecoder
     * throw IOException.
     */
    @JvmStatic
    @Throws(IOException::class)
    public fun decodeAnimated(
      source: ImageDecoder.Source,
      desiredWidth: Int,
      desiredHeight: Int,
      config: DecodeOptions,
    ): DrawableResource {
      val drawable = ImageDecoder.decodeDrawable(source,
        HeaderDecodeListener(desiredWidth,
          desiredHeight, config))
      // A decoder that returns a still drawable, for example for a single-frame image, is treated
      // as a failure.
      if (drawable as? AnimatedImageDrawable == null) {
        throw IOException("Received unexpected drawable type for animated image, failing: ${drawable}")
      } else {
        return DrawableResource(2, drawable as AnimatedImageDrawable)
      }
    }

    @JvmStatic
    @Synchronized
    public fun getInstance(context: Context): ResourceHolder {
      // The application context is used so the singleton does not keep an activity alive. The
      // instance is created only on the first call.
      val appContext = context.applicationContext
      // Every later caller gets that same instance, whatever context it passes.
      synchronized(ResourceHolder::class.java) {
        var current = instance
        if (current == null) {
          current = ResourceHolder(appContext)
          instance = current
        }
        return current
      }
    }
  }
}
