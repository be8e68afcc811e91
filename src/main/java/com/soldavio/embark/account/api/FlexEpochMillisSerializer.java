/*
 * Reads a timestamp field that may arrive as seconds, milliseconds, a numeric string or a
 * date-time string, and returns epoch milliseconds as a long. JSON input goes through a cascade: a
 * number literal, then a trimmed numeric string, then three date-time parsers tried in turn.
 * Non-primitive, blank or unparseable input gives 0 instead of an error. Non-JSON decoders read a
 * plain long. Numeric results pass through normalizeEpoch, while parsed date-times are already in
 * milliseconds, and encoding writes the long unchanged.
 */
package com.soldavio.embark.account.api;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.regex.Pattern;

import kotlin.text.StringsKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.json.JsonDecoder;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonPrimitive;
import kotlinx.serialization.json.internal.JsonDecodingException;

public final class FlexEpochMillisSerializer implements KSerializer<Long> {
    public static final FlexEpochMillisSerializer INSTANCE = new FlexEpochMillisSerializer();
    /**
     * Declares the value as a primitive long, so formats and schemas see an ordinary long field.
     */
    public static final SerialDescriptor descriptor = SerialDescriptorsKt.PrimitiveSerialDescriptor("FlexEpochMillis", PrimitiveKind.LONG.INSTANCE);

    // Values below 10^12 are taken as seconds and scaled to milliseconds
    public static long normalizeEpoch(long epoch) {
        // Zero and negative values become 0. Example: 1700000000 is below the threshold and
        // becomes 1700000000000, while 1700000000000 is returned unchanged. The multiplication
        // cannot overflow, because its input is under 10^12.
        if (epoch <= 0) {
            return 0;
        }
        if (epoch < 1000000000000L) {
            return epoch * 1000;
        }
        return epoch;
    }

    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override // kotlinx.serialization.DeserializationStrategy
    public Long deserialize(Decoder decoder) {
        // Only a JSON decoder exposes the raw element; other formats read a long directly and skip
        // all string handling.
        JsonDecoder jsonDecoder = decoder instanceof JsonDecoder ? (JsonDecoder) decoder : null;
        if (jsonDecoder == null) {
            return normalizeEpoch(decoder.decodeLong());
        }
        JsonElement element = jsonDecoder.decodeJsonElement();
        JsonPrimitive primitive = element instanceof JsonPrimitive ? (JsonPrimitive) element : null;
        // Objects, arrays and any other non-primitive element map to 0 rather than failing.
        if (primitive == null) {
            return 0L;
        }
        Number number = null;
        try {
            // A null result and a caught exception both leave number null, which sends the content
            // on to text parsing.
            number = JsonElementKt.getLongOrNull(primitive);
        } catch (JsonDecodingException e) {
            // not a plain numeric literal, fall through to text parsing
        }
        if (number != null) {
            return normalizeEpoch(number.longValue());
        }
        // Whitespace around the content is removed first, so padded numbers still parse, and blank
        // text yields 0.
        String text = StringsKt.trim(primitive.getContent()).toString();
        if (text.length() == 0) {
            return 0L;
        }
        Number parsedNumber = StringsKt.toLongOrNull(text);
        if (parsedNumber != null) {
            return normalizeEpoch(parsedNumber.longValue());
        }
        // Try ISO date-time, then ISO instant, then the text with a trailing zone abbreviation removed
        Object result;
        try {
            // OffsetDateTime needs an offset in the text; a date-time without one fails here and
            // moves on to the next parser.
            result = OffsetDateTime.parse(text, DateTimeFormatter.ISO_DATE_TIME).toInstant().toEpochMilli();
        } catch (Throwable e) {
            result = e;
        }
        // Each later parser runs only if the step before it left a Throwable in result.
        if (result instanceof Throwable) {
            try {
                result = Instant.parse(text).toEpochMilli();
            } catch (Throwable e) {
                result = e;
            }
        }
        if (result instanceof Throwable) {
            try {
                // Strips a trailing run of three or more capital letters after whitespace, such as
                // " UTC", before parsing with a "date time offset" formatter.
                result = OffsetDateTime.parse(StringsKt.trim(Pattern.compile("\\s+[A-Z]{3,}$").matcher(text).replaceAll("")).toString(),
                        DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss Z")).toInstant().toEpochMilli();
            } catch (Throwable e) {
                result = e;
            }
        }
        // If all three parsers failed, the last Throwable is dropped and 0 is returned.
        return result instanceof Throwable ? 0L : ((Number) result).longValue();
    }

    @Override // kotlinx.serialization.SerializationStrategy
    public void serialize(Encoder encoder, Long value) {
        // Writes the stored value as it is; normalization happens only on decode, so a seconds
        // value given here stays in seconds.
        encoder.encodeLong(value.longValue());
    }
}
