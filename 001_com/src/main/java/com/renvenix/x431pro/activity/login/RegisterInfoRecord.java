package com.renvenix.x431pro.activity.login;

import android.text.TextUtils;
import android.util.Base64;

import com.evtavo.thinkbase.common.PreferencesManager;
import com.renvenix.x431pro.activity.GDApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.HashMap;

/**
 * The remembered user names and passwords of the login box, kept in the preferences as one
 * Base64 string of the serialized map (key "username_password").
 */
public class RegisterInfoRecord {
    private static final String KEY = "username_password";

    @SuppressWarnings("unchecked")
    public HashMap<String, String> getUsernamePassword() throws StreamCorruptedException, IOException, ClassNotFoundException {
        String stored = PreferencesManager.getInstance(GDApplication.getContext()).get(KEY);
        if (TextUtils.isEmpty(stored)) {
            return new HashMap<String, String>();
        }
        ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(stored.getBytes(), Base64.DEFAULT)));
        try {
            return (HashMap<String, String>) ois.readObject();
        } finally {
            ois.close();
        }
    }

    public void setUsernamePassword(String usernamePassword) {
        PreferencesManager.getInstance(GDApplication.getContext()).put(KEY, usernamePassword);
    }

    public String HashMap2String(HashMap<String, String> map) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(map);
        oos.close();
        return new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
    }
}
