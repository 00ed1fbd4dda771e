/*
 * States for fetching services; out T with Nothing lets Loading and Error fit any payload type.
 */
package br.linx.dmscore.views.apontamentos

sealed class StateApontamentos<out T> {
    object Loading : StateApontamentos<Nothing>()
    class Success<T>(val result: T) : StateApontamentos<T>()
    class Error(val message: String, val exception: Exception) : StateApontamentos<Nothing>()
}
