/*
 * Converts InviteConfigDto to and from kotlinx.serialization formats through one shared instance.
 * Its descriptor lists "forced_invite", "referral_percentage" and "only_first_purchase" as
 * optional elements 0, 1 and 2. Decoding sets bits 1, 2 and 4 of a mask for the elements it read,
 * and the InviteConfigDto constructor puts false or 0 in each field whose bit is missing. Encoding
 * leaves out any element at false or 0 unless the format wants defaults. The constructor takes its
 * arguments in a different order from the elements, so edits here must keep those positions
 * aligned.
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
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;

public final class InviteConfigDto$$serializer implements GeneratedSerializer<InviteConfigDto> {
    /**
     * Singleton returned by InviteConfigDto.Companion.serializer().
     */
    public static final InviteConfigDto$$serializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    public KSerializer<?>[] typeParametersSerializers() {
        return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
    }

    @Override // kotlinx.serialization.KSerializer
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        InviteConfigDto$$serializer serializer = new InviteConfigDto$$serializer();
        INSTANCE = serializer;
        // The count 3 must equal the number of addElement calls; the indices follow call order and
        // are shared by childSerializers, deserialize and serialize.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.soldavio.embark.account.api.InviteConfigDto", serializer, 3);
        pluginGeneratedSerialDescriptor.addElement("forced_invite", true);
        pluginGeneratedSerialDescriptor.addElement("referral_percentage", true);
        pluginGeneratedSerialDescriptor.addElement("only_first_purchase", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override // kotlinx.serialization.internal.GeneratedSerializer
    public KSerializer<?>[] childSerializers() {
        BooleanSerializer booleanSerializer = BooleanSerializer.INSTANCE;
        // Element types in descriptor order are boolean, int and boolean; the boolean serializer
        // is reused for indices 0 and 2.
        return new KSerializer[]{booleanSerializer, IntSerializer.INSTANCE, booleanSerializer};
    }

    @Override // kotlinx.serialization.DeserializationStrategy
    public InviteConfigDto deserialize(Decoder decoder) {
        boolean onlyFirstPurchase;
        int referralPercentage;
        boolean forcedInvite;
        int seenFields;
        SerialDescriptor serialDescriptor = getDescriptor();
        CompositeDecoder input = decoder.beginStructure(serialDescriptor);
        // Sequential decoding reads all three elements in index order and marks them all present
        // with mask 7 (1 | 2 | 4).
        if (input.decodeSequentially()) {
            forcedInvite = input.decodeBooleanElement(serialDescriptor, 0);
            referralPercentage = input.decodeIntElement(serialDescriptor, 1);
            onlyFirstPurchase = input.decodeBooleanElement(serialDescriptor, 2);
            seenFields = 7;
        } else {
            boolean reading = true;
            onlyFirstPurchase = false;
            seenFields = 0;
            forcedInvite = false;
            referralPercentage = 0;
            while (reading) {
                // Keys may come in any order; each branch stores its value and sets its own bit,
                // and DECODE_DONE ends the loop.
                int index = input.decodeElementIndex(serialDescriptor);
                if (index == CompositeDecoder.DECODE_DONE) {
                    reading = false;
                } else if (index == 0) {
                    forcedInvite = input.decodeBooleanElement(serialDescriptor, 0);
                    seenFields |= 1;
                } else if (index == 1) {
                    referralPercentage = input.decodeIntElement(serialDescriptor, 1);
                    seenFields |= 2;
                } else if (index == 2) {
                    onlyFirstPurchase = input.decodeBooleanElement(serialDescriptor, 2);
                    seenFields |= 4;
                } else {
                    // An index outside 0 to 2 aborts decoding with an exception.
                    throw new UnknownFieldException(index);
                }
            }
        }
        // endStructure comes after the loop sees DECODE_DONE and before construction.
        input.endStructure(serialDescriptor);
        // The arguments go mask, referralPercentage, forcedInvite, onlyFirstPurchase. Example:
        // input with only "referral_percentage": 10 gives mask 2, so the object has forcedInvite
        // false, referralPercentage 10 and onlyFirstPurchase false.
        return new InviteConfigDto(seenFields, referralPercentage, forcedInvite, onlyFirstPurchase);
    }

    @Override // kotlinx.serialization.SerializationStrategy
    public void serialize(Encoder encoder, InviteConfigDto value) {
        SerialDescriptor serialDescriptor = getDescriptor();
        CompositeEncoder output = encoder.beginStructure(serialDescriptor);
        // Fields holding their default value are only written when the format asks for defaults
        if (output.shouldEncodeElementDefault(serialDescriptor, 0) || value.forcedInvite) {
            output.encodeBooleanElement(serialDescriptor, 0, value.forcedInvite);
        }
        // A percentage of 0 counts as the default and is omitted; any non-zero value, negative
        // ones included, is written.
        if (output.shouldEncodeElementDefault(serialDescriptor, 1) || value.referralPercentage != 0) {
            output.encodeIntElement(serialDescriptor, 1, value.referralPercentage);
        }
        if (output.shouldEncodeElementDefault(serialDescriptor, 2) || value.onlyFirstPurchase) {
            output.encodeBooleanElement(serialDescriptor, 2, value.onlyFirstPurchase);
        }
        output.endStructure(serialDescriptor);
    }
}
