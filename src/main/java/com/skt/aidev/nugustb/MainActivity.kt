/*
 * Makes startup wait for runtime permissions and the overlay permission, then starts the NUGU
 * service through the application and closes. onCreate asks for the denied permissions under
 * request code 0. If a required permission was refused, the result shows a guide dialog; otherwise
 * it moves on to startNuguFlow. When overlays are not allowed, startNuguFlow opens the overlay
 * settings under request code 1, and onActivityResult calls startNuguFlow again. So the check
 * repeats until the permission is granted or the settings screen cannot be opened.
 */
package com.skt.aidev.nugustb

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.skt.aidev.nugustb.application.NuguApplication
import com.skt.aidev.nugustb.device.model.DeviceType
import app.logging3.DebugFlags
import app.dialog3.PermissionGuideDialog
import log.Logger
import app.util.PermissionUtils
import app.util3.EmptyListHolder
import timber.log.Timber

class MainActivity : AppCompatActivity() {
    companion object {
        private const val TAG = "MainActivity"

        @JvmStatic
        fun launch(context: Context) {
            val intent = Intent(context, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (DebugFlags.enabled) {
            Log.d(TAG, "onActivityResult requestCode: $requestCode")
        }

        // 1: overlay permission request
        if (requestCode == 1) {
            // Runs whatever resultCode is, because startNuguFlow reads the overlay permission
            // again itself.
            startNuguFlow()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (DebugFlags.enabled) {
            Log.d(TAG, "onCreate")
        }

        setContentView(R.layout.activity_main)

        // Holds only the permissions not yet granted; when it is empty, the request is skipped and
        // the flow starts at once.
        val notGrantedPermissions = PermissionUtils.getDeniedPermissions(this)
        if (DebugFlags.enabled) {
            Log.d(TAG, "notGrantedPermissions = $notGrantedPermissions")
        }
        if (notGrantedPermissions.isNotEmpty()) {
            // 0: required permissions request
            ActivityCompat.requestPermissions(this, notGrantedPermissions, 0)
        } else {
            startNuguFlow()
        }
    }

    override fun onDestroy() {
        if (DebugFlags.enabled) {
            Log.d(TAG, "onDestroy")
        }
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (DebugFlags.enabled) {
            Log.d(TAG, "onRequestPermissionsResult, requestCode = $requestCode, permissions = $permissions, grantResults = $grantResults")
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == 0) {
            // Pairs each result with its permission. The guide shows only when a denied permission
            // is in requiredPermissions, so denying an optional permission still lets the flow go
            // on.
            val shouldShowPermissionGuide = grantResults
                .zip(permissions)
                .any { (grantResult, permission) ->
                    grantResult == PackageManager.PERMISSION_DENIED && permission in PermissionUtils.requiredPermissions
                }

            if (DebugFlags.enabled) {
                Log.d(TAG, "shouldShowPermissionGuide = $shouldShowPermissionGuide")
            }
            if (shouldShowPermissionGuide) {
                val fragment = PermissionGuideDialog()
                fragment.show(supportFragmentManager, "PermissionGuideDialogFragment")
            } else {
                startNuguFlow()
            }
        }
    }

    fun startNuguFlow() {
        if (PermissionUtils.canDrawOverlays(this)) {
            if (DebugFlags.enabled) {
                Log.d(TAG, "call startNuguService")
            }
            (applicationContext as? NuguApplication)?.apply {
                startNuguService()
            }

            if (DeviceType.isMobileTest()) {
                // touches the holder so it is initialized
                EmptyListHolder
                kotlin.runCatching {
                    // Any exception from this launch is caught and logged, so the flow still
                    // reaches finish().
                    startActivity(null)
                }.onFailure {
                    Timber.i("activity can't start, $it")
                }
            }

            finish()
        } else {
            if (DebugFlags.enabled) {
                Log.d(TAG, "request overlay permission")
            }
            kotlin.runCatching {
                startActivityForResult(
                    Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName")),
                    1
                )
            }.recover {
                Timber.i("activity can't found, $it")
                finish()
            }
        }
    }

}
