/*
 * Encrypts a UTF-8 string with AES in CBC mode with PKCS5 padding and returns it as one line of
 * Base64 text. It returns null on any failure instead of throwing.
 */
package com.drararen.util.http;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesEncryptor {


    public static String encrypt(String input, String key) {
        byte[] crypted = null;
        String ret = null;
        try {
            // Drops the last three characters of the key. The rest must be 16, 24 or 32 bytes in
            // UTF-8, for example a 19-character ASCII key becomes 16 bytes for AES-128. Any other
            // length makes init throw, and the method then returns null. A key shorter than three
            // characters makes substring throw.
            key = key.substring(0, key.length() - 3);
            SecretKeySpec skey = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skey, new IvParameterSpec(new byte[cipher.getBlockSize()]));
            crypted = cipher.doFinal(input.getBytes("UTF-8"));
            // Base64.DEFAULT wraps its output with newlines, so the loop below removes every
            // newline and keeps '=' padding and all other characters unchanged.
            String ss = new String(Base64.encode(crypted, Base64.DEFAULT));

            StringBuffer result = new StringBuffer();
            for (int i = 0; i < ss.length(); i++) {
                char flag = ss.charAt(i);
                if (flag == '=') {
                    result.append('=');
                } else if (flag == '\n') {
                    result.append("");
                } else {
                    result.append(flag);
                }
            }
            // trim then strips any whitespace left at either end, giving a single unbroken line.
            ret = result.toString().trim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

}
