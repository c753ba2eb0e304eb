/*
 * Declares a file-private, empty-bodied set operator for List, compiled as class
 * ProductViewFragKt.
 */
@file:JvmName("ProductViewFragKt")

package garlarex.com.pos_print.Fragments

private operator fun <E> List<E>.set(i: Int, s: E) {

}
