/*
 * Maps a class to its TypeNameUtil name; BeanDefinition passes it as the joinToString transform.
 */
package definition

import types.TypeNameUtil
import kotlin.reflect.KClass

internal object TypeNameMapper : (KClass<*>) -> String {
    override fun invoke(kc: KClass<*>): String = TypeNameUtil.nameOf(kc)
}
