/*
 * Two values only; MOCK is ordinal 0 and SCAN 1.
 */
package app.scan

/**
 * Scan status shown on the ride page: with MOCK the page is enabled, with SCAN it is disabled.
 */
enum class ScanStatus {
    MOCK,
    SCAN
}
