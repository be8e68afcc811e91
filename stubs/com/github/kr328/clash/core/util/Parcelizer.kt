// Stand-in (stubs/): the Clash core's Parcel reader for serializable records, written from its binder fragment.
package com.github.kr328.clash.core.util

import android.os.Parcel
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.AbstractDecoder
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.modules.SerializersModule

object Parcelizer {
    /** Reads a record's fields in declaration order, each as the Parcel primitive of its type. */
    class ParcelDecoder(private val parcel: Parcel, flags: Int) : AbstractDecoder() {
        override val serializersModule: SerializersModule = EmptySerializersModule()

        override fun decodeSequentially(): Boolean = true

        override fun decodeElementIndex(descriptor: SerialDescriptor): Int = CompositeDecoder.DECODE_DONE

        /**
         * Only Int and String values are read; for any other type AbstractDecoder throws, unlike
         * the core's decoder.
         */
        override fun decodeInt(): Int = parcel.readInt()

        override fun decodeString(): String = parcel.readString()!!
    }
}
