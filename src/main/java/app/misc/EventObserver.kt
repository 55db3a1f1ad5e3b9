/*
 * Observer that passes an event's content on only the first time it sees it, marking it handled so
 * that later deliveries are dropped.
 */
package app.misc

import androidx.lifecycle.Observer

class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<OrientationEvent<T>> {
    override fun onChanged(value: OrientationEvent<T>) {
        val content = if(value.handled)
            null // 事件已经被处理过了，不需要再处理
        else{
            value.handled = true // 标记事件已经被处理
            value.orientation // 取出事件中包含的内容
        }
        content?.also(onEventUnhandledContent) // 将事件中包含的值传递出去
    }

}
