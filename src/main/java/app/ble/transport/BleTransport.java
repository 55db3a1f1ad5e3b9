/*
 * Declares the operations a transport offers: connect, disconnect and cancel; building requests;
 * sending a command with a byte count; reading responses and their timestamps; and exposing the
 * current session.
 */
package app.ble.transport;

import net.MqttInfoRepository;
import net.TransportRequest;
import net.TransportResponse;
import session.Session;
import stream.DataSink;
import stream.ScanStateParcel;

public interface BleTransport {
    void cancel();
    void connect();
    void disconnect();
    MqttInfoRepository createRequest(boolean enabled);
    Session getSession();
    DataSink sendCommand(TransportRequest request, long byteCount);
    ScanStateParcel readResponse(TransportResponse response);
    long readTimestamp(TransportResponse response);
    void setListener(TransportRequest request);
}
