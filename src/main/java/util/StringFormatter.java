/*
 * Wraps the owner class, property name, JVM signature and flags in a Kotlin mutable one-argument
 * property reference, and passes it through Kotlin's Reflection factory so the caller gets a
 * KProperty.
 */
package util;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 * Builds the property references that the Java settings objects hand to their preference
 * delegates.
 */
public final class StringFormatter {
    private StringFormatter() {
    }

    public static KProperty propertyReference(Class<?> owner, String name, String signature, int flags) {
        return Reflection.mutableProperty1(new MutablePropertyReference1Impl(owner, name, signature, flags));
    }
}
