/*
 * Models a load as Loading, as Success with a result, or as Error with a message and exception.
 */
package br.linx.dmscore.views.pgs

sealed class StatePgs <out T: Any>{
    object Loading : StatePgs<Nothing>()
    class Success<out T: Any>(val result: T) : StatePgs<T>()
    class Error(val message: String, val exception : Exception) : StatePgs<Nothing>()
}
