/*
 * Bundles unrelated callbacks behind two shared fields. Each constructor puts a different object
 * in host and a flag in busy, and each method casts host to the one type it needs, so an instance
 * only serves the methods that match its constructor. appendIndex joins numbers into a
 * StringBuilder, and onApplyWindowInsets applies window insets to a bottom sheet's padding and
 * margins. The menu methods relay to a MenuHost, isRtlText judges text direction, and
 * dispatchSafely runs or queues releases. Depending on the method, busy acts as a first-item flag,
 * an option, a default or a reentry guard.
 */
package app.camera.capture

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.ActionMenuView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.util.concurrent.Executor

class ViewCallback : MenuCallback, SheetCallback, InsetsCallback {

    val host: Any?
    var busy: Boolean = false

    constructor(host: Any?) {
        this.host = host
    }

    constructor() {
        // Main-looper Handler to which dispatchSafely posts message 1 carrying the command.
        host = Handler(Looper.getMainLooper(), MessageCallback(1))
    }

    constructor(executor: Executor) {
        val quirks = QuirkRegistry.quirks
        if (quirks.c(ExecutorQuirk::class.java) != null) {
            ExecutorWrapper(executor)
        }
        host = quirks
        busy = quirks.b(TargetQuirk::class.java)
    }

    constructor(options: StoreOptions) {
        busy = false
        host = StateStore()
    }

    /**
     * Delegates to the Any? constructor, so the non-null algorithm becomes host and makes
     * isRtlText scan; busy is then its fallback answer.
     */
    constructor(algorithm: DirectionAlgorithm, busy: Boolean) : this(algorithm) {
        this.busy = busy
    }

    constructor(diff: Diff, busy: Boolean) {
        host = diff
        this.busy = busy
    }

    constructor(builder: StringBuilder) {
        host = builder
        // Starts true so the first appendIndex writes no separator: 3, 5, 8 give "3, 5, 8".
        busy = true
    }

    constructor(sheet: BottomSheetBehavior<*>, busy: Boolean) {
        host = sheet
        this.busy = busy
    }

    override fun appendIndex(index: ElementSource, value: Int) {
        val sb = host as StringBuilder
        if (busy) {
            busy = false
        } else {
            sb.append(", ")
        }
        sb.append(value)
    }

    override fun onApplyWindowInsets(target: View, params: InsetsSnapshot, gap: InitialPadding): InsetsSnapshot {
        val impl = params.impl
        val systemInsets = impl.insetsFor(7)
        val gestureInsets = impl.insetsFor(32)
        val sheet = host as BottomSheetBehavior<*>
        sheet.t0 = systemInsets.top
        val rtl = ViewDirection.isRtl(target)
        var paddingBottom = target.paddingBottom
        var paddingLeft = target.paddingLeft
        var paddingRight = target.paddingRight
        if (sheet.l0) {
            val bottomInset = params.bottomInset()
            sheet.s0 = bottomInset
            paddingBottom = bottomInset + gap.bottom
        }
        if (sheet.m0) {
            // With start gap 16 and left inset 24 in left-to-right layout, paddingLeft becomes 40;
            // right-to-left layout uses the end gap instead.
            paddingLeft = (if (rtl) gap.end else gap.start) + systemInsets.left
        }
        if (sheet.n0) {
            paddingRight = (if (rtl) gap.start else gap.end) + systemInsets.right
        }
        val margin = target.layoutParams as ViewGroup.MarginLayoutParams
        var changed = false
        if (sheet.p0 && margin.leftMargin != systemInsets.left) {
            margin.leftMargin = systemInsets.left
            changed = true
        }
        if (sheet.q0 && margin.rightMargin != systemInsets.right) {
            margin.rightMargin = systemInsets.right
            changed = true
        }
        if (sheet.r0 && margin.topMargin != systemInsets.top) {
            margin.topMargin = systemInsets.top
            changed = true
        }
        // Assigning layout params requests a new layout, so it happens only when a margin really
        // changed.
        if (changed) {
            target.layoutParams = margin
        }
        target.setPadding(paddingLeft, target.paddingTop, paddingRight, paddingBottom)
        val handleGestures = busy
        if (handleGestures) {
            sheet.Y = gestureInsets.bottom
        }
        if (sheet.l0 || handleGestures) {
            sheet.Q()
        }
        return params
    }

    override fun onMenuOpened(menu: MenuModel): Boolean {
        (host as MenuHost).windowCallback.onMenuOpened(108, menu)
        return true
    }

    override fun onCloseMenu(menu: MenuModel, flag: Boolean) {
        // busy guards reentry: if closing the popup or notifying the window callback leads back
        // here, the nested call returns at once.
        if (busy) {
            return
        }
        busy = true
        val menuHost = host as MenuHost
        val menuView: ActionMenuView? = menuHost.toolbarHolder.a.c
        if (menuView != null) {
            val presenter = menuView.t0
            if (presenter != null) {
                presenter.c()
                val popup = presenter.r0
                if (popup != null && popup.isShowing()) {
                    popup.popupWindow.dismiss()
                }
            }
        }
        menuHost.windowCallback.onPanelClosed(108, menu)
        busy = false
    }

    fun isBusy(): Boolean = busy

    // Scans the first characters: strong RTL gives true, strong LTR false, otherwise the flag decides.
    fun isRtlText(text: CharSequence?, index: Int): Boolean {
        // Requires 0 <= index <= text.length; index is how many leading characters are examined.
        if (text == null || index < 0 || text.length - index < 0) {
            throw IllegalArgumentException()
        }
        if (host == null) {
            return isBusy()
        }
        var state = 2
        for (i in 0 until index) {
            // The scan stops at the first character with strong or embedding/override direction,
            // and all others leave state at 2: "ab" gives false, a leading Hebrew letter gives
            // true, and digits alone or index 0 fall back to busy.
            if (state != 2) break
            when (Character.getDirectionality(text[i]).toInt()) {
                0 -> state = 1
                1, 2 -> state = 0
                14, 15 -> state = 1
                16, 17 -> state = 0
                else -> state = 2
            }
        }
        return if (state != 0) {
            if (state != 1) isBusy() else false
        } else true
    }

    // Releases inline unless already releasing or forced; otherwise defers to the handler.
    @Synchronized
    fun dispatchSafely(command: Releasable, wait: Boolean) {
        // Monitor locks are reentrant, so a release() that calls back on the same thread finds
        // busy true and is queued as message 1 instead of recursing.
        if (busy || wait) {
            (host as Handler)
                .obtainMessage(1, command)
                .sendToTarget()
        } else {
            busy = true
            command.release()
            busy = false
        }
    }
}
