/*
 * Holds the three numeric theme type codes and the label logged for each one.
 */
package theme

object ThemeTypes {

    val allType = 1L
    val defaultType = 2L
    val customType = 3L

    fun typeName(type: Long): String {
        return when (type) {
            defaultType -> "DEFAULT"
            customType -> "CUSTOM"
            else -> "ALL"
        }
    }
}
