package util

/** The colour as "#AARRGGBB", or "#RRGGBB" when its alpha is not shown. */
fun colorToHex(color: Int, withAlpha: Boolean): String {
    return if (withAlpha) {
        // A negative Int prints as its 32-bit pattern: 0x80FF0000 gives "#80FF0000", and without
        // alpha "#FF0000".
        String.format("#%08X", color)
    } else {
        String.format("#%06X", color and 0xFFFFFF)
    }
}
