/*
 * Decrypts Base64 text with AES/CBC/PKCS5Padding. The key and IV come as hex strings from native
 * functions in the library that is loaded when the object is first used, and hexToBytes turns both
 * into raw bytes.
 */
package com.draronia.secret

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object Secret {
    init {
        System.loadLibrary("secure")
    }

    // Returns a zeroed 16-byte array when the input has an odd length
    @JvmStatic
    fun hexToBytes(hex: String): ByteArray {
        if (hex.length % 2 != 0) {
            return ByteArray(16)
        }
        // Byte i is parsed from hex characters 2i and 2i+1, so "0aff" yields 10 and -1, and
        // non-hex characters throw.
        return ByteArray(hex.length / 2) { i ->
            val j = i * 2
            hex.substring(j, j + 2).toInt(16).toByte()
        }
    }

    private external fun gk(): String
    private external fun iv(): String

    fun decrypt(encryptedBase64: String): String {
        val key = gk() // hex string
        val keyIv = iv()  // hex string
        val iv = hexToBytes(keyIv).let(::IvParameterSpec)
        val skSpec = SecretKeySpec(hexToBytes(key), "AES")
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, skSpec, iv)

        val decodedBytes = android.util.Base64.decode(encryptedBase64, android.util.Base64.DEFAULT)
        val decrypted = cipher.doFinal(decodedBytes)

        return String(decrypted)
    }
}
