/*
 * A device admin receiver. When managed-profile provisioning completes, it names the profile and
 * opens the main activity. On every broadcast it receives, it raises a settings level to one above
 * the delay value. getAdminComponent gives the ComponentName that identifies this receiver to
 * DevicePolicyManager.
 */
package com.zenvevik.alwayswindows

import android.annotation.SuppressLint
import android.app.admin.DeviceAdminReceiver
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build

class Darclass : DeviceAdminReceiver() {
    override fun onProfileProvisioningComplete(context: Context, intent: Intent) {
        val devicePolicyManager =
            context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager

        // Make profile name first.
        val admin: ComponentName = getAdminComponent(context)
        val profileName = "darprofile"
        // setProfileName exists only from API 21, so older devices skip naming.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) devicePolicyManager.setProfileName(
            admin,
            profileName
        )

        // Main activity
        val launch = Intent(context, alwayswindows::class.java)
        // A receiver context has no task of its own, so the activity must start in a new one.
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(launch)
    }

    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    override fun onReceive(context: Context, intent: Intent) {
        // The super call dispatches the admin callbacks before the settings change runs.
        super.onReceive(context, intent)
        val st = alwayswindows.settings
        // For example, a delayValue of 5 sets level three to 6.
        st.setLevelThree(st.delayValue + 1)
    }

    companion object {
        /**
         * Built from the application context, so every caller's context yields the same component.
         */
        fun getAdminComponent(context: Context): ComponentName {
            return ComponentName(context.applicationContext, Darclass::class.java)
        }
    }
}
