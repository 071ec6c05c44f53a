package com.renvenix.x431pro.module.user.model;

import java.io.Serializable;

public class Xmpp implements Serializable {
}
