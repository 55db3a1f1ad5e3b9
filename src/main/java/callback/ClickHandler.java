/*
 * One callback serves all generated click listeners, and the int tells their sources apart.
 */
package callback;

/** Receives the clicks of a binding's generated listeners, by the listener's source id. */
public interface ClickHandler {
    void onClick(int sourceId);
}
