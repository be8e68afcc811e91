/*
 * Converts CheckUserData to and from kotlinx.serialization formats through one shared instance,
 * whose descriptor has a single optional boolean element named "exist". Decoding records in a
 * bitmask whether "exist" was read and passes that mask to the CheckUserData constructor, which
 * treats an absent value as false. Encoding writes "exist" only when it is true or the format asks
 * for defaults. So false and a missing key read back as the same object.
 */
package com.soldavio.embark.account.api;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;

public final class CheckUserData$$serializer implements GeneratedSerializer<CheckUserData> {
    /**
     * Singleton handed out by CheckUserData.Companion.serializer().
     */
    public static final CheckUserData$$serializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    public KSerializer<?>[] typeParametersSerializers() {
        return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
    }

    @Override // kotlinx.serialization.KSerializer
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        CheckUserData$$serializer serializer = new CheckUserData$$serializer();
        INSTANCE = serializer;
        // The element count 1 matches the single addElement call; the optional flag lets input
        // omit "exist" entirely.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.soldavio.embark.account.api.CheckUserData", serializer, 1);
        pluginGeneratedSerialDescriptor.addElement("exist", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override // kotlinx.serialization.internal.GeneratedSerializer
    public KSerializer<?>[] childSerializers() {
        // Element 0 is read and written as a boolean; the array order must follow the descriptor's
        // indices.
        return new KSerializer[]{BooleanSerializer.INSTANCE};
    }

    @Override // kotlinx.serialization.DeserializationStrategy
    public CheckUserData deserialize(Decoder decoder) {
        boolean exist;
        int seenFields;
        SerialDescriptor serialDescriptor = getDescriptor();
        CompositeDecoder input = decoder.beginStructure(serialDescriptor);
        // Sequential formats supply the element in order, so it is read once and the mask is set
        // to 1 to keep it.
        if (input.decodeSequentially()) {
            exist = input.decodeBooleanElement(serialDescriptor, 0);
            seenFields = 1;
        } else {
            boolean reading = true;
            exist = false;
            seenFields = 0;
            while (reading) {
                // Reads indices until DECODE_DONE; an empty structure leaves exist false and the
                // mask 0.
                int index = input.decodeElementIndex(serialDescriptor);
                if (index == CompositeDecoder.DECODE_DONE) {
                    reading = false;
                } else if (index == 0) {
                    exist = input.decodeBooleanElement(serialDescriptor, 0);
                    seenFields |= 1;
                } else {
                    // Any index other than 0 makes decoding fail instead of being ignored.
                    throw new UnknownFieldException(index);
                }
            }
        }
        // endStructure runs after the loop stops on DECODE_DONE, before the object is built.
        input.endStructure(serialDescriptor);
        // With mask 0 the constructor ignores the exist argument and stores false.
        return new CheckUserData(seenFields, exist);
    }

    @Override // kotlinx.serialization.SerializationStrategy
    public void serialize(Encoder encoder, CheckUserData value) {
        SerialDescriptor serialDescriptor = getDescriptor();
        CompositeEncoder output = encoder.beginStructure(serialDescriptor);
        // The field is only written when set or when the format asks for defaults
        if (output.shouldEncodeElementDefault(serialDescriptor, 0) || value.exist) {
            output.encodeBooleanElement(serialDescriptor, 0, value.exist);
        }
        output.endStructure(serialDescriptor);
    }
}
