/*
 * Reads connection details from an NDEF tag into a held descriptor and writes the phone's network
 * details back to the tag. Ao_GetTagInfo decodes the first record's length-prefixed fields into
 * the held Ao_Dsc_Info. The tag type it stores there later chooses which tag-model writer the
 * public write methods use, so the tag must be read before writing. Writing rejects null phone
 * info, serializes it to a length-prefixed byte array and hands it to the chosen tag class. A
 * synchronized static accessor keeps one lazily created manager, and DeInit_NfcManager drops it.
 */
package com.ao.sdk.ao_nfc;

import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Parcelable;
import android.util.Log;

import com.ao.sdk.ao_nfc.tagmodel.Pana_MN63Y1213_FeliCa;
import com.ao.sdk.ao_nfc.tagmodel.Pana_MN63Y1213_TypeB;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.StringTokenizer;

public class Ao_Nfc_Manager {
    private final String version = "1.0.2";
    /**
     * Tag-type codes matched against Dsc_Tag_Type when writing. 0 is also the descriptor's
     * default, so a manager that has read no tag type writes with the TypeB model.
     */
    private final static int AOF_NFC_TAGTYPE_PANA_1213 = 0;
    private final static int AOF_NFC_TAGTYPE_PANA_1213_FeliCa = 1;
    private final String TAG = "Ao_NFC_LIB";
    /**
     * The same descriptor is returned by every read. A parse overwrites only the fields it
     * reaches, so fields after an early return keep values from earlier tags.
     */
    private Ao_Dsc_Info    mDsc_Info = null;
    /**
     * One overall length byte plus six per-field length bytes in the written payload.
     */
    final int LEN_Column_COUNT = 7;
    /**
     * Byte count reserved for the Wi-Fi channel when one is given.
     */
    final int WIFI_CHANEL = 1;
    
    private static Ao_Nfc_Manager mInstance;
    
    public Ao_Nfc_Manager() {
        mDsc_Info = new Ao_Dsc_Info();
        Log.i(TAG,"version : " + version);
    }
      
    /**
     * Creates the manager under the class lock, so concurrent first calls get the same instance.
     */
    public static Ao_Nfc_Manager getInstance() {
        synchronized (Ao_Nfc_Manager.class) {
            if (mInstance == null) {
                mInstance = new Ao_Nfc_Manager();
            }
            return mInstance;
        }
    }
    /**
     * True only for a non-null intent whose action is NDEF discovered.
     */
    public static boolean isNDEFTag(Intent intent){
        if (intent != null && NfcAdapter.ACTION_NDEF_DISCOVERED.equals(intent.getAction())){
            return true;
        }
        return false;        
    }
    /**
     * After this, getInstance builds a new manager with an empty descriptor; references already
     * handed out still point at the old one.
     */
    public static void DeInit_NfcManager() {
        synchronized (Ao_Nfc_Manager.class) {
            if (mInstance != null) {
                mInstance = null;
            }
        }
    }
    /**
     * Returns the held descriptor itself, so later reads change what callers already hold.
     */
    public Ao_Dsc_Info Ao_Get_DscInfo()
    {
    	return mDsc_Info;
    }
    /**
     * The intent must be non-null. Only the first record of the first NDEF message is parsed:
     * SSID, password, client IP, tag type and Wi-Fi state, each led by an unsigned length byte. A
     * second record, if present, supplies the default app name, and a missing message returns the
     * descriptor unchanged.
     */
    public Ao_Dsc_Info Ao_GetTagInfo(Intent intent) {
        String[] strings = new String[3];// SSID,PWD,CLIENT IP
        strings[0] = "";
        strings[1] = "";
        strings[2] = "";

        Parcelable[] rawmsg = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
        NdefMessage[] msgs = null;

        if (rawmsg != null) {
            msgs = new NdefMessage[rawmsg.length];
            for (int i = 0; i < rawmsg.length; i++) {
                msgs[i] = (NdefMessage) rawmsg[i];
            }
        }

        if (msgs == null || msgs.length == 0) {
            return mDsc_Info;
        }

        NdefMessage ndf = (NdefMessage) msgs[0];
        if (ndf != null) {

        	// Parse message
            byte[] _Payload = ((NdefMessage) msgs[0]).getRecords()[0]
                    .getPayload();

            int len = _Payload.length;
            int int_SSID_len = 0, int_PWD_len = 0, int_IP_len = 0;
            String SSID = "";
            String PWD = "";
            String IP = "";

            // SSID
            int offset = 0;

            // Each field first checks that its length byte exists and that the declared length
            // fits in the remaining bytes. If not, parsing stops and the fields already set stay.
            if (offset >= len) {
                return mDsc_Info;
            }
            int_SSID_len = (int) _Payload[offset];
            // For example, byte 0xC8 reads as length 200 rather than -56.
            int_SSID_len = int_SSID_len & 0xff;// signe transfer unsigne

            offset++;
            if (int_SSID_len > len - offset) {
                return mDsc_Info;
            }

            int i = 0;

            while (i < int_SSID_len) {
                // Each byte becomes one char by cast, so multi-byte text is not decoded, and bytes
                // of 0x80 and above sign-extend into U+FF80..U+FFFF.
                char c = (char) _Payload[offset];
                SSID = SSID + c;
                offset++;
                i++;
            }

            strings[0] = SSID;
            mDsc_Info.Dsc_SSID = SSID;

            // PWD
            if (offset >= len) {
                return mDsc_Info;
            }
            int_PWD_len = (int) _Payload[offset];
            int_PWD_len = int_PWD_len & 0xff;// signe transfer unsigne

            offset++;
            if (int_PWD_len > len - offset) {
                return mDsc_Info;
            }
            i = 0;

            while (i < int_PWD_len) {
                char c = (char) _Payload[offset];

                PWD = PWD + c;
                offset++;
                i++;
            }
            strings[1] = PWD;
            mDsc_Info.Dsc_PWD = PWD;

            // IP
            if (offset >= len) {
                return mDsc_Info;
            }
            int_IP_len = (int) _Payload[offset];
            int_IP_len = int_IP_len & 0xff;// signe transfer unsigne
            offset++;
            if (int_IP_len > len - offset) {
                return mDsc_Info;
            }

            byte[] IP_Array = new byte[4];

            // More than four bytes is read as text. Four or fewer are raw octets, and a shorter
            // run leaves the trailing octets zero, e.g. three bytes C0 A8 01 give 192.168.1.0.
            if (int_IP_len > 4) {
                i = 0;
                while (i < int_IP_len) {
                    char c = (char) _Payload[offset];
                    IP = IP + c;
                    offset++;
                    i++;
                }
                strings[2] = IP;

            } else {

                for (i = 0; i < int_IP_len; i++) {
                    byte b = _Payload[offset];
                    IP_Array[i] = b;
                    offset++;
                }

                InetAddress inetIP;
                try {
                    // getByAddress takes the fixed 4-byte array as IPv4 and returns its dotted
                    // form, e.g. C0 A8 01 02 gives 192.168.1.2.
                    inetIP = InetAddress.getByAddress(IP_Array);
                    strings[2] = inetIP.getHostAddress();
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                }
            }
            
            // If the address conversion throws, strings[2] stays empty and the client IP is set to
            // the empty string.
            mDsc_Info.Client_IP = strings[2];

            // Tag type
            if (offset < len) {
                // Tag-type length byte, followed by that many type bytes.
                int int_Tag_Type = (int) _Payload[offset];
                int_Tag_Type = int_Tag_Type & 0xff;
                offset++;

                if (int_Tag_Type > len - offset) {
                    mDsc_Info.Dsc_Tag_Type = 0;
                    return mDsc_Info;
                }

                byte[] bytes_Type = new byte[int_Tag_Type];

                System.arraycopy(_Payload, offset, bytes_Type, 0, int_Tag_Type);
                offset = offset + int_Tag_Type;

                // The bytes combine big-endian, e.g. 0x01 0x00 gives 256. A length of 0 or more
                // than 3 stores 0.
                switch (int_Tag_Type) {
                case 3:
                {
                    int type3 = ((bytes_Type[0] & 0xff) << 16) + ((bytes_Type[1] & 0xff) << 8) + (bytes_Type[2] & 0xff);
                    mDsc_Info.Dsc_Tag_Type = type3;
                }
                    break;
                case 2:                   
                {
                    int type2 = ((bytes_Type[0] & 0xff) << 8) + (bytes_Type[1] & 0xff);
                    mDsc_Info.Dsc_Tag_Type = type2;
                }
                    break;
                case 1:
                    mDsc_Info.Dsc_Tag_Type = (bytes_Type[0] & 0xff);
                    break;
                default:
                    mDsc_Info.Dsc_Tag_Type = 0;
                    break;
                }

            } else {
                mDsc_Info.Dsc_Tag_Type = 0;
            }
            
            // Wi-Fi State
            if(offset < len){
            	// Wi-Fi state has its own length byte. Only the first of its bytes is kept, as
            	// 0..255, and length 0 stores 0.
            	int wifiMode = (int) _Payload[offset];
            	wifiMode = wifiMode & 0xff;
            	offset ++;
            	
            	if (wifiMode > len - offset) {
            		mDsc_Info.wifi_state = 0x00;
            		return mDsc_Info;
            	}
            	
            	byte[] byWifiMode = new byte[wifiMode];
            	System.arraycopy(_Payload, offset, byWifiMode, 0, wifiMode);
            	offset += wifiMode;
            	
            	mDsc_Info.wifi_state = wifiMode > 0 ? (int) byWifiMode[0] : 0x00;
            	mDsc_Info.wifi_state = mDsc_Info.wifi_state & 0xff;
            } else {
            	mDsc_Info.wifi_state = 0x00;
            }
            
            // get default ap name
            if(msgs[0].getRecords().length > 1){
	            // The second record's whole payload, one char per byte, becomes the default app
	            // name; without a second record the previous name stays.
	            byte[] _PayloadAPName = ((NdefMessage) msgs[0]).getRecords()[1].getPayload(); 
	            len = _PayloadAPName.length;
	            offset = 0;
	            String names = "";
	            while (offset < len) {
	                char c = (char) _PayloadAPName[offset];
	                names = names + c;
	                offset++;
	            }           
	            mDsc_Info.Default_APP_Name = names;
            }
        }

        return mDsc_Info ;
    }

    /**
     * Uses the tag type stored by the most recent Ao_GetTagInfo, or 0 if none was read.
     */
    public boolean Ao_WritePhoneInfoToTag(Tag tag,Ao_Mobile_Info mMobileDevice_Info) {
    	return Ao_WritePhoneInfoToTag(tag, mMobileDevice_Info, mDsc_Info.Dsc_Tag_Type);
    }
    /**
     * Rejects intents whose action is not NDEF discovered, then takes the tag from the intent's
     * extras.
     */
    public boolean Ao_WritePhoneInfoToTag(Intent intent,Ao_Mobile_Info mMobileDevice_Info) { 
        if (!NfcAdapter.ACTION_NDEF_DISCOVERED.equals(intent.getAction())) {
        	Log.e(TAG,"Intent without ACTION_NDEF_DISCOVERED !");
        	return false;
        }
        return Ao_WritePhoneInfoToTag((Tag)intent.getParcelableExtra(NfcAdapter.EXTRA_TAG), mMobileDevice_Info, mDsc_Info.Dsc_Tag_Type);
    }
    /**
     * Returns false without writing if the info or any of its string fields is null. A tag type
     * other than the two known codes skips every writer and also returns false; elapsed
     * milliseconds are logged either way.
     */
    private boolean Ao_WritePhoneInfoToTag(Tag tag,Ao_Mobile_Info mMobileDevice_Info, int tagType) {
        boolean success = false;
        
        
        if(Ao_IsErrorMobileInfo(mMobileDevice_Info))
        	return false;
        
        long time = System.currentTimeMillis();
        Log.i(TAG,"Write phone info start..");

        switch (tagType) {
        
        	// Each case builds a fresh writer for the chosen tag model and hands it the serialized
        	// payload.
        	case AOF_NFC_TAGTYPE_PANA_1213_FeliCa:
				Pana_MN63Y1213_FeliCa panaFeliCaTag = new Pana_MN63Y1213_FeliCa();
				success = panaFeliCaTag.Ao_WritePhoneInfo(tag,Ao_MobileInfoToByteArray(mMobileDevice_Info));
				
				break;
				
            case AOF_NFC_TAGTYPE_PANA_1213:
                Pana_MN63Y1213_TypeB panaTag = new Pana_MN63Y1213_TypeB();
                success = panaTag.Ao_WritePhoneInfo(tag, Ao_MobileInfoToByteArray(mMobileDevice_Info));
                
            	break;
        }
        
        time = System.currentTimeMillis() - time;
        Log.i(TAG,"Write phone info end(" + time + ")..");
        return success;
    }

    /**
     * Checks only for nulls; empty strings pass and become zero-length fields.
     */
    private boolean Ao_IsErrorMobileInfo(Ao_Mobile_Info MobileInfo)
    {
    	boolean NeedReturn = false;
    	if(MobileInfo == null || MobileInfo.MobileDevice_SSID == null || MobileInfo.MobileDevice_PWD == null || MobileInfo.MobileDevice_IP == null || MobileInfo.MobileDevice_MAC == null || MobileInfo.MobileDevice_wifi_ch == null)
    		NeedReturn = true;
    	
    	return NeedReturn;
    }
    
    /**
     * Layout: an overall length byte, then auth ID, SSID, password, MAC, IP and Wi-Fi channel,
     * each led by its byte count. Example: a 7-byte auth ID, SSID "cam", empty password, six-part
     * MAC, four-part IP and channel "6" give 7+7+3+0+6+4+1 = 28 bytes, with 27 in byte 0.
     */
    private byte[] Ao_MobileInfoToByteArray(Ao_Mobile_Info MobileInfo)
    {
    	byte[] NDEFMessage;
    	// getBytes uses the platform default charset, so lengths count encoded bytes, not
    	// characters.
    	int len_authentication_ID = MobileInfo.authentication_ID.getBytes().length;
    	int len_SSID = MobileInfo.MobileDevice_SSID.getBytes().length;
    	int len_PWD = MobileInfo.MobileDevice_PWD.getBytes().length;
    	int len_MAC_token = 0;
    	int len_IP_token = 0;
    	int len_Wi_Fi_CH = "".equals(MobileInfo.MobileDevice_wifi_ch)? 0 : WIFI_CHANEL;
    	int index = 0;
    	byte[] bits_MAC_array = null;
    	byte[] bits_IP_array = null;
    	long time = System.currentTimeMillis();
    	
    	// MAC tokens are hex, split on colons, e.g. "aa:bb" becomes 0xAA 0xBB. A non-hex token
    	// throws NumberFormatException out of this method, and a string of only colons gives a
    	// zero-length MAC.
    	if(!"".equals(MobileInfo.MobileDevice_MAC)){
	        StringTokenizer st = new StringTokenizer(MobileInfo.MobileDevice_MAC,":");
	        if (st.hasMoreTokens()) {
	        	len_MAC_token = st.countTokens();
	        	bits_MAC_array = new byte[len_MAC_token];
	        	
	        	while (index < len_MAC_token) {
	        		bits_MAC_array[index] = (byte) Integer.parseInt(st.nextToken(),16);
	        		
	        		index++;
	            }
	        	Log.i(TAG,"Mac len : " + len_MAC_token);
	        }
    	}
        
    	// IP tokens are decimal, split on dots. Values above 127 wrap to negative bytes but keep
    	// their bit pattern.
    	if(!"".equals(MobileInfo.MobileDevice_IP)){
    		StringTokenizer st = new StringTokenizer(MobileInfo.MobileDevice_IP,".");
	        if (st.hasMoreTokens()) {
	        	index = 0;
	        	len_IP_token = st.countTokens();
	        	bits_IP_array = new byte[len_IP_token];
	        	
	        	while (index < len_IP_token) {
	        		bits_IP_array[index] = (byte) Integer.parseInt(st.nextToken());
	        		index++;
	            }
	        	Log.i(TAG,"IP len : " + len_IP_token);
	        }
    	}
        
        // Lengths and the overall count are cast to bytes, so they are read back correctly as
        // unsigned only up to 255. Byte 0 counts every byte after itself.
        byte[] msgPayload = new byte[LEN_Column_COUNT + len_authentication_ID +  len_SSID + len_PWD + len_MAC_token + len_IP_token + len_Wi_Fi_CH];

        //Payload length
        msgPayload[0] = (byte)(msgPayload.length - 1);

        //Auth ID
        msgPayload[1] = (byte)len_authentication_ID;
        System.arraycopy(MobileInfo.authentication_ID.getBytes(), 0, msgPayload, 2, len_authentication_ID);
        
        //SSID
        int tmpIndex = 0;
        // SSID starts after byte 0, the auth length byte and the auth bytes.
        tmpIndex = len_authentication_ID + 2;
        
        msgPayload[tmpIndex] = (byte)len_SSID;
        // An empty field still takes its length byte, so the next field starts one byte later.
        if(len_SSID > 0)
        {
        	System.arraycopy(MobileInfo.MobileDevice_SSID.getBytes(), 0, msgPayload, tmpIndex + 1, len_SSID);
        	tmpIndex = tmpIndex + 1 + len_SSID;
        }
        else
        	tmpIndex++;
        
        //Password
        msgPayload[tmpIndex] = (byte)len_PWD;
        if(len_PWD > 0)
        {
        	System.arraycopy(MobileInfo.MobileDevice_PWD.getBytes(), 0, msgPayload, tmpIndex + 1, len_PWD);
        	tmpIndex = tmpIndex + 1 + len_PWD;
        }
        else
        	tmpIndex++;
        
        //Mac address
        msgPayload[tmpIndex] = (byte)len_MAC_token;
	    if(len_MAC_token > 0)
	    {
	        System.arraycopy(bits_MAC_array, 0, msgPayload, tmpIndex + 1, len_MAC_token);
	        tmpIndex = tmpIndex + 1 + len_MAC_token;
	    }
	    else
	    	tmpIndex++;
	    
	    //IP address
	    msgPayload[tmpIndex] = (byte)len_IP_token;
        if(len_IP_token > 0)
        {
            System.arraycopy(bits_IP_array, 0, msgPayload, tmpIndex + 1, len_IP_token);
            tmpIndex = tmpIndex + 1 + len_IP_token;
        }
        else
        	tmpIndex++;
        
        //Wi-Fi Channel
        msgPayload[tmpIndex] = (byte) len_Wi_Fi_CH;
        // Reads back the 0 or 1 just written. With a channel, the last byte holds its decimal
        // value; otherwise the zero length byte is the last byte.
        if(msgPayload[tmpIndex] > 0)
        {
        	msgPayload[tmpIndex + 1] = (byte) Integer.parseInt(MobileInfo.MobileDevice_wifi_ch);
        }
    	NDEFMessage = msgPayload;
        time = System.currentTimeMillis() - time;
        Log.i(TAG,"payload to byte array : " + time);
    	return NDEFMessage;
    }
    
}
