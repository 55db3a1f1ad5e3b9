/*
 * Maps request fields to their API names, for example NAME to nickname; toString returns that
 * name, so a field can go straight into a string.
 */
package errors

/**
 * A request field that a validation error can name; value is its name in the API.
 */
enum class FieldType(val value: String) {
    EMAIL("email"),
    PASSWORD("password"),
    NAME("nickname"),
    CODE("code"),
    GENDER("gender"),
    BIRTHDAY("birthday"),
    HEIGHT("height"),
    WEIGHT("weight"),
    COUNTRY("country");

    override fun toString() = value

    companion object {
        /**
         * entries lists the constants in declaration order, with EMAIL first.
         */
        fun all() = entries
    }
}
