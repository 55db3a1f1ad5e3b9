package app.misc;

import app.bike.dispatch.ActionInvoker;
import data.DataSource;
import app.callbacks.CallbackDispatcher;

/**
 * Plain holder whose three mutable fields stay null until assigned.
 */
public final class SessionHolder {
    public DataSource dataSource;
    public ActionInvoker listener;
    public CallbackDispatcher repository;
}
