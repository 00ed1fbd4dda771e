/*
 * Asks a MyHondaRepository about a chassi inside viewModelScope and reports the outcome through
 * callbacks.
 */
package br.linx.dmscore.viewmodel.myhonda

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import br.linx.dmscore.repository.myHonda.MyHondaRepository

import kotlinx.coroutines.launch

class MyHondaViewModel(val service: MyHondaRepository): ViewModel() {


    fun consultarChassi(chassi: String?, dialog: (String) -> Unit, erro: () -> Unit = {}) {
        viewModelScope.launch {
            try {
                // A null chassi throws here and, like a repository failure, goes to the catch,
                // which calls erro. A false response calls neither callback.
                val response = service.consultaChassi(chassi!!)
                if (response.response) {
                    dialog(response.mensagem)
                }
            } catch (ex: Exception) {
                erro()
            }
        }
    }
}
