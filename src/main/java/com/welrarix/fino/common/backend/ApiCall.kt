package com.welrarix.fino.common.backend

import android.util.Log
import com.google.gson.Gson
import com.welrarix.fino.FinoApp
import com.welrarix.fino.R
import com.welrarix.fino.bank2.BankName
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

/**
 * The app's own backend sink: SMS the parsers could not place (potential, invalid, ATM) and the
 * user's feedback are posted as JSON to the base URL in R.string.api_base_url. Fire-and-forget on
 * one background thread, so callers on AsyncTask or coroutine threads never wait; failures are
 * only logged.
 */
object ApiCall {
    private const val TAG = "ApiCall"
    private val executor = Executors.newSingleThreadExecutor()
    private val gson = Gson()

    /** Kotlin callers use ApiCall.instance, Java callers ApiCall.INSTANCE. */
    val instance: ApiCall
        get() = this

    fun logPotentialSms(body: String, address: String?) =
            post("sms/potential", mapOf("body" to body, "address" to address))

    fun logInvalidSms(body: String, bank: BankName?) =
            post("sms/invalid", mapOf("body" to body, "bank" to bank?.name))

    fun logAtmSms(body: String, bank: BankName?) =
            post("sms/atm", mapOf("body" to body, "bank" to bank?.name))

    fun sendFeedback(email: String, text: String) =
            post("feedback", mapOf("email" to email, "text" to text))

    private fun post(path: String, payload: Map<String, String?>) {
        val url = FinoApp.companion.getInstance().getString(R.string.api_base_url) + path
        val json = gson.toJson(payload)
        executor.execute {
            try {
                val connection = URL(url).openConnection() as HttpURLConnection
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.connectTimeout = 10000
                connection.readTimeout = 10000
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                connection.outputStream.use { it.write(json.toByteArray(Charsets.UTF_8)) }
                val code = connection.responseCode
                if (code !in 200..299) Log.w(TAG, "post $path: HTTP $code")
                connection.disconnect()
            } catch (e: IOException) {
                Log.w(TAG, "post $path failed", e)
            }
        }
    }
}
