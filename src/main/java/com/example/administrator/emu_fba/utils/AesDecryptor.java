/*
 * Stand-in: the real decryptor of the server URL hidden in the promotion file is not written here. This
 * one decodes nothing and always returns null, so UrlDecodeTask keeps Constants.baseUrl.
 */
package com.example.administrator.emu_fba.utils;

public class AesDecryptor {

    /**
     * Returns null whatever the input.
     */
    public String decrypt(String base64) {
        return null;
    }
}
