/*
 * An immutable holder for one integer kind, with no behaviour beyond exposing that value.
 */
package autostart;

/**
 * One entry of the keep-alive service's lists of vendor auto-start and background-protection
 * screens. Only the kind the service passes is kept.
 */
public final class AutoStartEntry {

    public final int kind;

    public AutoStartEntry(int kind) {
        this.kind = kind;
    }
}
