/*
 * Converts SubscribeDiscountDto to and from any kotlinx.serialization format as a structure of two
 * optional elements: "discount", a double at index 0, and "quantity", an int at index 1. Decoding
 * records which elements arrived in a bit mask, with bit 1 for discount and bit 2 for quantity,
 * and passes it to the DTO constructor, which fills each absent element with 1.0 or 1. Encoding
 * mirrors this by leaving out values equal to those defaults. The static initializer builds
 * INSTANCE and the descriptor together, so the descriptor always points back at this serializer.
 */
package com.soldavio.embark.account.api;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.DoubleSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;

public final class SubscribeDiscountDto$$serializer implements GeneratedSerializer<SubscribeDiscountDto> {

    public static final SubscribeDiscountDto$$serializer INSTANCE;

    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        SubscribeDiscountDto$$serializer serializer = new SubscribeDiscountDto$$serializer();
        INSTANCE = serializer;
        // The element count of 2 must match the addElement calls that follow. The true flag marks
        // each element optional, which lets input that lacks it decode without error.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.soldavio.embark.account.api.SubscribeDiscountDto", serializer, 2);
        pluginGeneratedSerialDescriptor.addElement("discount", true);
        pluginGeneratedSerialDescriptor.addElement("quantity", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override // kotlinx.serialization.internal.GeneratedSerializer
    public KSerializer<?>[] typeParametersSerializers() {
        return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
    }

    @Override // kotlinx.serialization.internal.GeneratedSerializer
    public KSerializer<?>[] childSerializers() {
        // The order must match the descriptor's indices: double for index 0 and int for index 1.
        return new KSerializer[]{DoubleSerializer.INSTANCE, IntSerializer.INSTANCE};
    }

    @Override // kotlinx.serialization.KSerializer
    public SubscribeDiscountDto deserialize(Decoder decoder) {
        PluginGeneratedSerialDescriptor serialDesc = descriptor;
        CompositeDecoder input = decoder.beginStructure(serialDesc);
        double discount;
        int quantity;
        int seenFields;
        // In sequential mode the format supplies every element in index order, so both are read
        // directly and the mask is set to 3, with both bits on.
        if (input.decodeSequentially()) {
            discount = input.decodeDoubleElement(serialDesc, 0);
            quantity = input.decodeIntElement(serialDesc, 1);
            seenFields = 3;
        } else {
            // These zero placeholders survive only when an element never appears, and then the
            // constructor ignores them because that element's bit is clear.
            discount = 0.0d;
            quantity = 0;
            seenFields = 0;
            boolean reading = true;
            // The loop runs until DECODE_DONE. A repeated index overwrites the earlier value, and
            // any index other than 0 or 1 stops decoding with UnknownFieldException.
            while (reading) {
                int index = input.decodeElementIndex(serialDesc);
                if (index == CompositeDecoder.DECODE_DONE) {
                    reading = false;
                } else if (index == 0) {
                    discount = input.decodeDoubleElement(serialDesc, 0);
                    seenFields |= 1;
                } else if (index == 1) {
                    quantity = input.decodeIntElement(serialDesc, 1);
                    seenFields |= 2;
                } else {
                    throw new UnknownFieldException(index);
                }
            }
        }
        // The DTO is built only after the structure is closed. For example, input carrying only
        // quantity 5 gives mask 2 and yields discount 1.0 and quantity 5.
        input.endStructure(serialDesc);
        return new SubscribeDiscountDto(seenFields, discount, quantity);
    }

    @Override // kotlinx.serialization.KSerializer, kotlinx.serialization.SerializationStrategy
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override // kotlinx.serialization.SerializationStrategy
    public void serialize(Encoder encoder, SubscribeDiscountDto value) {
        PluginGeneratedSerialDescriptor serialDesc = descriptor;
        CompositeEncoder output = encoder.beginStructure(serialDesc);
        // Default values are skipped unless the encoder asks for them.
        if (output.shouldEncodeElementDefault(serialDesc, 0) || Double.compare(value.discount, 1.0d) != 0) {
            output.encodeDoubleElement(serialDesc, 0, value.discount);
        }
        // The same rule applies to quantity: a quantity of 3 is written, but a quantity of 1 is
        // left out.
        if (output.shouldEncodeElementDefault(serialDesc, 1) || value.quantity != 1) {
            output.encodeIntElement(serialDesc, 1, value.quantity);
        }
        output.endStructure(serialDesc);
    }
}
