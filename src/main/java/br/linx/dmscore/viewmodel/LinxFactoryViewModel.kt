/*
 * Lets Android's ViewModelProvider build view models whose constructors need repositories, taking
 * them as positional arguments given to the factory. create matches the requested class, casts the
 * arguments at fixed indexes to the types that constructor expects, and calls it. Any other class
 * throws IllegalArgumentException.
 */
package br.linx.dmscore.viewmodel

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import br.linx.dmscore.repository.apontamentos.ApontamentoServicoRepository
import br.linx.dmscore.repository.myHonda.MyHondaRepository
import br.linx.dmscore.repository.oficinasempapel.OficinaSemPapelRepository
import br.linx.dmscore.repository.pgs.PgsRepository
import br.linx.dmscore.repositoryImp.apontamentos.ApontamentoServicoRepositoryImpl
import br.linx.dmscore.repositoryImp.oficinasempapel.OficinaSemPapelRepositoryImpl
import br.linx.dmscore.repositoryImp.pgs.PgsRepositoryImpl
import br.linx.dmscore.viewmodel.myhonda.MyHondaViewModel
import br.linx.dmscore.views.apontamentos.ApontamentoServicoViewModel
import br.linx.dmscore.views.pgs.PgsViewModel

class LinxFactoryViewModel(private vararg val argument: Any?) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val model: ViewModel = when (modelClass) {
            PgsViewModel::class.java -> {
                // Index 0 must be the concrete PgsRepositoryImpl; any other type fails the cast
                // with ClassCastException.
                val repository: PgsRepository = argument[0] as PgsRepositoryImpl
                PgsViewModel(repository)
            }
            ApontamentoServicoViewModel::class.java -> {
                // Order matters: ApontamentoServicoRepositoryImpl first, then
                // OficinaSemPapelRepositoryImpl, then AppCompatActivity at index 2; passing fewer
                // arguments throws ArrayIndexOutOfBoundsException.
                val repository: ApontamentoServicoRepository = argument[0] as ApontamentoServicoRepositoryImpl
                val repositoryOficina: OficinaSemPapelRepository = argument[1] as OficinaSemPapelRepositoryImpl
                val activity = argument[2] as AppCompatActivity
                ApontamentoServicoViewModel(repository, repositoryOficina, activity)
            }
            MyHondaViewModel::class.java -> {
                val repository = argument[0] as MyHondaRepository
                MyHondaViewModel(repository)
            }
            else -> throw IllegalArgumentException("Não foi possivel instanciar a viewModel $modelClass.")
        }
        // This cast is unchecked, but the when branch already matched modelClass, so the built
        // object is of type T.
        return model as T
    }
}
