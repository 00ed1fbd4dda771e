/*
 * Sealed root over a non-null T, so when-matches over its subclasses can be exhaustive.
 */
package br.linx.dmscore.api

sealed class Resource<T : Any>
