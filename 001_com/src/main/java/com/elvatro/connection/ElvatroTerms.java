/*
 * Loads the bundled terms text and metadata from assets, checks the text's SHA-256 against the
 * digest in the metadata, and keeps one acceptance record per VCI serial in shared preferences.
 * accept writes a record only after both confirmations, a valid serial and a passing integrity
 * check. receipt returns a stored record only when its serial, version and digest match the
 * current metadata and every flag is set, so new terms invalidate earlier acceptances.
 */
package com.elvatro.connection;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Locale;

import org.json.JSONObject;

/** Per-VCI terms acceptance, verified against the bundled terms digest and metadata. */
public final class ElvatroTerms {
    public static final int REQUEST = 848;
    private static final String PREFS = "ELVATRO_TERMS_ACCEPTANCE";
    /**
     * Reads in 4 KiB chunks and fails as soon as the total would pass 131,072 bytes (128 KiB).
     */
    static byte[] asset(Context c, String n) throws Exception { try (InputStream in = c.getAssets().open(n); ByteArrayOutputStream out = new ByteArrayOutputStream()) { byte[] b=new byte[4096]; int r; while ((r=in.read(b))!=-1){ if(out.size()+r>131_072) throw new IOException("Terms file is too large."); out.write(b,0,r);} return out.toByteArray(); }}
    static JSONObject metadata(Context c)throws Exception{ return new JSONObject(new String(asset(c,"elvatro-terms.json"),"UTF-8")); }
    /**
     * Builds the digest as lowercase hex, two digits per byte, and throws on mismatch so
     * unverified text is never returned.
     */
    static String text(Context c)throws Exception{ byte[] b=asset(c,"elvatro-terms-en.txt"); StringBuilder h=new StringBuilder(); for(byte x:MessageDigest.getInstance("SHA-256").digest(b))h.append(String.format(Locale.ROOT,"%02x",x&255)); if(!h.toString().equals(metadata(c).getString("sha256")))throw new IOException("Terms integrity check failed."); return new String(b,"UTF-8"); }
    /**
     * An unknown serial reads as "{}", whose empty fields fail the checks; any parse or lookup
     * failure also returns null.
     */
    public static JSONObject receipt(Context c,String raw){try{String s=AdapterIdentity.serial(raw); JSONObject m=metadata(c),r=new JSONObject(c.getSharedPreferences(PREFS,0).getString(s,"{}")); return s.equals(r.optString("serial"))&&m.getString("version").equals(r.optString("version"))&&m.getString("sha256").equals(r.optString("sha256"))&&r.optBoolean("accepted")&&r.optBoolean("beta_ack")&&r.optBoolean("terms_ack")?r:null;}catch(Exception e){return null;}}
    /**
     * text(c) is called only for its integrity check; commit writes synchronously so a failed save
     * can be reported; accepted_at is in seconds.
     */
    static void accept(Context c,String raw,boolean beta,boolean terms)throws Exception{ if(!beta||!terms)throw new IOException("Confirm both statements yourself before continuing."); String s=AdapterIdentity.serial(raw); if(!AdapterIdentity.valid(s))throw new IOException("A valid VCI serial number is required."); text(c); JSONObject m=metadata(c),r=new JSONObject().put("serial",s).put("version",m.getString("version")).put("sha256",m.getString("sha256")).put("accepted",true).put("beta_ack",true).put("terms_ack",true).put("accepted_at",System.currentTimeMillis()/1000); if(!c.getSharedPreferences(PREFS,0).edit().putString(s,r.toString()).commit())throw new IOException("Acceptance could not be saved. Please try again."); }
}
