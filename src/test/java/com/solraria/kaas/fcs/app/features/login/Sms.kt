package com.solraria.kaas.fcs.app.features.login

import com.solraria.kaas.stubs.host.AppHost
import java.io.PrintStream

/** The SMS codes the sign-in stand-in prints ("SMS to +86 N: your code is C"), as the phone's inbox; and the sign-in as typed. */
object Sms {
    private val inbox = StringBuffer()

    fun listen() {
        val out = System.out
        System.setOut(object : PrintStream(out, true) {
            override fun println(x: String?) {
                inbox.append(x).append('\n')
                super.println(x)
            }
        })
    }

    fun code(phone: String): String =
        Regex("SMS to \\+86 $phone: your code is (\\d{6})").findAll(inbox).last().groupValues[1]
}

/** Consent given, then signed in with the phone number and password as a user types them. */
fun AppHost.signIn(phone: String, password: String = "Kaas2024!", consent: Boolean = true) {
    if (consent) listOf("tap check_agree", "tap ok_button").forEach { command(it) }
    listOf("type phoneEditText $phone", "type passwordEditText $password", "tap checkAgree", "tap loginButton", "wait 6")
        .forEach { command(it) }
}

/** Consent given, then the sign-up wizard filled as a user types it (names, China's code, number, password twice, terms). */
fun AppHost.signUp(number: String, password: String, confirmation: String) {
    listOf("tap check_agree", "tap ok_button", "tap Sign up", "type givenNameEditText Wei", "type familyNameEditText Zhang",
        "tap rlClickConsumer", "type editText_search China", "pick recycler_countryDialog 0",
        "type phoneNumberEditText $number", "tap nextButton", "type passwordEditText $password",
        "type passwordConfirmationEditText $confirmation", "tap termsAndConditionsCheckBox", "tap signUpButton")
        .forEach { command(it) }
}

/** Lets the app run (1 s steps, up to the given seconds) until the condition holds; true when it does. */
fun AppHost.waitFor(seconds: Int, condition: () -> Boolean): Boolean {
    for (i in 0 until seconds) {
        if (condition()) return true
        command("wait 1")
    }
    return condition().also { if (!it) println("NOT MET:\n" + screen()) }
}
