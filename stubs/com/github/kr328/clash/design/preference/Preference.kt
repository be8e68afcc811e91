// Stand-in (stubs/): the Clash app's settings-screen builders, written from the app's calls. A
// screen keeps its rows in order; each row reads and writes the override field it was built for.
package com.github.kr328.clash.design.preference

import kotlin.reflect.KMutableProperty0

fun interface OnChangedListener {
    fun onChanged()
}

open class Preference(val title: Int) {
    var enabled: Boolean = true
    var listener: OnChangedListener? = null
}

class ClickablePreference(title: Int, val summary: Int) : Preference(title) {
    var clicked: (() -> Unit)? = null
}

/** A row whose [text] is its field's value through [parse] and [format]; blank text clears the field. */
class EditableTextPreference<T>(
    title: Int,
    val placeholder: Int?,
    private val property: KMutableProperty0<T?>,
    private val format: (T) -> String = { it.toString() },
    private val parse: (String) -> T?,
) : Preference(title) {
    var text: String
        get() = property.get()?.let(format).orEmpty()
        set(value) {
            property.set(value.trim().takeIf { it.isNotEmpty() }?.let(parse))
            listener?.onChanged()
        }
}

/** A row choosing one of [values]; [valueTexts] are their labels, index for index. */
class SelectableListPreference<T>(
    title: Int,
    val values: Array<T>,
    val valueTexts: Array<Int>,
    private val property: KMutableProperty0<T>,
) : Preference(title) {
    var selected: Int
        get() = values.indexOf(property.get()).coerceAtLeast(0)
        set(index) {
            property.set(values[index])
            listener?.onChanged()
        }
}

class PreferenceScreen {
    val rows = mutableListOf<Preference>()

    fun <P : Preference> add(row: P, configure: ((P) -> Unit)?): P = row.also {
        rows += it
        configure?.invoke(it)
    }
}

/** Parses a row's text into its field's type. */
sealed class NullableTextAdapter<T>(val parse: (kotlin.String) -> T?) {
    object Port : NullableTextAdapter<Int>({ it.toIntOrNull()?.takeIf { port -> port in 0..65535 } })
    object String : NullableTextAdapter<kotlin.String>({ it })
}

fun PreferenceScreen.category(title: Int) = add(Preference(title), null)

fun PreferenceScreen.clickable(title: Int, summary: Int, configure: (ClickablePreference) -> Unit) =
    add(ClickablePreference(title, summary), configure)

fun <T> PreferenceScreen.editableText(
    value: KMutableProperty0<T?>,
    adapter: NullableTextAdapter<T>,
    title: Int,
    placeholder: Int,
    configure: ((Preference) -> Unit)? = null,
) = add(EditableTextPreference(title, placeholder, value, parse = adapter.parse), configure)

fun <T> selectableList(
    screen: PreferenceScreen,
    value: KMutableProperty0<T>,
    values: Array<T>,
    valueTexts: Array<Int>,
    title: Int,
    configure: ((Preference) -> Unit)? = null,
) = screen.add(SelectableListPreference(title, values, valueTexts, value), configure)

/** A list field edited as one entry per line. */
fun editableTextList(
    screen: PreferenceScreen,
    value: KMutableProperty0<List<String>?>,
    title: Int,
    configure: ((Preference) -> Unit)?,
) = screen.add(EditableTextPreference(title, null, value, { it.joinToString("\n") }) { text -> text.lines().map { it.trim() }.filter { it.isNotEmpty() } }, configure)

/** A map field edited as one `key=value` entry per line. */
fun editableTextMap(
    screen: PreferenceScreen,
    value: KMutableProperty0<Map<String, String>?>,
    title: Int,
    configure: ((Preference) -> Unit)?,
) = screen.add(
    EditableTextPreference(title, null, value, { map -> map.entries.joinToString("\n") { "${it.key}=${it.value}" } }) { text ->
        text.lines().mapNotNull { line -> line.split('=', limit = 2).takeIf { it.size == 2 }?.let { it[0].trim() to it[1].trim() } }.toMap()
    },
    configure,
)
