/*
 * Keeps settings, session token data, lookup strings and JSON-serialized lists and caches in one
 * private SharedPreferences file, exposed as static properties on a singleton. Each public
 * property hands its work to an entry of the private Key enum, whose typed accessors read and
 * write under that entry's name. Lists and cache objects go through a shared Gson instance: they
 * are written as JSON strings and parsed back on read. setup must run before any property is
 * touched, because every accessor dereferences the preferences handle with !! and throws
 * NullPointerException otherwise.
 */
package br.linx.dmscore

import android.content.Context
import android.content.SharedPreferences

import br.linx.dmscore.model.checkin.ChecklistCache
import br.linx.dmscore.model.checkin.SolicitacoesCache
import br.linx.dmscore.model.oficinasempapel.Mecanico

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import kotlin.jvm.JvmStatic

object AppPreferences {
    /**
     * Stays null until setup runs; the Key accessors assert it is non-null instead of checking it.
     */
    private var sharedPreferences: SharedPreferences? = null
    /**
     * A single Gson instance is reused by the three JSON-backed properties.
     */
    private val gson = Gson()

    /**
     * Must run before any property is used; calling it again just reassigns the handle to the file
     * of the same name from the given context.
     */
    @JvmStatic
    fun setup(context: Context) {
        sharedPreferences = context.getSharedPreferences("sharedprefsL1nx@Dms", Context.MODE_PRIVATE)
    }

    @JvmStatic
    var username: String?
        get() = Key.USERNAME.string
        set(username) {
            Key.USERNAME.string = username
        }

    @JvmStatic
    var password: String?
        get() = Key.PASSWORD.string
        set(password) {
            Key.PASSWORD.string = password
        }

    @JvmStatic
    var token: String?
        get() = Key.TOKEN.string
        set(token) {
            Key.TOKEN.string = token
        }

    @JvmStatic
    var token_type: String?
        get() = Key.TOKEN_TYPE.string
        set(token_type) {
            Key.TOKEN_TYPE.string = token_type
        }

    /**
     * A null read means the key was never written or has been cleared, not that zero was stored.
     */
    @JvmStatic
    var expires_token_in: Int?
        get() = Key.EXPIRES_TOKEN_IN.int
        set(expires_token_in) {
            Key.EXPIRES_TOKEN_IN.int = expires_token_in
        }

    @JvmStatic
    var id_seq_monitor_sql: Int?
        get() = Key.ID_SEQ_MONITOR_SQL.int
        set(id_seq_monitor_sql) {
            Key.ID_SEQ_MONITOR_SQL.int = id_seq_monitor_sql
        }

    @JvmStatic
    var monitor_sql: Boolean?
        get() = Key.MONITOR_SQL.boolean
        set(monitor_sql) {
            Key.MONITOR_SQL.boolean = monitor_sql
        }

    @JvmStatic
    var cod_user: String?
        get() = Key.COD_USER.string
        set(cod_user) {
            Key.COD_USER.string = cod_user
        }

    @JvmStatic
    var lista_mecanicos: List<Mecanico>?
        get() {
            val jsonListaMecanicos = Key.LISTA_MECANICOS.string
            return if (jsonListaMecanicos != null) {
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // Mecanico objects instead of generic maps.
                val listType = object : TypeToken<List<Mecanico>>(){}.type
                gson.fromJson(jsonListaMecanicos, listType)
            } else null
        }
        set(lista_mecanicos) {
            // Gson turns a null list into the text "null", so assigning null stores that string
            // instead of removing the key; the getter then parses it back to null.
            Key.LISTA_MECANICOS.string = gson.toJson(lista_mecanicos)
        }

    @JvmStatic
    var cache_checklist: ChecklistCache?
        get() {
            val jsonChecklistCache = Key.CACHE_CHECKLIST.string
            return if (jsonChecklistCache != null) {
                val checklistCacheType = object : TypeToken<ChecklistCache>(){}.type
                gson.fromJson(jsonChecklistCache, checklistCacheType)
            } else null
        }
        set(cache_checklist) {
            // Same round trip as the mechanics list: a null value is saved as the JSON text "null"
            // and later read back as null.
            Key.CACHE_CHECKLIST.string = gson.toJson(cache_checklist)
        }

    @JvmStatic
    var cache_solicitacao: SolicitacoesCache?
        get() {
            val jsonSolicitacoesCache = Key.CACHE_SOLICITACAO.string
            return if (jsonSolicitacoesCache != null) {
                val solicitacoesCache = object : TypeToken<SolicitacoesCache>(){}.type
                gson.fromJson(jsonSolicitacoesCache, solicitacoesCache)
            } else null
        }
        set(cache_solicitacao) {
            Key.CACHE_SOLICITACAO.string = gson.toJson(cache_solicitacao)
        }


    /**
     * These lookup values are kept as raw strings exactly as given; any parsing is left to the
     * callers.
     */
    @JvmStatic
    var tipos_servicos: String?
        get() = Key.TIPOS_SERVICOS.string
        set(tipos_servicos) {
            Key.TIPOS_SERVICOS.string = tipos_servicos
        }

    @JvmStatic
    var tipos_veiculos: String?
        get() = Key.TIPOS_VEICULOS.string
        set(tipos_veiculos) {
            Key.TIPOS_VEICULOS.string = tipos_veiculos
        }

    @JvmStatic
    var itens_checklist_categorias: String?
        get() = Key.ITENS_CHECKLIST_CATEGORIAS.string
        set(itens_checklist_categorias) {
            Key.ITENS_CHECKLIST_CATEGORIAS.string = itens_checklist_categorias
        }

    @JvmStatic
    var tipos_combustivel: String?
        get() = Key.TIPOS_COMBUSTIVEL.string
        set(tipos_combustivel) {
            Key.TIPOS_COMBUSTIVEL.string = tipos_combustivel
        }

    @JvmStatic
    var cores: String?
        get() = Key.CORES.string
        set(cores) {
            Key.CORES.string = cores
        }

    @JvmStatic
    var tipos_via: String?
        get() = Key.TIPOS_VIA.string
        set(tipos_via) {
            Key.TIPOS_VIA.string = tipos_via
        }

    @JvmStatic
    var report_log: Boolean?
        get() = Key.REPORT_LOG.boolean
        set(report_log) {
            Key.REPORT_LOG.boolean = report_log
        }

    /**
     * The property name differs from its stored key: it reads and writes REPORT_WARNING_LOG.
     */
    @JvmStatic
    var warning_log: Boolean?
        get() = Key.REPORT_WARNING_LOG.boolean
        set(warning_log) {
            Key.REPORT_WARNING_LOG.boolean = warning_log
        }

    @JvmStatic
    var failure_log: Boolean?
        get() = Key.REPORT_FAILURE_LOG.boolean
        set(failure_log) {
            Key.REPORT_FAILURE_LOG.boolean = failure_log
        }

    @JvmStatic
    var app_release_date: String?
        get() = Key.APP_RELEASE_DATE.string
        set(app_release_date) {
            Key.APP_RELEASE_DATE.string = app_release_date
        }

    @JvmStatic
    var app_version: String?
        get() = Key.APP_VERSION.string
        set(app_version) {
            Key.APP_VERSION.string = app_version
        }

    /**
     * Each constant's name is the stored preference key, so renaming a constant abandons values
     * saved under the old name. Reordering is harmless because the ordinal is never used.
     */
    private enum class Key {
        TOKEN, TOKEN_TYPE, EXPIRES_TOKEN_IN,
        USERNAME, PASSWORD, ID_SEQ_MONITOR_SQL,
        MONITOR_SQL, COD_USER,
        TIPOS_SERVICOS,
        TIPOS_VEICULOS,
        ITENS_CHECKLIST_CATEGORIAS,
        TIPOS_COMBUSTIVEL,
        CORES,
        TIPOS_VIA,
        LISTA_MECANICOS,
        REPORT_LOG,
        CACHE_CHECKLIST,
        CACHE_SOLICITACAO,
        REPORT_WARNING_LOG,
        REPORT_FAILURE_LOG,
        APP_RELEASE_DATE,
        APP_VERSION;

        // Each accessor returns null when the key is absent; assigning null removes the key.
        var boolean: Boolean?
            get() = if (sharedPreferences!!.contains(name)) {
                sharedPreferences!!.getBoolean(name, false)
            } else null
            set(value) {
                if (value != null) {
                    // apply updates the in-memory map at once and writes to disk asynchronously,
                    // so a read right after this one sees the new value.
                    val editor = sharedPreferences!!.edit()
                    editor.putBoolean(name, value)
                    editor.apply()
                } else {
                    remove()
                }
            }
        var float: Float?
            get() = if (sharedPreferences!!.contains(name)) {
                sharedPreferences!!.getFloat(name, 0f)
            } else null
            set(value) {
                if (value != null) {
                    val editor = sharedPreferences!!.edit()
                    editor.putFloat(name, value)
                    editor.apply()
                } else {
                    remove()
                }
            }
        var int: Int?
            get() = if (sharedPreferences!!.contains(name)) {
                // Unless the key is missing, the 0 default is never returned, because contains was
                // checked first.
                sharedPreferences!!.getInt(name, 0)
            } else null
            set(value) {
                if (value != null) {
                    val editor = sharedPreferences!!.edit()
                    editor.putInt(name, value)
                    editor.apply()
                } else {
                    remove()
                }
            }
        var long: Long?
            get() = if (sharedPreferences!!.contains(name)) {
                sharedPreferences!!.getLong(name, 0)
            } else null
            set(value) {
                if (value != null) {
                    val editor = sharedPreferences!!.edit()
                    editor.putLong(name, value)
                    editor.apply()
                } else {
                    remove()
                }
            }
        /**
         * Backs every plain string property and the JSON properties; the stored text is returned
         * unchanged.
         */
        var string: String?
            get() = if (sharedPreferences!!.contains(name)) {
                sharedPreferences!!.getString(name, "")
            } else null
            set(value) {
                if (value != null) {
                    val editor = sharedPreferences!!.edit()
                    editor.putString(name, value)
                    editor.apply()
                } else {
                    remove()
                }
            }

        /**
         * Every setter calls this when given null, so the next read of that key returns null.
         */
        fun remove() {
            val editor = sharedPreferences!!.edit()
            editor.remove(name)
            editor.apply()
        }
    }
}
