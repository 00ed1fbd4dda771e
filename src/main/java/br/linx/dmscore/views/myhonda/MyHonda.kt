/*
 * Checks a chassis number against myHonda Connect. The first consultarChassi call builds the
 * service, repository and view model lazily, in that order. The result appears as a confirmation
 * dialog or an error toast.
 */
package br.linx.dmscore.views.myhonda

import android.content.Context
import br.linx.dmscore.repository.myHonda.MyHondaRepository
import br.linx.dmscore.repositoryImp.myhonda.MyHondaRepositoryImp
import br.linx.dmscore.service.myhonda.MyHondaService
import br.linx.dmscore.util.DMSDialogHelper
import br.linx.dmscore.util.extensions.toast
import br.linx.dmscore.viewmodel.LinxFactoryViewModel
import br.linx.dmscore.viewmodel.myhonda.MyHondaViewModel

class MyHonda(
    private val context: Context,
    baseUrl: String,
    isDemo: Boolean = false
) {
    private val myHondaService by lazy {
        MyHondaService.getInstance(context, baseUrl, isDemo)
    }

    private val repositoryImp: MyHondaRepository by lazy {
        MyHondaRepositoryImp(myHondaService)
    }

    private val viewModel by lazy {
        LinxFactoryViewModel(repositoryImp).create(MyHondaViewModel::class.java)
    }

    fun consultarChassi(chassi: String?) {
        // The first lambda receives the message shown in the confirmation dialog. The second runs
        // on failure and shows only a fixed toast.
        viewModel.consultarChassi(chassi,
            { dialogHondaConnect(it) },
            { context.toast("Erro ao tentar consultar chassi no myHonda Connect") }
        )
    }

    private fun dialogHondaConnect(mensagem: String) {
        DMSDialogHelper.showConfirmDialog(context, mensagem, "myHonda Connect disponível")
    }
}
