package com.renvenix.rj45link;

public class TCPHandler {
}
