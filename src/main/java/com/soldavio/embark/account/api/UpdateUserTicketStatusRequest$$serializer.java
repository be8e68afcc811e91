/*
 * Converts UpdateUserTicketStatusRequest to and from a kotlinx.serialization structure of two
 * required elements: "id", a long at index 0, and "status", an int at index 1. Decoding records
 * which elements arrived in a bit mask and passes it to the request constructor, which throws a
 * missing-field error unless both bits are set. Encoding always writes both values and never skips
 * a default. The static initializer sets up INSTANCE and the descriptor once, and every call
 * shares them.
 */
package com.soldavio.embark.account.api;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;

public final class UpdateUserTicketStatusRequest$$serializer implements GeneratedSerializer<UpdateUserTicketStatusRequest> {

    public static final UpdateUserTicketStatusRequest$$serializer INSTANCE;

    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        UpdateUserTicketStatusRequest$$serializer serializer = new UpdateUserTicketStatusRequest$$serializer();
        INSTANCE = serializer;
        // The false flag marks both elements as required. The constructor passes this descriptor
        // to the missing-field error when either element is absent.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.soldavio.embark.account.api.UpdateUserTicketStatusRequest", serializer, 2);
        pluginGeneratedSerialDescriptor.addElement("id", false);
        pluginGeneratedSerialDescriptor.addElement("status", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override // kotlinx.serialization.internal.GeneratedSerializer
    public KSerializer<?>[] typeParametersSerializers() {
        return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
    }

    @Override // kotlinx.serialization.internal.GeneratedSerializer
    public KSerializer<?>[] childSerializers() {
        // The order must match the indices: long for id and int for status.
        return new KSerializer[]{LongSerializer.INSTANCE, IntSerializer.INSTANCE};
    }

    @Override // kotlinx.serialization.KSerializer
    public UpdateUserTicketStatusRequest deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor serialDesc = descriptor;
        CompositeDecoder input = decoder.beginStructure(serialDesc);
        long id;
        int status;
        int seenFields;
        // Sequential formats supply both elements in order, so the mask is set to 3 without
        // checking.
        if (input.decodeSequentially()) {
            id = input.decodeLongElement(serialDesc, 0);
            status = input.decodeIntElement(serialDesc, 1);
            seenFields = 3;
        } else {
            id = 0L;
            status = 0;
            seenFields = 0;
            boolean reading = true;
            // The loop runs until DECODE_DONE. A later duplicate overwrites the earlier value, and
            // an index other than 0 or 1 throws UnknownFieldException.
            while (reading) {
                int index = input.decodeElementIndex(serialDesc);
                if (index == CompositeDecoder.DECODE_DONE) {
                    reading = false;
                } else if (index == 0) {
                    id = input.decodeLongElement(serialDesc, 0);
                    seenFields |= 1;
                } else if (index == 1) {
                    status = input.decodeIntElement(serialDesc, 1);
                    seenFields |= 2;
                } else {
                    throw new UnknownFieldException(index);
                }
            }
        }
        input.endStructure(serialDesc);
        // Arguments go in constructor order (mask, status, id), not in element order. For example,
        // input with only id 9 gives mask 1, and the constructor throws because bit 2 is missing.
        return new UpdateUserTicketStatusRequest(seenFields, status, id);
    }

    @Override // kotlinx.serialization.KSerializer, kotlinx.serialization.SerializationStrategy
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override // kotlinx.serialization.SerializationStrategy
    public void serialize(Encoder encoder, UpdateUserTicketStatusRequest value) {
        PluginGeneratedSerialDescriptor serialDesc = descriptor;
        CompositeEncoder output = encoder.beginStructure(serialDesc);
        // There is no shouldEncodeElementDefault check here because neither element has a default,
        // so both are always written.
        output.encodeLongElement(serialDesc, 0, value.id);
        output.encodeIntElement(serialDesc, 1, value.status);
        output.endStructure(serialDesc);
    }
}
