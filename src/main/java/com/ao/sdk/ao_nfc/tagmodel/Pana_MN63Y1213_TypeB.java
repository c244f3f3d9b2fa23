package com.ao.sdk.ao_nfc.tagmodel;

import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.util.Log;

/**
 * The camera's NFC tag seen over NFC-B: the phone's info (built by Ao_Nfc_Manager) is written as
 * the payload of the tag's first NDEF record, where the camera reads it back.
 */
public class Pana_MN63Y1213_TypeB {
    private static final String TAG = "Ao_NFC_LIB";

    public boolean Ao_WritePhoneInfo(Tag tag, byte[] payload) {
        // A null tag and a tag without NDEF support both give false.
        Ndef ndef = (tag == null) ? null : Ndef.get(tag);
        if (ndef == null) {
            Log.e(TAG, "Tag without NDEF !");
            return false;
        }
        try {
            ndef.connect();
            // Writes a one-record message, replacing whatever message the tag held. TNF_UNKNOWN
            // carries no type or id, so the payload is written as raw bytes.
            ndef.writeNdefMessage(new NdefMessage(new NdefRecord(NdefRecord.TNF_UNKNOWN, null, null, payload)));
            return true;
        } catch (Exception e) {
            Log.e(TAG, "Write phone info failed: " + e);
            return false;
        } finally {
            // Closed on success and on failure so the tag is released. Errors from close are
            // dropped.
            try {
                ndef.close();
            } catch (Exception e) {
                // already closed
            }
        }
    }
}
