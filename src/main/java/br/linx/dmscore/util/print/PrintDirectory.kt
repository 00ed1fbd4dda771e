/*
 * Chooses the base folder that saveFile writes into under external files.
 */
package br.linx.dmscore.util.print

enum class PrintDirectory {
    HPE,
    MBB
}
