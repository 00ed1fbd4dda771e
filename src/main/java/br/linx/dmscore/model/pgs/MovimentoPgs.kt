/*
 * Three movement cases, each overriding status() to return its own fixed code: 1, 2 or -1.
 */
package br.linx.dmscore.model.pgs

enum class MovimentoPgs {
    SEM_MOVIMENTO {
        override fun status() = 1
    },
    MESMO_TIPO {
        override fun status() = 2

    },
    NAO_CADASTRADO {
        override fun status() = -1
    };

    abstract fun status(): Int
}
