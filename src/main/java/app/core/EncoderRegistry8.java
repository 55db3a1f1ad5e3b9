/*
 * Singleton Rejector whose reject throws the exception a_2.d builds from the rejected object. At
 * class load it passes two ProtoField descriptors for ProtoMessage, numbered 1 and 2 with default
 * mode, through a_2.q and a_2.A.
 */
package app.core;

import android.support.v4.media.a_2;
import app.encoding.Rejector;

public final class EncoderRegistry8 implements Rejector {
    public static final EncoderRegistry8 INSTANCE = new EncoderRegistry8();

    @Override
    public final void reject(Object object, Object value) {
        throw a_2.d(object);
    }

    static {
        Class<ProtoMessage> clazz = ProtoMessage.class;
        a_2.A(a_2.q(clazz,
                new ProtoField(1, EncodingMode.DEFAULT)));
        a_2.A(a_2.q(clazz,
                new ProtoField(2, EncodingMode.DEFAULT)));
    }
}
