package com.renvenix.x431pro.module.diagnose.model;

import java.io.Serializable;

public class WantFeedbackRecordList implements Serializable {
}
