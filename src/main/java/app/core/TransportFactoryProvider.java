/*
 * Provider that, on every get, asks the TransportFactory for a transport named FIREBASE_ML_SDK,
 * with an Encoding and a transformer chosen by the variant fixed at construction; each call builds
 * a new Encoding.
 */
package app.core;

import app.inject.Provider;
import app.runtime.TransportFactory;
import app.transform.EncodingTransformer;
import app.transport.Encoding;

public final class TransportFactoryProvider implements Provider {
    /**
     * Set once in the constructor; it picks the branch that get takes.
     */
    public final int type;
    public final TransportFactory transporter;

    public TransportFactoryProvider(TransportFactory transporter, int variant) {
        this.type = variant;
        this.transporter = transporter;
    }

    @Override
    public final Object get() {
        // Variant 0 gives json with MessageTransformer 3, variant 1 gives proto with
        // MessageTransformer 2, and variant 2 gives json with the shared JSON transformer. Any
        // other value, for example 3 or -1, falls to proto with the shared PROTO transformer.
        switch (this.type) {
            case 0: {
                Encoding transportEncoding = new Encoding("json");
                MessageTransformer transformer = new MessageTransformer(3);
                return this.transporter.create("FIREBASE_ML_SDK", transportEncoding, transformer);
            }
            case 1: {
                Encoding transportEncoding = new Encoding("proto");
                MessageTransformer transformer = new MessageTransformer(2);
                return this.transporter.create("FIREBASE_ML_SDK", transportEncoding, transformer);
            }
            case 2: {
                Encoding transportEncoding = new Encoding("json");
                EncodingTransformer transformer = EncodingTransformer.JSON;
                return this.transporter.create("FIREBASE_ML_SDK", transportEncoding, transformer);
            }
            default: {
                Encoding transportEncoding = new Encoding("proto");
                EncodingTransformer transformer = EncodingTransformer.PROTO;
                return this.transporter.create("FIREBASE_ML_SDK", transportEncoding, transformer);
            }
        }
    }
}
