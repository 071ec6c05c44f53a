package com.renvenix.diagnosemodule.diagnoselog;

import java.io.Serializable;

public class OfflineFeedbackItem implements Serializable {
}
