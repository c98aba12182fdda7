/*
 * Subclasses WeldaRiaLogicBase and overrides install so that installing goes through
 * GoogleInstallActivity. install hands the activity an InstallListener that supplies the locale,
 * the payment plugin name and whether installing is mandatory. The listener passes its completion
 * flag into the local isInstalled object, and install returns the value read back from it.
 */
package io.weldaria.sdk

import U5.j_2

import V5.h_2
import V5.a_2

import android.content.Context

import io.weldaria.sdk.install.GoogleInstallActivity
import io.weldaria.sdk.install.InstallListener
import io.weldaria.sdk.utils.SecondDisplayConfiguration
import io.weldaria.sdk.utils.UIConfiguration
import io.weldaria.sdk.utils.enums.AuthenticationData
import io.weldaria.sdk.utils.enums.DevApi
import io.weldaria.sdk.utils.enums.NetworkConfiguration
import io.weldaria.sdk.utils.enums.SupportSecondDisplay
import io.weldaria.sdk_internal.WeldaRiaLogicBase
import io.weldaria.sdk_internal.data.DataEnvironments

import java.util.Locale

/**
 * The base call passes supportSecondDisplay before secondDisplayUiConfiguration, which is the
 * reverse of this constructor's parameter order.
 */
class WeldaRiaLogic(
    private val context: Context,
    authenticationData: AuthenticationData,
    private val locale: Locale,
    private val dataEnvironment: DataEnvironments,
    private val uiConfiguration: io.weldaria.sdk.utils.UIConfiguration,
    secondDisplayUiConfiguration: SecondDisplayConfiguration,
    supportSecondDisplay: SupportSecondDisplay?,
    enabled: Boolean,
    networkConfiguration: NetworkConfiguration,
    devApi: DevApi,
) : WeldaRiaLogicBase(
    context,
    authenticationData,
    locale,
    dataEnvironment,
    uiConfiguration,
    supportSecondDisplay,
    secondDisplayUiConfiguration,
    enabled,
    networkConfiguration,
    devApi,
) {
    /**
     * Starts the install activity first, then returns the Boolean obtained from isInstalled, which
     * only onInstallCompleted feeds.
     */
    override suspend fun install(): Boolean {

        // Rendezvous channel that receives the install result
        val isInstalled = j_2.a<Boolean>(0, 7, null)

        GoogleInstallActivity.startActivity(context,dataEnvironment,uiConfiguration,object : InstallListener {
            // This is the only place that writes to isInstalled, so install's return value is the
            // flag passed here.
            override suspend fun onInstallCompleted(install: Boolean) {
                isInstalled.e(install)
            }

            override fun getLocale(): Locale {
                return this@WeldaRiaLogic.locale
            }

            override fun getPaymentPluginName(): String {
                return this@WeldaRiaLogic.getPaymentPlugin()
            }

            // Installing is required only when isPackageExist reports false.
            override fun isMustInstall(): Boolean {
                return !isPackageExist()
            }

        })


        // Wait for the first result sent through the channel
        return h_2.c(a_2(isInstalled)) as Boolean

    }



}
