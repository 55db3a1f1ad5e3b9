/*
 * A read-only contract that exposes one longitude and one latitude as doubles.
 */
package app.geo

/** Anything with a position. */
interface LocationInfo {
    val longitude: Double
    val latitude: Double
}
