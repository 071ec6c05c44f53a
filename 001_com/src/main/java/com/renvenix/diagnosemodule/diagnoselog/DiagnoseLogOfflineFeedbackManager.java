package com.renvenix.diagnosemodule.diagnoselog;

public class DiagnoseLogOfflineFeedbackManager {
}
