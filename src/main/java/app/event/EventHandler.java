/*
 * Declares an abstract BaseHandler subtype whose single abstract method takes a ValueConsumer.
 */
package app.event;

import core.BaseHandler;

import app.functional.ValueConsumer;

public abstract class EventHandler extends BaseHandler {
    public abstract void handleEvent(ValueConsumer valueConsumer);
}
