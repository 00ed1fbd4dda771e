/*
 * States for the recalculated service list: Loading, Success with the updated services, or Error
 * with message and cause.
 */
package br.linx.dmscore.views.apontamentos

sealed class StateUpdatedServicos<out T> {
    object Loading : StateUpdatedServicos<Nothing>()
    class Success<T>(val result: T) : StateUpdatedServicos<T>()
    class Error(val message: String, val exception: Exception) : StateUpdatedServicos<Nothing>()
}
