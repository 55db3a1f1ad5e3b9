package app.core

import definition.d_2
import kotlin.reflect.KClass

fun d_2.registerClassFactory(clazz: KClass<*>) {
    val def = b
    val beanDefinition = def.a
    beanDefinition.e = beanDefinition.e + clazz
    // Also indexes the same definition under a key for clazz.
    val key = v1_2.a(clazz, null, def.a.a)
    this.a.d.put(key, def)
}
