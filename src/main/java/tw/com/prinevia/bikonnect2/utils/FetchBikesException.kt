/*
 * Unchecked RuntimeException subclass with no message, cause or extra fields.
 */
package tw.com.prinevia.bikonnect2.utils

class FetchBikesException : RuntimeException()
