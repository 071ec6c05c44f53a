package com.renvenix.diagnosemodule.service;

public class DiagnoseService {
}
