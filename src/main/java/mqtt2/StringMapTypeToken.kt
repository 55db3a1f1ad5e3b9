/*
 * Subclasses Gson's TypeToken to capture Map<String, String> despite generic type erasure.
 */
package mqtt2

import com.google.gson.reflect.TypeToken

class StringMapTypeToken : TypeToken<Map<String, String>>()
