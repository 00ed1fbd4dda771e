/*
 * A camera request result code and the camera permission this screen needs.
 */
package br.linx.dmscore.views.takevideo

import android.Manifest

const val CAMERA_REQUEST_RESULT = 1

private val PERMISSIONS_REQUIRED = arrayOf(Manifest.permission.CAMERA)
