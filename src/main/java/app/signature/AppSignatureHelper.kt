/*
 * Builds one string from the app's signing certificates, with each certificate's SHA-1 digest
 * Base64-encoded and joined by colons. A missing package or SHA-1 algorithm gives an empty string.
 */
package app.signature

import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object AppSignatureHelper {

    @JvmStatic
    fun getSignatureHash(ctx: Context): String {
	return try {
	    val pInfo = ctx.packageManager.getPackageInfo(ctx.packageName, PackageManager.GET_SIGNATURES)
	    val signs = pInfo.signatures

	    val sb = StringBuilder()
	    val sha = MessageDigest.getInstance("SHA1")

	    for (sign in signs.orEmpty()) {
		sha.update(sign.toByteArray())
		// digest() resets the MessageDigest, so each certificate is hashed on its own.
		val bytes = sha.digest()
		sb.append(Base64.encodeToString(bytes, 0)).append(":")
	    }

	    if (sb.isNotEmpty()) {
		// Drops the trailing colon.
		sb.setLength(sb.length - 1)
	    }
	    sb.toString()

	    } catch (e: PackageManager.NameNotFoundException) {
	    ""
	} catch (e: NoSuchAlgorithmException) {
	    ""
	}
    }

}
