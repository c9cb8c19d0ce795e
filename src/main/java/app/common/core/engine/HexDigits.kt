package app.common.core.engine

/**
 * The sixteen hexadecimal digits, indexed by nibble value (0..15).
 */
val hexDigits: CharArray = "0123456789abcdef".toCharArray()
