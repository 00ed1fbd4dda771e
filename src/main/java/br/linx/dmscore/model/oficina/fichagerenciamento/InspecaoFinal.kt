/*
 * Groups four nullable, mutable lists; the implementer picks each element type.
 */
package br.linx.dmscore.model.oficina.fichagerenciamento

interface InspecaoFinal<T, R, S, U> {
    var procedimentoList: List<T>?
    var solucaoList: List<R>?
    var estaticoList: List<S>?
    var dinamicoList: List<U>?
}
