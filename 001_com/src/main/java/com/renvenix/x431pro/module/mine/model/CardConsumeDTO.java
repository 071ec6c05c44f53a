package com.renvenix.x431pro.module.mine.model;

import java.io.Serializable;

public class CardConsumeDTO implements Serializable {
}
