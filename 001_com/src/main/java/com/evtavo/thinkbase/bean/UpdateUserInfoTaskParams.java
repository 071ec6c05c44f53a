package com.evtavo.thinkbase.bean;

import java.io.Serializable;

/**
 * New user details for the account service, sent as JSON.
 */
public class UpdateUserInfoTaskParams implements Serializable {
}
