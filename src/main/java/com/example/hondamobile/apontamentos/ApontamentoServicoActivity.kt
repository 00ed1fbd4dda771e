/*
 * Lets the user apportion a mechanic's working period across the selected services of one service
 * order, then save that apportionment. onCreate reads the order number and header texts from the
 * intent, attaches the services observer and asks the view model for services and mechanics. The
 * user picks a mechanic, a date and start and end times, and asks for a calculation. The
 * calculation result merges into listaServicos and clears temAlteracaoParametros. Saving needs
 * that flag to be clear. Results arrive as LiveData states whose observers are attached on first
 * need. They dismiss the progress dialogs, rebuild the list adapter and update the time labels.
 */
package com.example.hondamobile.apontamentos

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import android.widget.TimePicker
import android.widget.Toast

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer

import br.linx.dmscore.model.apontamentos.CalculaRateioParametros
import br.linx.dmscore.model.apontamentos.ObterServicosResposta
import br.linx.dmscore.model.apontamentos.ServicosParametros
import br.linx.dmscore.model.oficinasempapel.Mecanico
import br.linx.dmscore.repository.apontamentos.ApontamentoServicoRepository
import br.linx.dmscore.repository.oficinasempapel.OficinaSemPapelRepository
import br.linx.dmscore.repositoryImp.apontamentos.ApontamentoServicoRepositoryImpl
import br.linx.dmscore.repositoryImp.oficinasempapel.OficinaSemPapelRepositoryImpl
import br.linx.dmscore.service.apontamentos.ApontamentoServicoService
import br.linx.dmscore.service.oficinasempapel.OficinaSemPapelService
import br.linx.dmscore.util.DMSDialogHelper
import br.linx.dmscore.util.DMSErrorHandler
import br.linx.dmscore.viewmodel.LinxFactoryViewModel
import br.linx.dmscore.views.apontamentos.ApontamentoServicoAdapter
import br.linx.dmscore.views.apontamentos.ApontamentoServicoViewModel
import br.linx.dmscore.views.apontamentos.StateApontamentos
import br.linx.dmscore.views.apontamentos.StateMecanicos
import br.linx.dmscore.views.apontamentos.StateSalvarRateio
import br.linx.dmscore.views.apontamentos.StateUpdatedServicos

import com.example.hondamobile.R
import com.example.hondamobile.configuracoes.ConfiguracaoActivity
import com.example.hondamobile.geral.HONDAMobile

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import linx.lib.model.LinxDmsMobileApp
import linx.lib.model.empresaRevenda.Filial
import linx.lib.util.ErrorHandler
import linx.lib.util.PreferenceHelper
import linx.lib.util.ui.ActionBarManager
import linx.lib.util.view.BandeiraActionbarUtil

import com.example.hondamobile.apontamentos.ListaMecanicosAdapter

/**
 * Screen state lives in fields shared by the observers and click handlers. The observers write
 * listaServicos, tempoARatear and temAlteracaoParametros, and both calculating and saving read
 * them.
 */
class ApontamentoServicoActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate from the intent, and 0 when the extra is missing. The reload calls
     * dereference it with !!, which holds because onCreate always assigns it before any button can
     * be pressed.
     */
    private var nroOS: Long? = null
    /**
     * Resolved once, on first use, and used for the calculation and save parameters. The loading
     * calls in this class read getFilial() again each time instead.
     */
    val filial: Filial by lazy {
        HONDAMobile.getFilial()
    }
    /**
     * Read from preferences once and shared by both service instances below.
     */
    private val baseUrl by lazy {
        PreferenceHelper.getBaseUrl(this@ApontamentoServicoActivity)
    }
    private val apontamentoService: ApontamentoServicoService by lazy {
        ApontamentoServicoService.getInstance(this, baseUrl, PreferenceHelper.isViewDemo(applicationContext))
    }
    private val repository: ApontamentoServicoRepository by lazy {
        ApontamentoServicoRepositoryImpl(apontamentoService)
    }
    private val mecanicosService: OficinaSemPapelService by lazy {
        OficinaSemPapelService.getInstance(this@ApontamentoServicoActivity, baseUrl, PreferenceHelper.isViewDemo(applicationContext))
    }
    private val repositoryMecanico: OficinaSemPapelRepository by lazy {
        OficinaSemPapelRepositoryImpl(mecanicosService)
    }
    /**
     * The factory is called directly, so the instance belongs to this activity object and is built
     * again with it. The first access is the observer registration in fillServicos during
     * onCreate.
     */
    private val viewModel: ApontamentoServicoViewModel by lazy {
        val factory = LinxFactoryViewModel(repository, repositoryMecanico, this)
        factory.create(ApontamentoServicoViewModel::class.java)
    }
    /**
     * Reusable buffer that selecionaServicos clears and refills on every call. Each call returns
     * this same list object.
     */
    private lateinit var listaServicosEnviar: MutableList<ServicosParametros>
    /**
     * Assigned only when the services request succeeds. Calculating and saving check that it is
     * initialized before reading it. updateServicos needs it to be mutable, because it
     * removes and adds entries in place.
     */
    private lateinit var listaServicos: MutableList<ObterServicosResposta>
    private lateinit var tvNroOS: TextView
    private lateinit var tvTempoRateio: TextView
    private lateinit var tvTempoRateado: TextView
    private lateinit var consultor: TextView
    private lateinit var cliente: TextView
    private lateinit var veiculo: TextView
    private lateinit var placa: TextView
    private lateinit var mecanico: EditText
    private lateinit var horaInicialApontamento: EditText
    private lateinit var horaFinalApontamento: EditText
    private lateinit var dataServico: EditText
    private lateinit var listViewServicos: ListView
    private lateinit var adapterServicos: ApontamentoServicoAdapter
    /**
     * Assigned together with the dialog's adapter when mechanics arrive, so the item click can
     * index it by the same position.
     */
    private lateinit var listaMecanicos: List<Mecanico>
    /**
     * Stays null until a mechanic is chosen from the dialog list. The calculation refuses to run
     * while it is null.
     */
    private var codigoMecanico: Int? = null
    /**
     * Sum of horaLancada over every entry of listaServicos after the last calculation result. It
     * is shown in tvTempoRateio and, after a save, in tvTempoRateado.
     */
    private var tempoARatear = 0.0
    /**
     * Starts true and is set by any text change in the mechanic, date or time fields, including
     * text written by the pickers. Cleared only when a calculation result arrives. Salvar is
     * refused while it is true.
     */
    private var temAlteracaoParametros = true


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        listaServicosEnviar = mutableListOf()

        // getLongExtra falls back to 0, so a missing NRO_OS yields order number 0, and the header
        // then shows "0".
        val nroOS = intent.getLongExtra("NRO_OS", 0)
        this@ApontamentoServicoActivity.nroOS = intent.getLongExtra("NRO_OS", 0)
        val cliente = intent.getStringExtra("CLIENTE")
        val consultor = intent.getStringExtra("CONSULTOR")
        val veiculo = intent.getStringExtra("VEICULO")
        val placa = intent.getStringExtra("PLACA")

        // Must run before setupView, whose findViewById calls need the inflated layout.
        setContentView(R.layout.apontamento_servicos_activity)

        setupToolBar()
        setupView(cliente, consultor, veiculo, placa, nroOS)
        // The observer is attached before the request below, so its Loading, Error and Success
        // states are all seen.
        fillServicos()
        viewModel.callObterServicos(Integer.valueOf(HONDAMobile.getFilial().idEmpresa), Integer.valueOf(HONDAMobile.getFilial().idRevenda), nroOS)
        // No observer is attached for mechanics here. fillMecanicos attaches one when the dialog
        // first opens and then receives the latest state LiveData already holds.
        viewModel.callObterMecanicos(
            Integer.valueOf(HONDAMobile.getFilial().idEmpresa),
            Integer.valueOf(HONDAMobile.getFilial().idRevenda),
        )
    }

    private fun setupView(
        cliente: String?,
        consultor: String?,
        veiculo: String?,
        placa: String?,
        nroOS: Long?
    ) {
        listViewServicos = findViewById(R.id.lv_servicos)
        tvNroOS = findViewById(R.id.apontamento_nroOS)
        this@ApontamentoServicoActivity.consultor = findViewById(R.id.apontamento_consultor)
        this@ApontamentoServicoActivity.cliente = findViewById(R.id.apontamento_cliente)
        this@ApontamentoServicoActivity.veiculo = findViewById(R.id.apontamento_veiculo)
        this@ApontamentoServicoActivity.placa = findViewById(R.id.apontamento_placa)
        mecanico = findViewById(R.id.et_mecanico_apontamento)
        horaFinalApontamento = findViewById(R.id.et_hora_final_apontamento)
        // Typing, or a selection written with setText, marks the parameters as changed so that a
        // later save asks for a new calculation.
        mecanico.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Nada a ser feito antes da mudança do texto
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Nada a ser feito durante a mudança do texto
            }

            override fun afterTextChanged(s: Editable?) {
                temAlteracaoParametros = true
            }
        })
        tvTempoRateio = findViewById(R.id.tv_tempo_rateio)
        tvTempoRateado = findViewById(R.id.tv_rateado)
        // Opens the mechanic list on ACTION_DOWN. Returning false lets the EditText still handle
        // the event, so it keeps its normal focus behaviour.
        mecanico.setOnTouchListener(object: View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    showDialogMecanicos()
                }
                return false
            }
        })
        val btnBuscarMecanico = findViewById<ImageView>(R.id.iv_buscar_mecanico)
        btnBuscarMecanico.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                showDialogMecanicos()
            }

        })
        horaInicialApontamento = findViewById(R.id.et_hora_inicial_apontamento)
        horaInicialApontamento.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Nada a ser feito antes da mudança do texto
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Nada a ser feito durante a mudança do texto
            }

            override fun afterTextChanged(s: Editable?) {
                temAlteracaoParametros = true
            }
        })
        horaFinalApontamento.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Nada a ser feito antes da mudança do texto
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Nada a ser feito durante a mudança do texto
            }

            override fun afterTextChanged(s: Editable?) {
                temAlteracaoParametros = true
            }
        })
        dataServico = findViewById(R.id.et_data_apontamento)
        dataServico.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Nada a ser feito antes da mudança do texto
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Nada a ser feito durante a mudança do texto
            }

            override fun afterTextChanged(s: Editable?) {
                temAlteracaoParametros = true
            }
        })

        // These replace any earlier touch listener on the fields. Their listeners return true for
        // every event, so the fields' own touch handling (cursor, keyboard) does not run and
        // values come from the pickers.
        setTimePicker(horaInicialApontamento)
        setTimePicker(horaFinalApontamento)
        setDatePicker(dataServico)

        tvNroOS.text = nroOS?.toString()

        // A null extra leaves whatever text the layout defines.
        if (consultor != null) {
            this@ApontamentoServicoActivity.consultor.text = consultor
        }
        if (cliente != null) {
            this@ApontamentoServicoActivity.cliente.text = cliente
        }
        if (veiculo != null) {
            this@ApontamentoServicoActivity.veiculo.text = veiculo
        }
        if (placa != null) {
            this@ApontamentoServicoActivity.placa.text = placa
        }

        // The calculation fires on ACTION_DOWN, and UP and MOVE are consumed so no click follows.
        // Any other action, such as cancel, returns false to the view.
        findViewById<ConstraintLayout>(R.id.bt_calcular_apontamentos).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                return when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        calculaTempoApontamento()

                        true
                    }

                    MotionEvent.ACTION_UP -> {
                        true
                    }

                    MotionEvent.ACTION_MOVE -> true
                    else -> {
                        false
                    }
                }

            }
        })

        findViewById<Button>(R.id.bt_salvar_apontamentos).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                salvarApontamentos()
            }
        })

    }

    /**
     * Nothing is configured if the support action bar is null. The flag helper is given the
     * platform actionBar property, not the support action bar configured in this block.
     */
    private fun setupToolBar() {
        supportActionBar?.run {
            displayOptions = ActionBar.DISPLAY_SHOW_HOME or ActionBar.DISPLAY_SHOW_TITLE or ActionBar.DISPLAY_SHOW_CUSTOM

            title = "Apontamento de Serviços"

            setDisplayHomeAsUpEnabled(true)

            BandeiraActionbarUtil.setBandeiraActionbar(
                this@ApontamentoServicoActivity.actionBar,
                HONDAMobile.getFilial().bandeira
            )

            if (PreferenceHelper.isViewDemo(applicationContext)) {
                subtitle = "DEMO"
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.action_bar_busca_busca_os_valorizacao_activity, menu)

        return true
    }

    /**
     * home closes the screen. The configuration item opens the configured screen and records this
     * class name as the caller. Handled items also fall through to the super call at the end, and
     * its result is returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            R.id.ajuda_actbar -> ActionBarManager.help(fragmentManager, "Ajuda do Apontamento de Serviços")
            R.id.configuracoes_actbar -> {
                val configClass = (application as LinxDmsMobileApp).configClass
                ActionBarManager.config(configClass, this@ApontamentoServicoActivity, false)
                ConfiguracaoActivity.setChamador(javaClass.getName())
            }

            R.id.sair_actbar -> {
                val loginClass = (application as LinxDmsMobileApp).loginClass
                ActionBarManager.exit(loginClass, this@ApontamentoServicoActivity)
            }

            else -> return super.onOptionsItemSelected(item)
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Each Success replaces listaServicos with a new list built from the response, keeping only
     * entries whose salvoCdt is false. Earlier selections and merged calculation results are
     * therefore discarded. For example, three returned services with one already saved leave two
     * rows.
     */
    private fun fillServicos() {
        viewModel.servicosState.observe(this, Observer { servicos ->
            when (servicos) {
                is StateApontamentos.Loading -> {
                    loading(viewModel.CARREGANDO_SERVICOS)
                }

                is StateApontamentos.Error -> {
                    DMSDialogHelper.dismissProgressDialog(viewModel.CARREGANDO_SERVICOS)
                    error(servicos.exception)
                }


                is StateApontamentos.Success -> {
                    DMSDialogHelper.dismissProgressDialog(viewModel.CARREGANDO_SERVICOS)
                    listaServicos =
                        servicos.result.toMutableList().filter { !it.salvoCdt } as MutableList<ObterServicosResposta>
                    // The notice is only made visible here. Nothing in this class hides it again
                    // when a later load returns services.
                    if (listaServicos.isEmpty()) {
                        findViewById<View>(R.id.aviso).visibility = View.VISIBLE
                    }
                    setAdapterApontamento()
                }
            }
        })
    }

    /**
     * Called every time the dialog opens, each time with a new ListView. Removing the observers
     * this activity holds first stops an earlier observer from filling a dismissed dialog's list,
     * and the new one gets the current state at once.
     */
    private fun fillMecanicos(listView: ListView) {

        viewModel.mecanicosState.removeObservers(this)
        viewModel.mecanicosState.observe(this, Observer { mecanicos ->

            when (mecanicos) {
                is StateMecanicos.Loading -> {
                    loading(viewModel.CARREGANDO_MECANICOS)
                }

                is StateMecanicos.Error -> {
                    DMSDialogHelper.dismissProgressDialog(viewModel.CARREGANDO_MECANICOS)
                    error(mecanicos.exception)
                }

                is StateMecanicos.Success -> {
                    DMSDialogHelper.dismissProgressDialog(viewModel.CARREGANDO_MECANICOS)
                    val adapterMecanicos = ListaMecanicosAdapter(
                        this@ApontamentoServicoActivity,
                        mecanicos.result
                    )
                    // Kept in step with the adapter's data, since the item click reads this list
                    // by the clicked position.
                    listaMecanicos = mecanicos.result
                    listView.adapter = adapterMecanicos
                    adapterMecanicos.notifyDataSetChanged()
                }
            }
        })
    }

    /**
     * Shows a progress dialog the user cannot close. The observers close it through
     * dismissProgressDialog when an error or a result arrives.
     */
    private fun loading(idDialog: String) {
        DMSDialogHelper.showProgressDialogNotClose(this,viewModel.CARREGANDO_SERVICOS,getString(R.string.carregando), idDialog)
    }

    /**
     * Converts the exception through DMSErrorHandler.CheckErrorResponse and shows it through
     * ErrorHandler with the framework fragment manager.
     */
    fun error(error: Exception) {
        ErrorHandler.handle(
            fragmentManager,
            DMSErrorHandler.CheckErrorResponse(error)
        )
    }

    /**
     * Each touch opens a 24-hour picker set to the current time. The chosen time is written
     * zero-padded, so 9 and 5 give "09:05". That matches the "HH:mm" pattern criaDateTime parses.
     * setText also fires the field's watcher, which marks the parameters changed.
     */
    fun setTimePicker(textInputEditText: EditText) {
        textInputEditText.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (event?.action == MotionEvent.ACTION_DOWN) {
                    val currentTime = Calendar.getInstance()
                    val hour = currentTime.get(Calendar.HOUR_OF_DAY)
                    val minute = currentTime.get(Calendar.MINUTE)

                    TimePickerDialog(
                        this@ApontamentoServicoActivity,
                        object : TimePickerDialog.OnTimeSetListener {
                            override fun onTimeSet(
                                view: TimePicker?,
                                hourOfDay: Int,
                                minute: Int
                            ) {
                                val formattedHour = String.format("%02d", hourOfDay)
                                val formattedMinute = String.format("%02d", minute)
                                val selectedTime = "$formattedHour:$formattedMinute"
                                textInputEditText.setText(selectedTime)
                            }
                        },
                        hour,
                        minute,
                        true
                    ).show()
                }
                // Consuming every event also consumes MOVE and UP, so one tap opens exactly one
                // picker.
                return true
            }
        })
    }

    /**
     * Each touch opens a picker set to today. DatePicker months are zero-based, hence month + 1,
     * and the parts are not padded: day 5 with month index 2 gives "5/3/" and then the year.
     * criaDateTime's dd/MM/yyyy still reads it, because SimpleDateFormat parsing accepts fewer
     * digits for numeric fields separated by slashes.
     */
    fun setDatePicker(textInputEditText: EditText) {
        textInputEditText.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (event?.action == MotionEvent.ACTION_DOWN) {
                    val currentDate = Calendar.getInstance()
                    val year = currentDate.get(Calendar.YEAR)
                    val month = currentDate.get(Calendar.MONTH)
                    val day = currentDate.get(Calendar.DAY_OF_MONTH)

                    DatePickerDialog(
                        this@ApontamentoServicoActivity,
                        object : DatePickerDialog.OnDateSetListener {
                            override fun onDateSet(
                                view: DatePicker?,
                                year: Int,
                                month: Int,
                                dayOfMonth: Int
                            ) {
                                val selectedDate = "$dayOfMonth/${month + 1}/$year"
                                textInputEditText.setText(selectedDate)
                            }
                        },
                        year,
                        month,
                        day
                    ).show()
                }
                return true
            }
        })
    }

    /**
     * Builds a new dialog on every call. Its list is bound through fillMecanicos before showing,
     * so it stays empty until the mechanics state reaches Success.
     */
    private fun showDialogMecanicos() {
        val titleView = TextView(applicationContext).apply {
            text = "Lista de Mecânicos"
            setPadding(20, 30, 20, 30)
            textSize = 20f
            setBackgroundColor(resources.getColor(R.color.linx_roxo_escuro))
            setTextColor(Color.WHITE)
        }

        val builder = AlertDialog.Builder(this)
        val dialogView = LayoutInflater.from(this).inflate(R.layout.lista_mecanicos_popup, null)
        builder.setView(dialogView)
        builder.setCustomTitle(titleView)
        builder.setCancelable(true)

        val listView = dialogView.findViewById<ListView>(R.id.lvListaMecanicos)
        val btnSair = dialogView.findViewById<Button>(R.id.btSairListaMecanicos)

        fillMecanicos(listView)
        val dialog = builder.create()
        dialog.show()

        btnSair.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
            }
        })

        listView.onItemClickListener =
            object : AdapterView.OnItemClickListener {
                override fun onItemClick(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // With code 12, for example, the field reads "Cod: 12 - " and then the name.
                    // This setText fires the watcher, so a new choice requires a new calculation
                    // before saving.
                    mecanico.setText("Cod: ${listaMecanicos[position].codMecanico} - ${listaMecanicos[position].nome}")
                    codigoMecanico = listaMecanicos[position].codMecanico
                    dialog.dismiss()
                }
            }
    }

    /**
     * The checks run in a fixed order: services, date, start time, end time, mechanic, time order,
     * then the selected services. Each failed check shows one Toast and returns. The service
     * reload started at the top is asynchronous, so this call still stops at the selection check
     * if the list has not arrived yet.
     */
    private fun calculaTempoApontamento() {
        // The observer is attached only once. The services are requested again only while they
        // have not been loaded yet.
        if (!this::listaServicos.isInitialized) {
            if (!viewModel.servicosState.hasActiveObservers()) {
                fillServicos()
            }
            viewModel.callObterServicos(
                Integer.valueOf(HONDAMobile.getFilial().idEmpresa),
                Integer.valueOf(HONDAMobile.getFilial().idRevenda),
                nroOS!!
            )
        }
        if (dataServico.text.isEmpty()) {
            Toast.makeText(
                this@ApontamentoServicoActivity,
                getString(R.string.data_para_calculo_do_rateio),
                Toast.LENGTH_LONG
            ).show()
            return
        }

        if (horaInicialApontamento.text.isEmpty()) {
            Toast.makeText(
                this@ApontamentoServicoActivity,
                getString(R.string.hora_inicial_para_calculo_rateio),
                Toast.LENGTH_LONG
            ).show()
            return
        }

        if (horaFinalApontamento.text.isEmpty()) {
            Toast.makeText(
                this@ApontamentoServicoActivity,
                getString(R.string.hora_final_para_calculo_do_rateio),
                Toast.LENGTH_LONG
            ).show()
            return
        }

        if (codigoMecanico == null) {
            Toast.makeText(
                this@ApontamentoServicoActivity,
                getString(R.string.mecanico_para_o_calculo_do_rateio),
                Toast.LENGTH_LONG
            ).show()
            return
        }

        // Both ends share the same date. before() is strict, so equal times pass and only an end
        // earlier than the start is refused. For example, 08:00 to 07:30 is refused, and 08:00 to
        // 08:00 goes on.
        val dataHoraFim = criaDateTime(
            dataServico.text.toString(),
            horaFinalApontamento.text.toString()
        )

        val dataHoraInicio = criaDateTime(
            dataServico.text.toString(),
            horaInicialApontamento.text.toString()
        )
        if (dataHoraFim.before(dataHoraInicio)) {
            Toast.makeText(
                this@ApontamentoServicoActivity,
                getString(R.string.data_final_n_pode_ser_antes_da_data_inicial),
                Toast.LENGTH_LONG
            ).show()
            return
        }


        // The services must be checked again here, because the reload above cannot have finished
        // within this call. Calling selecionaServicos also refills the shared buffer.
        if (!this::listaServicos.isInitialized || selecionaServicos().isEmpty()) {
            Toast.makeText(
                this@ApontamentoServicoActivity,
                getString(R.string.servicos_para_o_calculo_do_rateio),
                Toast.LENGTH_LONG
            ).show()
            return
        }
        // Attaches the result observer only on the first calculation, so results are not handled
        // twice.
        if (!viewModel.updatedServicosState.hasActiveObservers()) {
            fillUpdatedServicos()
        }

        // The parameters are built from the current field values. selecionaServicos runs again
        // here, so the list passed is the buffer refilled just now.
        val calculaRateioParametros = CalculaRateioParametros(
            Integer.valueOf(filial.idEmpresa),
            Integer.valueOf(filial.idRevenda),
            nroOS,
            criaDateTime(dataServico.text.toString(), horaInicialApontamento.text.toString()),
            criaDateTime(dataServico.text.toString(), horaFinalApontamento.text.toString()),
            codigoMecanico,
            selecionaServicos()
        )

        viewModel.callCalcularRateio(calculaRateioParametros)

    }

    /**
     * The date is parsed with a pt-BR format, which gives midnight of that day in the default time
     * zone. Only the hour and minute of the parsed time are copied onto it, so seconds and
     * milliseconds stay zero. For example, "5/3/y" with "14:30" gives 14:30 on that day. Text that
     * does not match a pattern makes DateFormat.parse throw ParseException before the null checks
     * are reached.
     */
    private fun criaDateTime(dateString: String, timeString: String): Date {
        val datePattern = "dd/MM/yyyy"
        val timePattern = "HH:mm"

        val dateFormat = SimpleDateFormat(datePattern, Locale("pt", "BR"))
        val timeFormat = SimpleDateFormat(timePattern, Locale.getDefault())

        val date = dateFormat.parse(dateString) ?: throw IllegalArgumentException("Invalid date")
        val time = timeFormat.parse(timeString) ?: throw IllegalArgumentException("Invalid time")

        val calendarDate = Calendar.getInstance().apply { this.time = date }
        val calendarTime = Calendar.getInstance().apply { this.time = time }

        calendarDate.set(Calendar.HOUR_OF_DAY, calendarTime.get(Calendar.HOUR_OF_DAY))
        calendarDate.set(Calendar.MINUTE, calendarTime.get(Calendar.MINUTE))

        return calendarDate.time
    }

    /**
     * Turns each entry with selecionado set into a ServicosParametros of its servico and
     * nroLancamento, keeping list order. With three services of which two are selected, two
     * parameters result, and with none selected the list is empty. Precondition: listaServicos is
     * initialized, which every caller checks first.
     */
    private fun selecionaServicos(): List<ServicosParametros> {
        if (listaServicosEnviar.size > 0) {
            listaServicosEnviar.clear()
        }

        listaServicos.forEach {
            if (it.selecionado) {
                listaServicosEnviar.add(
                    ServicosParametros(it.servico, it.nroLancamento)
                )
            }
        }
        return listaServicosEnviar
    }

    /**
     * Saving needs two things: a calculation result arrived after the last parameter edit, and no
     * selected service still has horaLancada 0.0. The Toast is inside the loop, so it shows once
     * for every such service. If the list was never loaded, the loop is skipped and only the flag
     * decides.
     */
    private fun salvarApontamentos() {
        var temServicoSemApontamento = false

        if (this::listaServicos.isInitialized) listaServicos.forEach {
            if (it.selecionado && it.horaLancada == 0.0) {
                Toast.makeText(
                    this@ApontamentoServicoActivity,
                    getString(R.string.um_dos_servicos_selecionados_esta_sem_apontamento_calculado),
                    Toast.LENGTH_LONG
                ).show()
                temServicoSemApontamento = true
            }
        }

        // If both conditions fail, both messages appear. If only a service lacks time, only its
        // Toasts appear and no request is sent. A save before any calculation is refused, because
        // the flag starts true.
        if (!temServicoSemApontamento && !temAlteracaoParametros) {
            // The save observer is attached once, on the first save.
            if (!viewModel.salvarRateioState.hasActiveObservers()) {
                fillRetornoSalvarRateio()
            }

            // Built from the current fields and selection. These match what was calculated,
            // because any edit since then would have set the flag and stopped the save above.
            val calculaRateioParametros = CalculaRateioParametros(
                Integer.valueOf(filial.idEmpresa),
                Integer.valueOf(filial.idRevenda),
                nroOS,
                criaDateTime(dataServico.text.toString(), horaInicialApontamento.text.toString()),
                criaDateTime(dataServico.text.toString(), horaFinalApontamento.text.toString()),
                codigoMecanico,
                selecionaServicos()
            )

            viewModel.callSalvarRateio(calculaRateioParametros)
        } else if (temAlteracaoParametros) {
            Toast.makeText(
                this@ApontamentoServicoActivity,
                getString(R.string.houve_alteracao_de_par_metros_por_favor_calcule_o_rateio_novamente),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * The calculation response is a list of services. Entries with salvoCdt are dropped, and the
     * rest are merged into listaServicos by updateServicos. The adapter is then rebuilt, because
     * updateServicos assigns a new list object.
     */
    private fun fillUpdatedServicos() {
        viewModel.updatedServicosState.observe(this, Observer { servicos ->
            when (servicos) {
                is StateUpdatedServicos.Loading -> {
                    loading(viewModel.CARREGANDO_SERVICOS)
                }

                is StateUpdatedServicos.Error -> {
                    DMSDialogHelper.dismissProgressDialog(viewModel.CARREGANDO_SERVICOS)
                    // Both the loading dialog and the calculation dialog are dismissed, so neither
                    // stays on screen whichever was shown.
                    DMSDialogHelper.dismissProgressDialog(viewModel.CALCULANDO_RATEIO)
                    error(servicos.exception)
                }


                is StateUpdatedServicos.Success -> {
                    DMSDialogHelper.dismissProgressDialog(viewModel.CARREGANDO_SERVICOS)
                    DMSDialogHelper.dismissProgressDialog(viewModel.CALCULANDO_RATEIO)
                    val updateListaServicos = servicos.result.toMutableList().filter { !it.salvoCdt } as MutableList<ObterServicosResposta>
                    updateServicos(updateListaServicos)
                    setAdapterApontamento()
                    tvTempoRateio.text = tempoARatear.toString()
                    // Cleared last and only on Success, so only a calculation that returned can
                    // enable saving.
                    temAlteracaoParametros = false
                }
            }
        })
    }

    /**
     * A new adapter is created each time because listaServicos may be a new object. An adapter
     * built over an earlier list would not see it.
     */
    private fun setAdapterApontamento() {
        adapterServicos = ApontamentoServicoAdapter(this, listaServicos)
        listViewServicos.adapter = adapterServicos
        adapterServicos.notifyDataSetChanged()
    }

    /**
     * No progress dialog is shown for Loading here. On Success the services are reloaded, which
     * replaces listaServicos through fillServicos, so entries the response marks salvoCdt
     * disappear from the list. tvTempoRateado takes the total from the last calculation, and the
     * server's message is shown.
     */
    private fun fillRetornoSalvarRateio() {
        viewModel.salvarRateioState.observe(this, Observer { retornoRateio ->
            when (retornoRateio) {
                StateSalvarRateio.Loading -> {}

                is StateSalvarRateio.Error -> {
                    DMSDialogHelper.dismissProgressDialog(viewModel.SALVANDO_RATEIO)
                    error(retornoRateio.exception)
                }

                is StateSalvarRateio.Success -> {
                    DMSDialogHelper.dismissProgressDialog(viewModel.SALVANDO_RATEIO)
                    // The services observer is attached only if none is active, so the reload
                    // result is not handled twice.
                    if (!viewModel.servicosState.hasActiveObservers()) {
                        fillServicos()
                    }
                    val idEmpresa = Integer.valueOf(HONDAMobile.getFilial().idEmpresa)
                    val idRevenda = Integer.valueOf(HONDAMobile.getFilial().idRevenda)

                    viewModel.callObterServicos(idEmpresa, idRevenda, nroOS!!)
                    // Runs before the reload above returns, so it only redraws the current rows.
                    // The reloaded list replaces them when its Success arrives.
                    adapterServicos.notifyDataSetChanged()
                    tvTempoRateado.text = tempoARatear.toString()
                    avisoSucesso(retornoRateio)
                }
            }
        })
    }

    /**
     * Shows the server's result text in a confirmation dialog titled with the atencao string.
     */
    private fun avisoSucesso(it: StateSalvarRateio.Success<String>) {
        DMSDialogHelper.showConfirmDialog(
            this@ApontamentoServicoActivity,
            it.result,
            this.getString(R.string.atencao)
        )
    }

    /**
     * Entries from the response replace those with the same nroLancamento, unmatched ones are
     * appended, and the list is sorted by nroLancamento. The total is then summed over the whole
     * list. For example, lancamentos 1, 2 and 3 with hours 1.0, 0.0 and 0.5, plus a response of 2
     * with 1.5, give hours 1.0, 1.5 and 0.5 and a total of 3.0. Precondition: listaServicos is
     * initialized, which calculaTempoApontamento checks before requesting.
     */
    private fun updateServicos(servicos: MutableList<ObterServicosResposta>) {
        tempoARatear = 0.0

        val updatedIds = servicos.map { it.nroLancamento }.toSet()
        // Matching by a set of ids means an entry appearing twice in the response removes the old
        // one once and is added twice.
        listaServicos.removeAll { updatedIds.contains(it.nroLancamento) }
        listaServicos.addAll(servicos)

        // sortedBy returns a copy, so the field now holds a new list that the current adapter does
        // not use. setAdapterApontamento has to follow.
        listaServicos = listaServicos.sortedBy { it.nroLancamento }.toMutableList()

        listaServicos.forEach {
            tempoARatear += it.horaLancada
        }

    }
}
