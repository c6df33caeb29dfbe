/*
 * Runs the root, emulator, debuggable, debugger and signing-certificate checks under Robolectric.
 * On the default simulated device, the overloads that take the ok value are expected to return it
 * unchanged, and the int-only variants are expected to return zero. The second and third tests set
 * Build tags, the fingerprint, the debuggable flag or the package's signing info, and expect each
 * check to answer otherwise. rootResult turns the callback form of the root check into a pair.
 */
package com.jalvetro.dexguard.runtime.detection

import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.Signature
import android.content.pm.SigningInfo
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBuild
import java.security.MessageDigest

// The manifest's FCSApplication belongs to the app, which these checks do not need.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DetectorsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val ok = 4711

    private fun rootResult(): Pair<Int, Int> {
        // The answer is read as soon as checkDeviceRooted returns, so only a callback made before
        // the return is seen.
        var answer = 0 to 0
        RootDetector.checkDeviceRooted(app) { okValue, result -> answer = okValue to result }
        return answer
    }

    @Test
    fun checksAnswerTheOkValueOnAPlainDevice() {
        val (okValue, result) = rootResult()
        assertEquals(okValue, result)
        assertEquals(0, RootDetector.isDeviceRooted(app))
        assertEquals(ok, EmulatorDetector.isRunningInEmulator(app, ok))
        assertEquals(ok, DebugDetector.isDebuggable(app, ok))
        assertEquals(ok, DebugDetector.isDebuggerConnected(ok))
    }

    @Test
    fun eachCheckAnswersOtherwiseWhenItsFactIsSet() {
        // The facts accumulate: each later assertion runs with the earlier facts still set, and
        // each assertion checks only its own detector.
        ShadowBuild.setTags("test-keys")
        val (okValue, result) = rootResult()
        assertNotEquals(okValue, result)
        assertNotEquals(0, RootDetector.isDeviceRooted(app))

        ShadowBuild.setFingerprint("google/sdk_gphone64_x86_64/emu64xa:14/UE1A/1:userdebug/dev-keys")
        assertNotEquals(ok, EmulatorDetector.isRunningInEmulator(app, ok))
        assertNotEquals(0, EmulatorDetector.isRunningInEmulator(app))

        // FLAG_DEBUGGABLE is or-ed in, so the application's other flags stay as they were.
        app.applicationInfo.flags = app.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        assertNotEquals(ok, DebugDetector.isDebuggable(app, ok))
        assertNotEquals(0, DebugDetector.isDebuggable(app))
    }

    @Test
    fun certificateCheckerTellsTheSigningDigestFromAnother() {
        val certificate = Signature(byteArrayOf(0x30, 0x03, 0x02, 0x01, 0x07))
        val signingInfo = Shadow.newInstanceOf(SigningInfo::class.java)
        shadowOf(signingInfo).setSignatures(arrayOf(certificate))
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signingInfo = signingInfo
        // The digest is upper-case hex of the SHA-256 over the certificate bytes, two digits per
        // byte, joined by colons.
        val digest = MessageDigest.getInstance("SHA-256").digest(certificate.toByteArray())
            .joinToString(":") { "%02X".format(it) }

        // When the passed digest matches the installed signer, the check is expected to answer
        // something other than ok.
        assertNotEquals(ok, CertificateChecker.checkCertificate(app, digest, ok))
        // Overwriting only the first byte's two hex digits with 00 makes a digest the check must
        // answer with ok.
        assertEquals(ok, CertificateChecker.checkCertificate(app, digest.replaceRange(0, 2, "00"), ok))
    }
}
