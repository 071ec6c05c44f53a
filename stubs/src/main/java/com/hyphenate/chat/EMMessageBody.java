// Stand-in for the hyphenate chat SDK's message body (see EMClient): the base of the bodies the app sends.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
