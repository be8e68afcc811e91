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

/**
 * Handles InviteConfigDto as three elements: index 0 is forced_invite, 1 is referral_percentage
 * and 2 is only_first_purchase. Every method here relies on that order.
 */
public final class InviteConfigDto$$serializer implements GeneratedSerializer<InviteConfigDto> {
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
        // The count 3 must equal the number of addElement calls.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.soldavio.embark.account.api.InviteConfigDto", serializer, 3);
        // Each element is optional, so missing keys keep false or 0 instead of failing the decode.
        pluginGeneratedSerialDescriptor.addElement("forced_invite", true);
        pluginGeneratedSerialDescriptor.addElement("referral_percentage", true);
        pluginGeneratedSerialDescriptor.addElement("only_first_purchase", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override // kotlinx.serialization.internal.GeneratedSerializer
    public KSerializer<?>[] childSerializers() {
        BooleanSerializer booleanSerializer = BooleanSerializer.INSTANCE;
        // Serializers are listed in element index order: boolean, int, boolean.
        return new KSerializer[]{booleanSerializer, IntSerializer.INSTANCE, booleanSerializer};
    }

    @Override // kotlinx.serialization.DeserializationStrategy
    public InviteConfigDto deserialize(Decoder decoder) {
        boolean onlyFirstPurchase;
        int referralPercentage;
        boolean forcedInvite;
        int seenFields;
        SerialDescriptor serialDescriptor = getDescriptor();
        CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
        // Sequential decoding reads all three elements in order, so the mask is 7, with every bit
        // set.
        if (beginStructure.decodeSequentially()) {
            boolean decodeBooleanElement = beginStructure.decodeBooleanElement(serialDescriptor, 0);
            int decodeIntElement = beginStructure.decodeIntElement(serialDescriptor, 1);
            onlyFirstPurchase = beginStructure.decodeBooleanElement(serialDescriptor, 2);
            forcedInvite = decodeBooleanElement;
            seenFields = 7;
            referralPercentage = decodeIntElement;
        } else {
            // Each field starts at its default. The mask gains 1, 2 or 4 as forced_invite,
            // referral_percentage or only_first_purchase arrives.
            boolean reading = true;
            onlyFirstPurchase = false;
            int seen = 0;
            boolean decodedForcedInvite = false;
            referralPercentage = 0;
            while (reading) {
                int decodeElementIndex = beginStructure.decodeElementIndex(serialDescriptor);
                // -1 marks the end of the structure
                if (decodeElementIndex == -1) {
                    reading = false;
                } else if (decodeElementIndex == 0) {
                    decodedForcedInvite = beginStructure.decodeBooleanElement(serialDescriptor, 0);
                    seen |= 1;
                } else if (decodeElementIndex == 1) {
                    referralPercentage = beginStructure.decodeIntElement(serialDescriptor, 1);
                    seen |= 2;
                } else if (decodeElementIndex == 2) {
                    onlyFirstPurchase = beginStructure.decodeBooleanElement(serialDescriptor, 2);
                    seen |= 4;
                } else {
                    // Indices beyond 2 abort the decode with UnknownFieldException.
                    throw new UnknownFieldException(decodeElementIndex);
                }
            }
            int seenCopy = seen;
            forcedInvite = decodedForcedInvite;
            seenFields = seenCopy;
        }
        // endStructure comes after the loop sees -1 and before construction.
        beginStructure.endStructure(serialDescriptor);
        // Arguments follow the constructor order, which differs from element order: the percentage
        // comes before both booleans.
        return new InviteConfigDto(seenFields, referralPercentage, forcedInvite, onlyFirstPurchase);
    }

    @Override // kotlinx.serialization.SerializationStrategy
    public void serialize(Encoder encoder, InviteConfigDto value) {
        SerialDescriptor serialDescriptor = getDescriptor();
        CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
        // Fields holding their default value are only written when the format asks for defaults
        if (beginStructure.shouldEncodeElementDefault(serialDescriptor, 0) || value.forcedInvite) {
            beginStructure.encodeBooleanElement(serialDescriptor, 0, value.forcedInvite);
        }
        if (beginStructure.shouldEncodeElementDefault(serialDescriptor, 1) || value.referralPercentage != 0) {
            beginStructure.encodeIntElement(serialDescriptor, 1, value.referralPercentage);
        }
        if (beginStructure.shouldEncodeElementDefault(serialDescriptor, 2) || value.onlyFirstPurchase) {
            beginStructure.encodeBooleanElement(serialDescriptor, 2, value.onlyFirstPurchase);
        }
        beginStructure.endStructure(serialDescriptor);
    }
}
