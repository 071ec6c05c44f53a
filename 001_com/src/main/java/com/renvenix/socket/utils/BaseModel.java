package com.renvenix.socket.utils;

import java.io.Serializable;

public class BaseModel implements Serializable {
}
