/*
 * Names five media kinds: Image, Video and Audio, plus Unknown and NotSupported.
 */
package br.linx.dmscore.util

enum class MediaEnum {
    Unknown,
    Image,
    Video,
    Audio,
    NotSupported
}
