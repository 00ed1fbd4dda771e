/*
 * States for saving the apportionment: Loading, Success with the returned text, or Error with its
 * cause.
 */
package br.linx.dmscore.views.apontamentos

sealed class StateSalvarRateio<out T> {
    object Loading : StateSalvarRateio<Nothing>()
    class Success<T>(val result: T) : StateSalvarRateio<T>()
    class Error(val message: String, val exception: Exception) : StateSalvarRateio<Nothing>()
}
