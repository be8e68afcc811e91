/*
 * Converts AffiliateCountDto to and from any kotlinx.serialization format through one shared
 * instance and one descriptor, whose elements are the longs "registers" and "total_commission" at
 * indices 0 and 1. Decoding builds a bitmask of the elements it actually read and passes it to the
 * AffiliateCountDto constructor, which uses 0 for each missing bit. Encoding skips an element
 * equal to 0 unless the format asks for defaults. So a value that was left out and a value of 0
 * read back as equal objects.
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
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;

public final class AffiliateCountDto$$serializer implements GeneratedSerializer<AffiliateCountDto> {
    /**
     * Singleton returned by AffiliateCountDto.Companion.serializer(); the descriptor built below
     * also points back to it.
     */
    public static final AffiliateCountDto$$serializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    public KSerializer<?>[] typeParametersSerializers() {
        return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
    }

    @Override // kotlinx.serialization.KSerializer
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        AffiliateCountDto$$serializer serializer = new AffiliateCountDto$$serializer();
        INSTANCE = serializer;
        // The count 2 must match the number of addElement calls, and the call order fixes the
        // indices used by childSerializers, deserialize and serialize. The true flag marks each
        // element optional, so input that lacks it still decodes.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.soldavio.embark.account.api.AffiliateCountDto", serializer, 2);
        pluginGeneratedSerialDescriptor.addElement("registers", true);
        pluginGeneratedSerialDescriptor.addElement("total_commission", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override // kotlinx.serialization.internal.GeneratedSerializer
    public KSerializer<?>[] childSerializers() {
        LongSerializer longSerializer = LongSerializer.INSTANCE;
        // One serializer per element in descriptor order; both elements are longs, so the same
        // instance fills both slots.
        return new KSerializer[]{longSerializer, longSerializer};
    }

    @Override // kotlinx.serialization.DeserializationStrategy
    public AffiliateCountDto deserialize(Decoder decoder) {
        long registers;
        long totalCommission;
        int seenFields;
        SerialDescriptor serialDescriptor = getDescriptor();
        CompositeDecoder input = decoder.beginStructure(serialDescriptor);
        // In sequential mode the format supplies every element in index order, so both are read
        // directly and the mask is 3 (bits 1 and 2), telling the constructor to keep both values.
        if (input.decodeSequentially()) {
            registers = input.decodeLongElement(serialDescriptor, 0);
            totalCommission = input.decodeLongElement(serialDescriptor, 1);
            seenFields = 3;
        } else {
            boolean reading = true;
            totalCommission = 0;
            registers = 0;
            seenFields = 0;
            while (reading) {
                // Elements may arrive in any order or not at all; a repeated index overwrites the
                // earlier value and sets the same bit again.
                int index = input.decodeElementIndex(serialDescriptor);
                if (index == CompositeDecoder.DECODE_DONE) {
                    reading = false;
                } else if (index == 0) {
                    registers = input.decodeLongElement(serialDescriptor, 0);
                    seenFields |= 1;
                } else if (index == 1) {
                    totalCommission = input.decodeLongElement(serialDescriptor, 1);
                    seenFields |= 2;
                } else {
                    // Any index other than 0, 1 or DECODE_DONE stops decoding with an exception.
                    throw new UnknownFieldException(index);
                }
            }
        }
        input.endStructure(serialDescriptor);
        // Example: input holding only "registers": 5 leaves the mask at 1, so the constructor
        // keeps 5 and sets totalCommission to 0.
        return new AffiliateCountDto(seenFields, registers, totalCommission);
    }

    @Override // kotlinx.serialization.SerializationStrategy
    public void serialize(Encoder encoder, AffiliateCountDto value) {
        SerialDescriptor serialDescriptor = getDescriptor();
        CompositeEncoder output = encoder.beginStructure(serialDescriptor);
        // Fields holding their default value are only written when the format asks for defaults
        if (output.shouldEncodeElementDefault(serialDescriptor, 0) || value.registers != 0L) {
            output.encodeLongElement(serialDescriptor, 0, value.registers);
        }
        if (output.shouldEncodeElementDefault(serialDescriptor, 1) || value.totalCommission != 0L) {
            output.encodeLongElement(serialDescriptor, 1, value.totalCommission);
        }
        output.endStructure(serialDescriptor);
    }
}
