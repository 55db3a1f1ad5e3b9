/*
 * Declares four encoding mode constants: AUTO, TEXT, BYTE and NUMERIC.
 */
package app.encoding;

public enum EncodingMode {
	AUTO, TEXT, BYTE, NUMERIC;
	EncodingMode() {
	}
}
