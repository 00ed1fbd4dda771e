/*
 * Constants for passing key events by action and extra, and the required camera permission.
 */
package br.linx.dmscore.views.takepicture

import android.Manifest

const val KEY_EVENT_ACTION = "key_event_action"

const val KEY_EVENT_EXTRA = "key_event_extra"

private const val PERMISSIONS_REQUEST_CODE = 10

internal val PERMISSIONS_REQUIRED = arrayOf(Manifest.permission.CAMERA)
