/*
 * Activity that acts as its own LifecycleOwner by driving a LifecycleRegistry by hand. Each
 * framework callback first calls super, then moves the registry to the matching state, so
 * observers added through getLifecycle follow this Activity from CREATED up to RESUMED, back down,
 * and finally to DESTROYED.
 */
package br.linx.dmscore.util

import android.app.Activity
import android.os.Bundle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

open class BaseActivityLifecyclweOwner : Activity(), LifecycleOwner {
        /**
         * Assigned in onCreate, so calling getLifecycle before onCreate throws because the
         * lateinit property is not yet initialized.
         */
        private lateinit var lifecycleRegistry: LifecycleRegistry

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            lifecycleRegistry = LifecycleRegistry(this)
            lifecycleRegistry.currentState = Lifecycle.State.CREATED
        }

        override fun onStart() {
            super.onStart()
            lifecycleRegistry.currentState = Lifecycle.State.STARTED
        }

        override fun onResume() {
            super.onResume()
            lifecycleRegistry.currentState = Lifecycle.State.RESUMED
        }

        /**
         * Pause and stop each step the registry back down one state, mirroring the upward moves
         * made in onResume and onStart.
         */
        override fun onPause() {
            super.onPause()
            lifecycleRegistry.currentState = Lifecycle.State.STARTED
        }

        override fun onStop() {
            super.onStop()
            lifecycleRegistry.currentState = Lifecycle.State.CREATED
        }

        override fun onDestroy() {
            super.onDestroy()
            lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        }

    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }
}
