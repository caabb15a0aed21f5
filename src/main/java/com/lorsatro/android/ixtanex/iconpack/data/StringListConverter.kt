/*
 * ObjectBox converter that stores a string list as one delimiter-joined string and splits it back
 * on read. An empty list is stored as an empty string.
 */
package com.lorsatro.android.ixtanex.iconpack.data

import io.objectbox.converter.PropertyConverter

class StringListConverter : PropertyConverter<List<String>, String> {
    private val delimiter = "<=>"

    override fun convertToDatabaseValue(entityProperty: List<String>): String {
        return if (entityProperty.isEmpty()) {
            ""
        } else {
            entityProperty.joinToString(separator = delimiter)
        }
    }

    override fun convertToEntityProperty(databaseValue: String): List<String> {
        return if (databaseValue.isBlank()) {
            emptyList()
        } else {
            // For example, "a<=>b" reads back as [a, b]. Because blank text reads as empty,
            // listOf("") does not survive a round trip.
            databaseValue.split(delimiter)
        }
    }
}
