package app.delegates

/**
 * Points a BLE client at the object that receives its notifications (the connection manager).
 */
class CallbackDelegate(val target: Any)
