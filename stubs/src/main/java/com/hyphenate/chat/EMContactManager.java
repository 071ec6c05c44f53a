// Stand-in for the hyphenate chat SDK's contact manager (see EMClient): the logged-in user's contacts.
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class EMContactManager {
    private final EMClient client;
    private final Set<String> contacts = new CopyOnWriteArraySet<>();

    EMContactManager(EMClient client) {
        this.client = client;
    }

    public void addContact(String userName, String reason) throws HyphenateException {
        if (client.getCurrentUser() == null) {
            throw new HyphenateException(EMError.USER_NOT_LOGIN, "not logged in");
        }
        if (userName == null || userName.isEmpty() || userName.equals(client.getCurrentUser())) {
            throw new HyphenateException(EMError.INVALID_USER_NAME, "invalid contact: " + userName);
        }
        contacts.add(userName);
    }
}
