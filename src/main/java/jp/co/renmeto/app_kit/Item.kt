package jp.co.renmeto.app_kit

/** The element at [index], wrapping round the list, so any index gives an element of a non-empty list. */
fun <T> List<T>.item(index: Int): T = this[index % size]
