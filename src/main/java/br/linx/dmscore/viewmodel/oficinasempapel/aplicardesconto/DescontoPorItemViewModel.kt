/*
 * Holds the discount being edited for one budget item. setItem copies the item's percent, value,
 * number and description, and clearFields nulls all four. limparPercent and limparValor each null
 * only one discount form.
 */
package br.linx.dmscore.viewmodel.oficinasempapel.aplicardesconto

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import br.linx.dmscore.model.oficinasempapel.ItemModuloOrcamento

class DescontoPorItemViewModel: ViewModel() {
    /**
     * Both discount holders are public and mutable. The item number and description are changed
     * only by setItem and clearFields.
     */
    val _descontoPercentual = MutableLiveData<Double?>()
    val _descontoValor = MutableLiveData<Double?>()
    private val _nroItem = MutableLiveData<Int?>()
    private val _descricaoItem = MutableLiveData<String?>()

    fun clearFields(){
        _descontoPercentual.value = null
        _descontoValor.value = null
        _nroItem.value = null
        _descricaoItem.value = null
    }

    fun setItem(item : ItemModuloOrcamento){
        _descontoPercentual.value = item.percentualDesconto
        _descontoValor.value = item.valorDesconto
        _nroItem.value = item.nroLancamento
        _descricaoItem.value = item.descricao
    }

    fun limparPercent(){
        _descontoPercentual.value = null
    }

    fun limparValor(){
        _descontoValor.value = null
    }

    val descontoPercentual : LiveData<Double?> = _descontoPercentual

    val descontoValor : LiveData<Double?> = _descontoValor

    val nroItem : LiveData<Int?> = _nroItem

    val descricaoItem : LiveData<String?> = _descricaoItem
}
