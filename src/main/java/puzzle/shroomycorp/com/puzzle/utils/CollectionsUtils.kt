/*
 * Returns the element at index size/2, or null when the list is empty. A size of 4 gives index 2,
 * the upper middle.
 */
package puzzle.shroomycorp.com.puzzle.utils

fun <T> List<T>.middle (): T? {
    val index = size / 2
    return getOrNull(index)
}
