/*
 * States for fetching mechanics: Loading, Success with the list, or Error with message and cause.
 */
package br.linx.dmscore.views.apontamentos

sealed class StateMecanicos<out T> {
    object Loading : StateMecanicos<Nothing>()
    class Success<T>(val result: T) : StateMecanicos<T>()
    class Error(val message: String, val exception: Exception) : StateMecanicos<Nothing>()
}
